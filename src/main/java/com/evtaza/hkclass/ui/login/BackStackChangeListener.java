/*
 * Each time the fragment manager's back stack changes, asks the login activity to recompute its
 * back button's visibility.
 */
package com.evtaza.hkclass.ui.login;

import androidx.fragment.app.FragmentManager;

final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
   final HKLoginActivity activity;

   BackStackChangeListener(HKLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onBackStackChanged() {
      activity.updateBackButtonVisibility();
   }
}
