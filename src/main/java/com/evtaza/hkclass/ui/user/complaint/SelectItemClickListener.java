/*
 * Binds a fixed list position to a click: the fragment records that position as its selected type
 * and then refreshes its type selection.
 */
package com.evtaza.hkclass.ui.user.complaint;

import android.view.View;

final class SelectItemClickListener implements View.OnClickListener {
    final int $position;
    final ComplaintFragment fragment;

    @Override
    public final void onClick(View view) {
        // The position is stored before the refresh, so the refresh sees the newly selected type.
        ComplaintFragment.setSelectedType(this.fragment, this.$position);
        ComplaintFragment.refreshTypeSelection(this.fragment);
    }

    SelectItemClickListener(int i, ComplaintFragment complaintFragment) {
        this.$position = i;
        this.fragment = complaintFragment;
    }
}
