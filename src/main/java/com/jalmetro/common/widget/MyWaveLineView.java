/*
 * Animated view that draws four overlapping sine-shaped lines whose height follows a volume level,
 * as a voice wave while recording. A static Handler holding the view weakly drives the loop: each
 * onDraw, while isStarting is set, sends MSG_START_PLAY, and handling that message updates the
 * elapsed time and invalidates again, so frames repeat until MSG_STOP_PLAY clears the flag.
 * Sampling geometry is built lazily from the canvas size on the first draw after startAnim. The
 * displayed volume eases toward targetVolume by perVolume each frame. After the view detaches from
 * the window the handler is dropped, and start, stop, pause and resume then do nothing.
 */
package com.jalmetro.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.jalmetro.commonLibs.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描    述： 录音时候眼波动图
 */
public class MyWaveLineView extends View {
    private int width, height;// 波形的高度和宽度
    private float amplitude;// 振幅
    private float offsetSpeed;// 移动速度
    private float volume = 0.f;// 音量
    private int targetVolume = 50;// 目标音量
    /**
     * Computed only in initDraw as sensibility * 0.35, e.g. the default 5 gives a step of 1.75
     * volume units per frame; it stays 0 until the first draw.
     */
    private float perVolume;// 声音变化频率
    private int centerHeight;// 垂直中心线
    private int lineColor;// 波形线颜色
    private int backGroundColor = Color.WHITE;// 背景色
    private int sensibility;// 陡峭程度（1~10）
    private int samplingSize;// 采样点个数
    private float[] samplingX;// 采样点的X坐标
    private float[] mapX;// 采样点在函数中的X坐标
    private int thickLineWidth;// 主曲线宽度
    private int fineLineWidth;// 细曲线宽度
    private int lineAnimX = 0;
    private float prepareAlpha = 0.f;
    private boolean isPrepareLineAnimEnd = false;// 开场动画是否结束

    private final boolean isOpenPrepareAnim = false;

    private final Paint paint = new Paint();// 画笔
    /**
     * One multiplier per path, so onDraw indexes this array with each path's index and both counts
     * must match; the negative entry mirrors that line across the centre.
     */
    private final float[] pathFuncs = new float[]{0.6f, 0.35f, 0.1f, -0.1f};// 每个波形的函数倍数
    /**
     * Caches the decay factor keyed by x * 1000 truncated; because the sampling X values repeat
     * every frame, the same keys are reused.
     */
    private final SparseArray<Double> recessionFuncs = new SparseArray<>();// 每个波形的衰减函数
    private final List<Path> paths;

    private float millisPassed;// 开始动画到现在经过的时间
    private long startAt;// 开始的毫秒数
    private boolean isStarting = false;// 是否绘制波形
    private static final float DEFAULT_OFFSET_SPEED = 250.f;// 默认移动速度
    private static final int DEFAULT_SENSIBILITY = 5;// 默认陡峭程度
    private static final int DEFAULT_SAMPLING_SIZE = 64;// 默认采样点个数
    public static final int MSG_START_PLAY = 0;// 开始音动画
    public static final int MSG_STOP_PLAY = 1;// 停止音动画
    /**
     * Set to null on detach, and every public entry point checks for that.
     */
    private MyHandler mHandler = new MyHandler(this);// 消息处理器

    @SuppressLint("HandlerLeak")
    private static class MyHandler extends Handler {
        /**
         * The view is held weakly, so messages still queued do not keep a detached view reachable.
         */
        private final WeakReference<MyWaveLineView> myWaveTextureLineViewWeakReference;

        public MyHandler(MyWaveLineView view) {
            this.myWaveTextureLineViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyWaveLineView myWaveLineView = myWaveTextureLineViewWeakReference.get();
            if (myWaveLineView != null) {
                switch (msg.what) {
                    case MSG_START_PLAY:// 开始音动画
                        myWaveLineView.isStarting = true;
                        // Measured from startAt, which is set once at construction, so the wave's
                        // phase keeps advancing across start and stop.
                        myWaveLineView.millisPassed = System.currentTimeMillis() - myWaveLineView.startAt;
                        // The redraw reaches onDraw, which sends MSG_START_PLAY again; this is
                        // what keeps the animation running.
                        myWaveLineView.postInvalidate();
                        break;
                    case MSG_STOP_PLAY:// 停止音动画
                        // Drops any queued frame request, and with isStarting false onDraw returns
                        // before sending another one, so the loop ends.
                        this.removeMessages(MSG_START_PLAY);
                        myWaveLineView.isStarting = false;
                        myWaveLineView.postInvalidate();
                        break;
                }
            }
        }
    }

    public MyWaveLineView(Context context) {
        this(context, null);
    }

    public MyWaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setDither(true);
        paint.setAntiAlias(true);

        // Four paths, matching the four entries of pathFuncs.
        int pathNum = 4;
        paths = new ArrayList<>();
        for (int i = 0; i < pathNum; i++) {
            paths.add(new Path());
        }

        initAttr(attrs);
    }

    /**
     * 计算函数值
     */
    private double calcValue(float x, float i) {
        // Truncated key, e.g. x = -1.5 gives -1500; it only indexes the cache because the decay
        // depends on x alone.
        int mapKey = (int) (x * 1000);

        // 计算正弦函数
        double sinFunc = Math.sin((x * Math.PI) - (i % 2) * Math.PI);

        double recessionFunc;
        if (recessionFuncs.indexOfKey(mapKey) >= 0) {
            recessionFunc = recessionFuncs.get(mapKey);
        } else {
            // Decay 4 / (4 + x^4) is 1 at x = 0 and 4 / 20 = 0.2 at x = ±2, so the wave tapers
            // toward both edges.
            recessionFunc = 4 / (4 + Math.pow(x, 4));
            recessionFuncs.put(mapKey, recessionFunc);
        }

        // 返回函数值
        return sinFunc * recessionFunc;
    }

    private void checkSensibilityValue() {
        if (sensibility > 10) {// 最大为10
            sensibility = 10;
        }
        if (sensibility < 1) {// 最小为1
            sensibility = 1;
        }
    }

    /**
     * Only an upper bound is enforced; values below zero pass through unchanged.
     */
    private void checkVolumeValue() {
        if (targetVolume > 100) {// 最大为100
            targetVolume = 100;
        }
    }

    /**
     * 初始化xml属性
     */
    private void initAttr(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WaveLineView);
        backGroundColor = ta.getColor(R.styleable.WaveLineView_wlvBackgroundColor, Color.WHITE);
        samplingSize = ta.getInt(R.styleable.WaveLineView_wlvSamplingSize, DEFAULT_SAMPLING_SIZE);
        lineColor = ta.getColor(R.styleable.WaveLineView_wlvLineColor, Color.parseColor("#2E7DF6"));
        // The default is passed as a raw pixel value, not dp.
        thickLineWidth = (int) ta.getDimension(R.styleable.WaveLineView_wlvThickLineWidth, 6.f);
        fineLineWidth = (int) ta.getDimension(R.styleable.WaveLineView_wlvFineLineWidth, 2.f);
        offsetSpeed = ta.getFloat(R.styleable.WaveLineView_wlvMoveSpeed, DEFAULT_OFFSET_SPEED);
        sensibility = ta.getInt(R.styleable.WaveLineView_wlvSensibility, DEFAULT_SENSIBILITY);
        ta.recycle();

        checkVolumeValue();
        checkSensibilityValue();
        // Start time for the elapsed-time phase; it is not reset by startAnim.
        startAt = System.currentTimeMillis();
    }

    /**
     * 初始化宽高等参数
     */
    private void initDraw(Canvas canvas) {
        width = canvas.getWidth();
        height = canvas.getHeight();
        // Returning early leaves samplingX null, so the next onDraw retries once the canvas has a
        // size.
        if (width == 0 || height == 0) {
            return;
        }
        if (samplingSize == 0) {
            return;
        }

        centerHeight = height >> 1;
        // With the largest multiplier 0.6 and volume 100, the thick line peaks at 0.2 of the
        // height from the centre.
        amplitude = height / 3.f;
        perVolume = sensibility * 0.35f;

        // samplingSize + 1 points so both x = 0 and x = width are sampled.
        samplingX = new float[samplingSize + 1];// 采样点的X坐标
        mapX = new float[samplingSize + 1];// 采样点在函数中的X坐标

        float width_ = width * 1f / samplingSize;// 采样点之间的距离

        for (int i = 0; i <= samplingSize; i++) {
            float x = i * width_;
            samplingX[i] = x;
            // Maps 0..width onto -2..2; e.g. with 64 samples, i = 16 gives x = width / 4 and mapX
            // = -1.
            mapX[i] = (x / this.width) * 4 - 2;// 坐标转换
        }

        paint.setStyle(Paint.Style.STROKE);// 线条样式
        paint.setColor(lineColor);// 线条颜色
        paint.setStrokeWidth(thickLineWidth);// 线条宽度
    }

    /**
     * 初始化各种参数
     */
    private void initParameters() {
        lineAnimX = 0;
        prepareAlpha = 0.f;
        isPrepareLineAnimEnd = false;

        // Clearing samplingX forces initDraw on the next frame, which picks up a new size and
        // resets perVolume and the paint.
        samplingX = null;
    }

    /**
     * 计算一些参数是否为空
     */
    private boolean isParametersNull() {
        return (samplingX == null || mapX == null || pathFuncs == null);
    }

    /**
     * 开场动画，当前直接结束
     */
    private boolean lineAnim(Canvas canvas) {
        return isPrepareLineAnimEnd || true;
    }

    /**
     * 使Path复位
     */
    private void resetPaths() {
        for (int i = 0; i < paths.size(); i++) {
            paths.get(i).rewind();
            paths.get(i).moveTo(0, centerHeight);
        }
    }

    /**
     * 波形线条的透明度系数
     */
    private float alphaInAnim() {
        return 1.0f;
    }

    /**
     * 每个波形更替的时候声音也会改变，而且不能太生硬
     */
    private void softerChangeVolume() {
        // Moves by one perVolume step per frame and snaps to the target once within a step; e.g.
        // from 0 toward 50 with a step of 1.75 it takes about 28 frames.
        if (volume < targetVolume - perVolume) {
            volume += perVolume;
        } else if (volume > targetVolume + perVolume) {
            if (volume < perVolume * 2) {
                volume = perVolume * 2;
            } else {
                volume -= perVolume;
            }
        } else {
            volume = targetVolume;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Clears pending frame requests so the redraw loop stops with the view.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStarting) {
            return;
        }

        // 利用经过的毫秒数换算四个相位
        float four = millisPassed / offsetSpeed;
        if (isParametersNull()) {
            initDraw(canvas);
        }

        if (lineAnim(canvas)) {// 开始动画

            // 每次更新有可能四条曲线要绘制不完全，所以每次重新开始的时候path都要清空
            resetPaths();

            // 计算当前Y的振幅大小（音量大小）
            softerChangeVolume();

            for (int i = 0; i <= samplingSize; i++) {
                // Guards each sample because the geometry can still be missing when the canvas
                // reports zero size.
                if (isParametersNull()) {// 偶尔onDraw的时候宽高都为0
                    initDraw(canvas);
                    if (isParametersNull()) {
                        return;
                    }
                }

                float x = samplingX[i];
                float mapX = this.mapX[i];
                float y = (float) (amplitude * calcValue(mapX, four));// 根据Map后的X值取出函数的Y值

                // 将采样点连成屏幕上的点
                for (int j = 0; j < paths.size(); j++) {
                    // 一根越浅的曲线越矮
                    float h = y * pathFuncs[j] * volume * 0.01f;
                    float toY = centerHeight + h;
                    paths.get(j).lineTo(x, toY);
                }
            }

            // 所有路径移到右侧中心
            for (int i = 0; i < paths.size(); i++) {
                paths.get(i).moveTo(width, centerHeight);
            }

            // 绘制所有四条曲线
            for (int i = 0; i < paths.size(); i++) {
                // 第一条曲线粗一些，实一些
                if (i == 0) {
                    paint.setStrokeWidth(thickLineWidth);
                    // The main line is drawn fully opaque, and the others at alpha 100 out of 255.
                    paint.setAlpha((int) (alphaInAnim() * 255));
                } else {
                    paint.setStrokeWidth(fineLineWidth);
                    paint.setAlpha((int) (alphaInAnim() * 100));// 其他曲线透明一些
                }
                canvas.drawPath(paths.get(i), paint);
            }
        }

        if (null == mHandler) {
            return;
        }
        // Queues the next frame; while isStarting stays true the handler's redraw brings control
        // back here.
        mHandler.sendEmptyMessage(MSG_START_PLAY);
    }

    /**
     * 当界面不可用时，回调
     */
    public void onPause() {
        if (null == mHandler) {
            return;
        }
        if (!isStarting) {
            mHandler.sendEmptyMessage(MSG_STOP_PLAY);
        }
    }

    /**
     * 当界面可用时，回调
     */
    public void onResume() {
        if (null == mHandler) {
            return;
        }
        // Restarts the loop only if the view was still flagged as started.
        if (isStarting) {
            mHandler.sendEmptyMessage(MSG_START_PLAY);
        }
    }

    /**
     * 设置线条颜色
     */
    public void setLineColor(int clr) {
        // The paint colour is applied only in initDraw, so the change shows after the next
        // geometry rebuild, such as after startAnim.
        lineColor = clr;
    }

    /**
     * 设置调动速度，也就是波形的移動速度
     */
    public void setMoveSpeed(float speed) {
        // Divides elapsed milliseconds into the phase, so larger values make the wave move more
        // slowly.
        offsetSpeed = speed;
    }

    /**
     * 设置敏感度（1~10）
     */
    public void setSensibility(int v) {
        // perVolume is recomputed only in initDraw, so the new value affects easing after the next
        // geometry rebuild.
        sensibility = v;
        checkSensibilityValue();
    }

    /**
     * 设置音量大小，也就是波形的振幅；与当前目标音量相差不超过最小变化值时忽略
     */
    public void setVolume(int v) {
        // E.g. with target 50 and a step of 1.75, setVolume(51) is ignored; before the first draw
        // the step is 0, so any different value is accepted.
        if (Math.abs(targetVolume - v) > perVolume) {// 绝对值大于最小变化值，才有效果
            targetVolume = v;
            checkVolumeValue();
        }
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        // Resets the geometry first so the first frame rebuilds it from the current canvas before
        // the loop starts.
        initParameters();// 初始化各种参数
        if (null == mHandler) {
            return;
        }
        mHandler.sendEmptyMessage(MSG_START_PLAY);
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        if (null == mHandler) {
            return;
        }
        mHandler.sendEmptyMessage(MSG_STOP_PLAY);
    }
}
