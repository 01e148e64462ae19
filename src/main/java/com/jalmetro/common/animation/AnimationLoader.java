/*
 * Starts one image request per frame, from resource ids or file paths, each resized to the given
 * Size. All requests from one call share one SparseArray keyed by frame index. The target whose
 * frame completes the set builds the AnimationDrawable and gives it to the callback. The file
 * variant uses SafeFrameTarget and catches and logs any error thrown while a request is being
 * started.
 */
package com.jalmetro.common.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.jalmetro.common.app.ImageLoader;
import com.jalmetro.common.baseclass.Size;
import com.jalmetro.common.log.LogUtils;

import java.io.File;
import java.util.ArrayList;

//帧动画加载器
 public class AnimationLoader{

    public static void loadFromResources(Context context, ArrayList<Integer> frames, Size size, ArrayList<Integer> times, boolean oneShot, FrameCallback callback) {
        // Shared by every target of this call; times needs at least one duration per frame.
        SparseArray<Drawable> results = new SparseArray<>();
        // An empty frames list starts no request, so onFrameReady is never called.
        for (int i = 0; i < frames.size(); i++) {
              ImageLoader.with(context).asDrawable()
                    .load(frames.get(i))
                    .override(size.getWidth(), size.getHeight())
                    .into(new FrameTarget(callback, i, results, frames, oneShot, times));
        }
    }



    public static void loadFromFiles(Context context, ArrayList<String> frames, Size size, ArrayList<Integer> times, boolean oneShot, FrameCallback callback) {
        SparseArray<Drawable> results = new SparseArray<>();
        for (int i = 0; i < frames.size(); i++) {
            try {
                 ImageLoader.with(context).asDrawable().load(new File(frames.get(i))).override(size.getWidth(), size.getHeight()).into(new SafeFrameTarget(callback, i, results, frames, oneShot, times));
            } catch (Exception e) {
                LogUtils.error("", e.toString(), e);
            }
        }
    }

    public interface FrameCallback {
        Drawable transform(Drawable drawable, int index);

        void onFrameReady(AnimationDrawable animationDrawable);
    }
 }
