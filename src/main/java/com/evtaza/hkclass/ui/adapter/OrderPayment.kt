package com.evtaza.hkclass.ui.adapter

import android.content.Context
import com.jalmetro.common.route.RouteNavigator

/** Where a payment is started from; the payment page tells the callers apart. */
object AppConstants {
    const val PAY_FROM_MAIN = 1
}

/** Opens the payment page (hkp://base/hk/pay, outside this app's tree) for an order. */
fun goToPaymentActivity(context: Context, orderId: String, id: Int, from: Int) {
    RouteNavigator.navigateTo("hkp://base/hk/pay", hashMapOf("orderId" to orderId, "id" to id, "from" to from))
}
