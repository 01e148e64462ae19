package com.ralvivex.main.provider

import android.content.Context
import com.bumptech.glide.Glide

/** Clears Glide's disk cache; it must run off the main thread. */
class ClearCacheRunnable(private val context: Context) : Runnable {
    override fun run() {
        Glide.get(context).clearDiskCache()
    }
}
