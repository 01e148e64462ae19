/*
 * Reacts to a score from the recording dialog, and only in unit-test mode: it first selects the
 * page at the stored position, then advances or submits when the score is positive.
 */
package com.evtaza.hkclass.ui.pass;

import com.evtaza.hkclass.dialog.RecordScoreDialog;

public final class ScoreRecordCallback implements RecordScoreDialog.ScoreListener {
    final PassFragment outer;
    final int position;
    final boolean checkScore;

    @Override
    public void onScoreRecorded(int score) {
        if (outer.getUnitTest()) {
            PassFragment.handlePageSelected(outer, position);
            // With checkScore false, a positive score moves to the next item; with it true, a
            // positive score submits only on the last item, so 80 on a middle item just reselects
            // the page. Zero or negative scores never advance.
            if (!checkScore) {
                if (score > 0) {
                    PassFragment.onNextRequested(outer);
                }
            } else if (PassFragment.isOnLastItem(outer) && score > 0) {
                PassFragment.onSubmitRequested(outer);
            }
        }
    }

    ScoreRecordCallback(PassFragment fragment, int position, boolean checkScore) {
        this.outer = fragment;
        this.position = position;
        this.checkScore = checkScore;
    }
}
