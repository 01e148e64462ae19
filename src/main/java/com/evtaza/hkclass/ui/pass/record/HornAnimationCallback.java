/*
 * Supplies frames and the finished frame animation for the horn button on the recording screen.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evtaza.hkclass.R;
import com.jalmetro.common.animation.AnimationLoader;

public final class HornAnimationCallback implements AnimationLoader.FrameCallback {
    final PassVideoRecordFragment fragment;

    /**
     * Null frames become an empty ColorDrawable, so the animation never holds a null frame; every
     * other drawable, at any frame index, is returned unchanged.
     */
    @Override
    public Drawable transform(Drawable drawable, int frame) {
        if (drawable == null) {
            return new ColorDrawable();
        }
        return drawable;
    }

    /**
     * The animation is set on the horn view even when null, which clears its image; it is started
     * only when non-null.
     */
    @Override
    public void onFrameReady(AnimationDrawable animation) {
        ((ImageView) this.fragment._$_findCachedViewById(R.id.btnHorn)).setImageDrawable(animation);
        if (animation != null) {
            animation.start();
        }
    }

    HornAnimationCallback(PassVideoRecordFragment passVideoRecordFragment) {
        this.fragment = passVideoRecordFragment;
    }
}
