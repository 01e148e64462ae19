// Stand-in for com.white.countdownbutton.CountDownButton (the "com.white:countdownbutton" library,
// not served by the package registry): a Button that, when clicked while its count-down is enabled,
// counts down (disabled, showing the seconds left) and then restores its text. Only the members the
// app calls are here; XML attributes are not read (defaults: 60 s, 1 s steps, "%ds").
package com.white.countdownbutton;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

public class CountDownButton extends Button {
    private long countDownMillis = 60_000L;
    private long countDownInterval = 1_000L;
    private String countDownFormat = "%ds";
    private boolean enableCountDown = true;
    private CharSequence finishText;
    private CountDownTimer timer;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the next click starts the count-down; the click listener may change it first. */
    public void setEnableCountDown(boolean enableCountDown) {
        this.enableCountDown = enableCountDown;
    }

    @Override
    public boolean performClick() {
        // The listener runs first, so it can switch the count-down off before it would start.
        boolean handled = super.performClick();
        if (enableCountDown && timer == null) {
            startCountDown();
        }
        return handled;
    }

    private void startCountDown() {
        finishText = getText();
        setEnabled(false);
        setText(String.format(countDownFormat, countDownMillis / 1000));
        timer = new CountDownTimer(countDownMillis, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.format(countDownFormat, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                removeCountDown();
            }
        };
        timer.start();
    }

    /** Cancels a running count-down and restores the text and the enabled state. */
    public void removeCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(finishText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
