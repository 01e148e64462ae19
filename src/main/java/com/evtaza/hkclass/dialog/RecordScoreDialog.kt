/*
 * Shows a result dialog for one score. It picks a grade image and sound from the score and keeps
 * the content hidden until the sound player's callback runs. It then scales the content in, waits
 * one second, and sets a shrink animation. Creation must follow the order createContentView, then
 * playSound, then runEnterAnimation, because the enter animation is what makes the view visible
 * again. Whenever the dialog is dismissed, the optional listener receives the score.
 */
package com.evtaza.hkclass.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.StringUtils
import com.evtaza.hkclass.R
import com.jalmetro.common.base.BaseDialogFragment
import com.jalmetro.common.sound.SoundPlayer
import com.jalmetro.common.widget.CustomToast
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class RecordScoreDialog(private val act: FragmentActivity,private val score:Int) : BaseDialogFragment() {
    private var listener: ScoreListener? = null
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_record_score, container)
        val tvScore = view.findViewById<TextView>(R.id.tv_score10)
        tvScore.text = "$score"
        val ivScore = view.findViewById<ImageView>(R.id.iv_score10)
        val imgRes: Int
        val soundName: String
        // Ranges are inclusive and the first match wins, so 95 gives the unbelievable pair, 90
        // gives amazing, 80 gives excellent, 70 gives great and 60 gives good. Any other value,
        // including everything below 60, gets the keep-trying pair.
        when(score){
            in 95..100->{
                soundName="unbelievable.mp3"
                imgRes=R.drawable.img_score_unbelievable
            }
            in 90..95->{
                soundName="amazing.mp3"
                imgRes=R.drawable.img_score_amazing
            }
            in 80..90->{
                soundName="excellent.mp3"
                imgRes=R.drawable.img_score_excellent
            }
            in 70..80->{
                soundName="great.mp3"
                imgRes=R.drawable.img_score_great
            }
            in 60..70->{
                soundName="good.mp3"
                imgRes=R.drawable.img_score_good
            }
            else ->{
                soundName="keeptrying.mp3"
                imgRes=R.drawable.img_score_try
            }
        }
        ivScore.setImageDrawable(ContextCompat.getDrawable(act, imgRes))
        // Hidden first: a sound that cannot be opened calls back at once, and the enter animation
        // then shows the view.
        view.visibility = View.INVISIBLE
        // The callback is the only path to runEnterAnimation, so the content is shown only if the
        // sound player calls back.
        playSound(soundName){
            runEnterAnimation(view)
        }
        return view
    }


    /**
     * An empty name shows a toast and returns without running the callback, which leaves the
     * content invisible. Every name chosen in createContentView is non-empty.
     */
    private fun playSound(uri: String, callback: () -> Unit) {
        if(StringUtils.isEmpty(uri)){
            CustomToast.getInstance().showText(requireContext(), "出现未知错误", Toast.LENGTH_LONG)
            return
        }
        soundPlayer.loadAsset(requireContext(), uri, 0, SoundCallbackAdapter { callback() })
    }
    /**
     * One player per dialog, created when the object is constructed, so it exists before
     * createContentView calls playSound even though it is declared below it.
     */
    private var soundPlayer = SoundPlayer()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The listener runs on every dismissal, whatever caused it. If setScoreListener was never
     * called, nothing happens.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onScoreRecorded(score)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * To receive the score, the listener has to be set before the dialog is dismissed.
     */
    fun setScoreListener(listener: ScoreListener) {
        this.listener = listener
    }

    /**
     * Makes the view visible, then scales it from 0 to full size around its centre over 600 ms.
     */
    private fun runEnterAnimation(anchor: View) {
        anchor.visibility = View.VISIBLE
        val animation: Animation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // TODO: 根据部件大小计算xy轴位移
        animation.duration = 600
        anchor.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The one-second pause is delivered on the main thread, because runExitAnimation
                // changes the view.
                Flowable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        runExitAnimation(anchor)
                    }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Clears any running animation, then attaches a 500 ms shrink from full size to zero around
     * the centre. Nothing here dismisses the dialog.
     */
    private fun runExitAnimation(anchor: View) {
        val animation: Animation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // TODO: 根据部件大小计算xy轴位移
        animation.duration = 500
        anchor.clearAnimation()
        anchor.animation = animation
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Implemented by callers that want the final score when the dialog closes.
     */
    interface ScoreListener {
        fun onScoreRecorded(score: Int)
    }

    /**
     * Makes the window background transparent and returns the layout params unchanged.
     */
    override fun adjustWindowParams(window: Window?, params: WindowManager.LayoutParams?): WindowManager.LayoutParams? {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        return params
    }
}
