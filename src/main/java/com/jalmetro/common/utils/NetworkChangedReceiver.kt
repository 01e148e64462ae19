/*
 * Broadcast receiver that checks connectivity through NetworkUtils on each broadcast and passes
 * the result to a lambda, skipping repeats of the last reported state.
 */
package com.jalmetro.common.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 网络状态变化广播接收器
 *
 * 网络连接状态发生切换时回调当前是否已连接。
 */
@SuppressLint("MissingPermission")
class NetworkChangedReceiver(private val onNetworkChangeListener: (Boolean) -> Unit) : BroadcastReceiver() {

    /** 与本次网络状态相同时才回调，回调后取反，避免同一状态重复通知 */
    private var wasConnected = false

    override fun onReceive(context: Context?, intent: Intent?) {
        val connected = NetworkUtils.isNetworkConnected(context)

        // wasConnected holds the opposite of the last reported state, so the listener fires only
        // when the state differs from it. It starts false, so a first broadcast that finds a
        // connection is not passed on, while one that finds none is.
        if (connected == wasConnected) {
            onNetworkChangeListener(connected)
            wasConnected = !connected
        }
    }
}
