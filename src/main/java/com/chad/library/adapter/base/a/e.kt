/*
 * Builds one slide-in animation that moves a view from a full root-view width left of its place
 * back to zero, easing out over 400 ms.
 */
package com.chad.library.adapter.base.a

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class e : b_2 {
    override fun a(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0f)
        animator.interpolator = DecelerateInterpolator(1.8f)
        animator.duration = 400
        return arrayOf(animator)
    }
}
