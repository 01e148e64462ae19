package com.evtaza.hkclass.ui.login;

import android.view.View;

import com.jalmetro.common.app.WebUrls;
import com.jalmetro.common.route.RouteNavigator;

final class PrivacyRouteClickListener implements View.OnClickListener {
   /**
    * Stateless, so one shared instance serves every view.
    */
   public static final PrivacyRouteClickListener INSTANCE = new PrivacyRouteClickListener();

   PrivacyRouteClickListener() {
   }

   @Override
   public final void onClick(View it) {
      // Opens the privacy policy page in the in-app web view.
      RouteNavigator.instance.navigateWebView(WebUrls.companion.getPrivacyUrl());
   }
}
