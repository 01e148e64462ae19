/*
 * Handles the coin-reward response for RecordActivity. Code 500 is ignored. Otherwise the data is
 * parsed into a Coin, and when it has a quantity, the coinNumber text is updated and the gold
 * sound plays. A GetCoinDialog is then stored on the activity and shown through its static
 * accessors.
 */
package com.ralvivex.main.mvp.activity

import android.media.MediaPlayer
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.ralvivex.main.R
import com.ralvivex.main.mvp.bean.BaseResponse
import com.ralvivex.main.mvp.bean.Coin
import com.ralvivex.main.view.GetCoinDialog
import io.reactivex.functions.Consumer

internal class CoinResponseConsumer<T>(private val activity: RecordActivity) : Consumer<BaseResponse<Any>> {
    override fun accept(t: BaseResponse<Any>) {
        if (t.getCode() == 500) {
            return
        }
        // The data object is turned into a string and parsed again with Gson into Coin.
        val coinString = t.getData().toString()
        val coin = Gson().fromJson(coinString, Coin::class.java)
        activity.log("HttpLogInfo = ${activity.findViewById<RelativeLayout>(R.id.coin).toString()}")
        // With no coin quantity, nothing is shown and no dialog is created.
        coin.getCoinQuantity()?.let {
            activity.findViewById<TextView>(R.id.coinNumber).apply {
                text = activity.getString(R.string.increase_coin, coin.getCoinQuantity())
                MediaPlayer.create(activity, R.raw.gold).start()
            }
            // The dialog is stored on the activity first, so the lines below read it back through
            // getGetCoinDialog.
            RecordActivity.setGetCoinDialog(activity, GetCoinDialog(activity, coin.getCoinQuantity()!!, GetCoinDialogCallback(this)))
            val window = RecordActivity.getGetCoinDialog(activity)?.window
            // The dialog is only shown once it has a window
            if (RecordActivity.getGetCoinDialog(activity)?.window != null) {
                // The window background is made transparent before show so that only the dialog's
                // own layout is visible.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                RecordActivity.getGetCoinDialog(activity)?.show()
            }
        }
    }
}
