/*
 * On a tap, hides the soft keyboard for the fragment's activity and then shows the country picker.
 * requireActivity throws if the fragment is detached.
 */
package com.evtaza.hkclass.ui.login;

import android.view.View;

final class PasswordLoginCountryClickListener implements View.OnClickListener {
   final PasswordLoginFragment fragment;

   PasswordLoginCountryClickListener(PasswordLoginFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View it) {
      com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(fragment.requireActivity());
      fragment.showCountryPicker();
   }
}
