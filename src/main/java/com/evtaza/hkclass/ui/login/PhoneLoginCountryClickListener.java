/*
 * On each click, hides the soft keyboard first and then has the PhoneLoginFragment given at
 * construction show its country picker; every click uses that same fragment.
 */
package com.evtaza.hkclass.ui.login;

import android.view.View;

final class PhoneLoginCountryClickListener implements View.OnClickListener {
   final PhoneLoginFragment fragment;

   PhoneLoginCountryClickListener(PhoneLoginFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View it) {
      // requireActivity throws if the fragment is detached when clicked.
      com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(fragment.requireActivity());
      fragment.showCountryPicker();
   }
}
