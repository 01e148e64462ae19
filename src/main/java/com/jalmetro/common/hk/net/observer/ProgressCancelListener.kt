/*
 * One-method callback contract, implemented by the code that must react to the cancellation.
 */
package com.jalmetro.common.hk.net.observer

/** 进度框被用户取消 */
interface ProgressCancelListener {
    fun onProgressCanceled()
}
