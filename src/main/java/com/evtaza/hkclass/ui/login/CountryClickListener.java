/*
 * On each click, hides the soft keyboard and then opens the country picker through
 * FindPasswordFragment's companion, passing the fragment held here.
 */
package com.evtaza.hkclass.ui.login;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

final class CountryClickListener implements View.OnClickListener {
   final FindPasswordFragment fragment;

   CountryClickListener(FindPasswordFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View it) {
      // requireActivity throws if the fragment is detached when clicked.
      KeyboardUtils.hideSoftInput(fragment.requireActivity());
      // Runs only after the keyboard has been hidden.
      FindPasswordFragment.Companion.openCountryPicker(fragment);
   }
}
