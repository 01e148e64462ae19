package com.evtaza.hkclass.ui.login;

import android.view.View;

/**
 * Goes back one pushed page, or closes the login screen when none is pushed.
 */
final class BackClickListener implements View.OnClickListener {
   final HKLoginActivity activity;

   BackClickListener(HKLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
         activity.getSupportFragmentManager().popBackStack();
      } else {
         activity.finish();
      }
   }
}
