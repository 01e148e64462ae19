/*
 * Tracks pinch zoom in the activity's scale, clamped to 0.1 to 5.0; 4.0 scaled by 1.5 gives 6.0,
 * stored as 5.0.
 */
package com.ralvivex.main.webview

import android.view.ScaleGestureDetector

class ScaleListener(private val activity: CommonWvActivity) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        activity.scale *= detector.scaleFactor
        activity.scale = Math.max(0.1f, Math.min(activity.scale, 5.0f))
        return true
    }
}
