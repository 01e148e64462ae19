/*
 * A press-and-hold button that records a voice message. ACTION_DOWN checks the audio and storage
 * permissions, and then shows the dialog and starts a RecorderManager recording. Dragging outside
 * the button switches between the recording and cancel states, and lifting the finger stops or
 * discards the recording. The recorder's end callback drops recordings of 1000 ms or less and
 * passes longer ones to the finish callback. mCurrentStatus is shared by the touch handling and
 * the recorder callbacks, and it decides what release and the level updates do.
 */
package com.ralvivex.main.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.ralvivex.main.R;
import com.ralvivex.main.im.RecorderManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.jalmetro.common.BuglyAppLike;
import com.jalmetro.common.log.LogUtils;
import com.jalmetro.common.sound.SoundRecorder;
import com.jalmetro.common.widget.CustomToast;

import java.util.List;

public class AudioRecorderButton extends Button {

    private static final int STATUS_NORMAL = 1;
    private static final int STATUS_RECORDING = 2;
    private static final int STATUS_CANCEL = 3;

    /**
     * Extra pixels above and below the button that still count as inside; there is no such slack
     * horizontally.
     */
    private static final int DISTANCE_CANCEL = 50;

    //当前的状态
    private int mCurrentStatus = STATUS_NORMAL;

    private AudioRecorderDialog mAudioRecorderDialog;

    private RecorderManager mRecorderManager;

    //录音完成回调
    private AudioFinishRecorderCallBack finishRecorderCallBack;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mAudioRecorderDialog = new AudioRecorderDialog(context);
        mRecorderManager = RecorderManager.getInstance();
    }

    /**
     * Returns at once when the state is unchanged. The many MOVE events therefore restyle the
     * button and re-show the dialog only on real transitions.
     */
    private void changeButtonStatus(int status) {
        if (mCurrentStatus == status) {
            return;
        }
        mCurrentStatus = status;
        LogUtils.log("show", "changeButtonStatus = " + status);
        switch (status) {
            case STATUS_NORMAL:
                //normal
                setBackgroundResource(R.drawable.bg_talk_shape);
                setText("按住 说话");
                mAudioRecorderDialog.dismiss();
                break;
            case STATUS_RECORDING:
                setBackgroundResource(R.drawable.bg_talk_pressed);
                setText("松开 发送");
                mAudioRecorderDialog.showRecordingDialog();
                break;
            case STATUS_CANCEL:
                setBackgroundResource(R.drawable.btn_recorder_recording);
                setText(R.string.release_finger_cancel_send);
                mAudioRecorderDialog.showCancelDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the three permissions when any is missing. The granted action is empty, so the
     * press that triggered the request records nothing, and the user has to press again.
     */
    private void checkAudioPermission() {
        if (!AndPermission.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionRequest rationale = AndPermission.with(getContext()).runtime().permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            rationale.onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {

                }
            });
            rationale.onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    CustomToast.getInstance().showText(getContext(), "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG);
                }
            });
            rationale.start();
        }
    }

    private void reset() {
        changeButtonStatus(STATUS_NORMAL);
    }

    //RecorderManager 录音
    private void startRecord() {
        // The file is named by the current time in milliseconds plus ".amr".
        mRecorderManager.startRecord(System.currentTimeMillis() + ".amr", new SoundRecorder.RecordListener() {
            @Override
            public void start() {

            }

            @Override
            public void progress(long time, int value) {
                // Level updates are skipped while the cancel dialog is showing, so they do not
                // overwrite it.
                if (mCurrentStatus != STATUS_CANCEL) {
                    mAudioRecorderDialog.updateVoiceLevel(value);
                }
            }

            @Override
            public void error(int errorCode) {
                LogUtils.log("show", "error = " + errorCode);
                BuglyAppLike.getApplicationLike();
                Toast.makeText(BuglyAppLike.getAppContext(), "录音错误", Toast.LENGTH_SHORT).show();
                reset();
            }

            @Override
            public void end(String path, int mRecordTimes) {
                // A recording of exactly 1000 ms still counts as too short and is discarded. Both
                // branches then return the button to its normal state.
                if (mRecordTimes <= 1000) {
                    CustomToast.getInstance().showText(getContext(), R.string.recording_time_too_short, Toast.LENGTH_LONG);
                    mRecorderManager.cancelRecord();
                } else {
                    //手指松开  录音完成 回调提示
                    if (finishRecorderCallBack != null) {
                        finishRecorderCallBack.onFinish(mRecordTimes, path);
                    }
                }
                //reset
                reset();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are relative to this view, so negative values mean the finger is above
        // or left of the button.
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the permissions the press only triggers the request; the state stays
                // normal, so the release that follows stops nothing.
                if (!AndPermission.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkAudioPermission();
                    break;
                }

                mAudioRecorderDialog.show();
                changeButtonStatus(STATUS_RECORDING);
                mCurrentStatus = STATUS_RECORDING;

                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (wantToCancel(x, y)) {
                    changeButtonStatus(STATUS_CANCEL);
                } else {
                    changeButtonStatus(STATUS_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //手指松开  录音完成
                if (mCurrentStatus == STATUS_RECORDING) {
                    //结束录音
                    mRecorderManager.stopRecord();
                } else if (mCurrentStatus == STATUS_CANCEL) {
                    // A release in the cancel state discards the recording instead of finishing
                    // it.
                    mRecorderManager.cancelRecord();
                }
                // The dialog is dismissed here as well, because reset() does nothing when the
                // state is already normal.
                mAudioRecorderDialog.dismiss();
                //reset
                reset();
                break;
        }
        // Returning true keeps the rest of the gesture, the MOVE and UP events, coming to this
        // view.
        return true;
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack finishRecorderCallBack) {
        this.finishRecorderCallBack = finishRecorderCallBack;
    }

    /**
     * True when the finger leaves the button sideways or goes more than DISTANCE_CANCEL past its
     * top or bottom. For a button 100 px high, y = -60 cancels and y = -40 keeps recording.
     */
    private boolean wantToCancel(int x, int y) {
        //划出按钮区域
        if (x < 0 || x > getWidth() || y < -DISTANCE_CANCEL || y > getHeight() + DISTANCE_CANCEL) {
            return true;
        }
        return false;
    }

    public interface AudioFinishRecorderCallBack {
        /**
         * duration is the recorded time in milliseconds and path is the recorded file.
         */
        void onFinish(int duration, String path);
    }

}
