/*
 * Lock-click listener for the video player that ignores every lock click, whatever its boolean;
 * one shared instance is exposed.
 */
package com.evtaza.hkclass.ui.pass;

import android.view.View;

final class NoOpTouchListener implements com.shuyu.gsyvideoplayer.listener.LockClickListener {

    public static final NoOpTouchListener NO_OP = new NoOpTouchListener();

    @Override
    public final void onClick(View view, boolean value) {
    }
}
