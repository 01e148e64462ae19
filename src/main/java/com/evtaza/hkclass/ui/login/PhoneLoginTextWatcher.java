/*
 * Enables the phone-login send-code button only when the text is 7 to 20 digits and nothing else;
 * a null button is skipped.
 */
package com.evtaza.hkclass.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.blankj.utilcode.util.RegexUtils;
import com.white.countdownbutton.CountDownButton;

public final class PhoneLoginTextWatcher implements TextWatcher {
   final PhoneLoginFragment fragment;

   PhoneLoginTextWatcher(PhoneLoginFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      CountDownButton btn = fragment.getSendCodeButton();
      if (btn != null) {
         // "12345678901" enables the button, while "" or "123 4567" disables it. The check runs on
         // every edit, so the button follows each keystroke.
         btn.setEnableCountDown((s == null || s.length() != 0) && RegexUtils.isMatch("^[0-9]{7,20}$", s));
      }
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }
}
