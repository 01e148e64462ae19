package com.evtaza.hkclass.ui.pass;

import android.view.View;

final class NoOpTouchListener implements com.shuyu.gsyvideoplayer.c.h {

    /**
     * Shared listener whose callback does nothing with its arguments.
     */
    public static final NoOpTouchListener NO_OP = new NoOpTouchListener();

    @Override
    public final void a(View view, boolean value) {
    }
}
