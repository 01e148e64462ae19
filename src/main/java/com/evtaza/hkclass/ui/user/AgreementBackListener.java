/*
 * Back-button handler for AgreementActivity's top bar: a click finishes the activity and returns
 * to the screen that started it.
 */
package com.evtaza.hkclass.ui.user;

import android.view.View;

class AgreementBackListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementBackListener(AgreementActivity agreementActivity) {
        this.activity = agreementActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
