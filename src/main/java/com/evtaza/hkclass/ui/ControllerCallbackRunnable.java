/*
 * When run, asks StudyPanelPresenter whether the controller is on its last subject and hands that
 * answer to the callback, so the check happens at run time.
 */
package com.evtaza.hkclass.ui;

import kotlin.jvm.functions.Function1;

final class ControllerCallbackRunnable implements Runnable {
    @Override
    public final void run() {
        this.callback.invoke(StudyPanelPresenter.isLastSubject(this.controller));
    }

    ControllerCallbackRunnable(StudyPanelPresenter controller, Function1 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    final Function1 callback;
    final StudyPanelPresenter controller;
}
