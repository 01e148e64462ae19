/*
 * Receives one loaded frame, lets the callback transform it, and stores it by index in the
 * SparseArray it shares with the other targets of the same load. The arrival that brings the
 * stored count up to the source size builds the AnimationDrawable in index order, with durations
 * taken from times, and reports it through onFrameReady.
 */
package com.jalmetro.common.animation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

final class FrameTarget extends SimpleTarget<Drawable> {
    final AnimationLoader.FrameCallback callback;
    final int index;
    final boolean oneShot;
    final SparseArray<Drawable> results;
    /**
     * Used only for its size, which tells the target when every frame is present.
     */
    final ArrayList source;
    final ArrayList<Integer> times;

   FrameTarget(AnimationLoader.FrameCallback callback, int index, SparseArray<Drawable> results, ArrayList source, boolean oneShot, ArrayList<Integer> times) {
      super();
      this.callback = callback;
      this.index = index;
      this.results = results;
      this.source = source;
      this.oneShot = oneShot;
      this.times = times;
   }

   @Override
   public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> animation) {
      if (this.callback != null) {
         drawable = this.callback.transform(drawable, this.index);
      }
      // If the same index is stored twice it overwrites the earlier entry, so the count would stay
      // short and the animation would never be built.
      this.results.put(this.index, drawable);
      // build the animation once every frame has been loaded
      if (this.results.size() == this.source.size()) {
         AnimationDrawable animationDrawable = new AnimationDrawable();
         animationDrawable.setOneShot(this.oneShot);
         for (int i = 0; i < this.results.size(); i++) {
            // Reads frames by index 0 to n-1, not in arrival order. Example: three frames arriving
            // as 2, 0, 1 are stored in that order, and the third arrival adds them as 0, 1, 2.
            animationDrawable.addFrame(this.results.get(i), this.times.get(i));
         }
         if (this.callback != null) {
            this.callback.onFrameReady(animationDrawable);
         }
      }
   }
}
