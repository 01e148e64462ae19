package com.evtaza.hkclass.ui.login;

import android.view.View;

import com.jalmetro.common.app.WebUrls;
import com.jalmetro.common.route.RouteNavigator;

final class AgreementRouteClickListener implements View.OnClickListener {
   /**
    * Stateless, so one shared instance serves every view.
    */
   public static final AgreementRouteClickListener INSTANCE = new AgreementRouteClickListener();

   AgreementRouteClickListener() {
   }

   @Override
   public final void onClick(View it) {
      // Opens the privacy agreement (the privacy policy) in the in-app web view.
      RouteNavigator.INSTANCE.navigateWebView(WebUrls.companion.getAgreementUrl());
   }
}
