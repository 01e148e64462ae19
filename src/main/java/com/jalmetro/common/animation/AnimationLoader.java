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

    public static void loadFromResources(Context context, ArrayList<Integer> arrayList, Size size, ArrayList<Integer> arrayList2, boolean z, FrameCallback callback) {
        SparseArray sparseArray = new SparseArray();
        for (int i = 0; i < arrayList.size(); i++) {
              ImageLoader.with(context).asDrawable()
                    .load(arrayList.get(i))
                    .override(size.getWidth(), size.getHeight())
                    .into(new FrameTarget(callback, i, sparseArray, arrayList, z, arrayList2));
        }
    }



    public static void loadFromFiles(Context context, ArrayList<String> arrayList, Size size, ArrayList<Integer> arrayList2, boolean z, FrameCallback callback) {
        SparseArray sparseArray = new SparseArray();
        for (int i = 0; i < arrayList.size(); i++) {
            try {
                 ImageLoader.with(context).asDrawable().load(new File(arrayList.get(i))).override(size.getWidth(), size.getHeight()).into(new SafeFrameTarget(callback, i, sparseArray, arrayList, z, arrayList2));
            } catch (Exception e) {
                LogUtils.error("", e.toString(), e);
            }
        }
    }

    public interface FrameCallback {
        Drawable transform(Drawable drawable, int i);

        void onFrameReady(AnimationDrawable animationDrawable);
    }
 }
