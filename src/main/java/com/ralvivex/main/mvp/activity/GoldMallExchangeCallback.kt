/*
 * Handles the result of a gold-mall exchange for the activity held by GoldMallExchangeHandler.
 * Status 2 shows the insufficient-coins toast and stops. Any other status, including null, reloads
 * the mall data and reports success. A request failure shows the internet_error string.
 */
package com.ralvivex.main.mvp.activity

import app.bean.gold.exchange.ExchangeResult
import com.ralvivex.main.R
import com.ralvivex.main.http.HttpResultCallback

class GoldMallExchangeCallback(private val host: GoldMallExchangeHandler) : HttpResultCallback<ExchangeResult>() {
    override fun OnSuccess(t: ExchangeResult) {
        t.status?.let {
            if (it == 2) {
                // 金币不足
                GoldMallActivity.showToast(host.activity, "乐金币不足")
                return
            }
        }
        // 兑换成功
        GoldMallActivity.loadData(host.activity, true, 1)
        // The success toast follows the reload call, so the data refresh starts before the message
        // appears.
        GoldMallActivity.showToast(host.activity, "兑换成功")
    }
    override fun onFail(e: Exception?) {
        GoldMallActivity.showToast(host.activity, host.activity.resources.getString(R.string.internet_error))
    }
}
