package com.evtaza.hkclass.ui.login;

import android.view.View;

import com.jalmetro.common.app.WebUrls;
import com.jalmetro.common.route.RouteNavigator;

final class ContactRouteClickListener implements View.OnClickListener {
   /**
    * Stateless, so one shared instance serves every view.
    */
   public static final ContactRouteClickListener INSTANCE = new ContactRouteClickListener();

   ContactRouteClickListener() {
   }

   @Override
   public final void onClick(View it) {
      // Opens the contract (the user service agreement) in the in-app web view.
      RouteNavigator.INSTANCE.navigateWebView(WebUrls.companion.getContactUrl());
   }
}
