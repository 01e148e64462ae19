/*
 * Back-button handler for MyOrderActivity; a click on the attached view finishes the activity.
 */
package com.evtaza.hkclass.ui.user;

import android.view.View;

final class MyOrderBackListener implements View.OnClickListener {
    final MyOrderActivity activity;

    MyOrderBackListener(MyOrderActivity myOrderActivity) {
        this.activity = myOrderActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
