/*
 * The listener keeps no state, so the one INSTANCE can serve every view. The URL is asked of
 * WebUrls on each click rather than cached.
 */
package com.evtaza.hkclass.ui.login;

import android.view.View;

import com.jalmetro.common.app.WebUrls;
import com.jalmetro.common.route.RouteNavigator;

final class PrivacyRouteClickListener implements View.OnClickListener {
   public static final PrivacyRouteClickListener INSTANCE = new PrivacyRouteClickListener();

   PrivacyRouteClickListener() {
   }

   @Override
   public final void onClick(View it) {
      // Opens the children's privacy policy in the in-app web view.
      RouteNavigator.INSTANCE.navigateWebView(WebUrls.companion.getPrivacyUrl());
   }
}
