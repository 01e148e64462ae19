/*
 * Submit button handler on the completion fragment that asks the activity callback to submit
 * results; with no listener attached, the click does nothing.
 */
package com.evtaza.hkclass.ui.pass;

import android.view.View;

import com.evtaza.hkclass.ui.pass.callback.PassActivityCallback;

final class SubmitClickListener implements View.OnClickListener {

    final PassCompleteFragment fragment;

    @Override
    public final void onClick(View it) {
        // The listener is fetched on each click, so whichever callback is attached at that moment
        // is the one used.
        PassActivityCallback listener = fragment.getListener();
        if (listener != null) {
            listener.submitResults();
        }
    }

    SubmitClickListener(PassCompleteFragment fragment) {
        this.fragment = fragment;
    }
}
