/*
 * A single stateless instance handles every view. On each tap it looks up getContactUrl() afresh
 * and routes it through RouteNavigator's web-view route.
 */
package com.evtaza.hkclass.ui.login;

import android.view.View;

import com.jalmetro.common.app.WebUrls;
import com.jalmetro.common.route.RouteNavigator;

final class SupportRouteClickListener implements View.OnClickListener {
   public static final SupportRouteClickListener INSTANCE = new SupportRouteClickListener();

   SupportRouteClickListener() {
   }

   @Override
   public final void onClick(View it) {
      // Opens the same contract URL as ContactRouteClickListener.
      RouteNavigator.INSTANCE.navigateWebView(WebUrls.companion.getContactUrl());
   }
}
