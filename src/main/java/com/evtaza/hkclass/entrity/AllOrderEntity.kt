/*
 * Models order groups for a multi-type list. The outer entity picks an icon from English status
 * codes, while OrderDetail and SubOrderDetail compare Chinese status labels to pick icons and text
 * color. OrderDetail and SubOrderDetail implement MultiItemEntity with item types 1 and 2, so one
 * adapter can show orders and their sub-orders as separate rows.
 */
package com.evtaza.hkclass.entrity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evtaza.hkclass.R

data class AllOrderEntity(
    var orderDetails: List<OrderDetail>,
    var orderStatus: String
) {

    /**
     * Any status other than the three codes, including an empty string, falls back to the
     * pending-payment icon.
     */
    val iconResId
        get() = when (orderStatus) {
            "NOT_PAY" -> R.drawable.ic_pending_payment
            "FULL_PARTIAL" -> R.drawable.ic_paid
            "REFUND" -> R.drawable.ic_refund
            else -> R.drawable.ic_pending_payment // 默认值
        }

    data class OrderDetail(
        val expectedAmount: Double,
        val orderId: String,
        var orderStatus: String,
        val orderTime: String,
        val packageName: String,
        val payableAmount: Double,
        var title: String,
        val id: Int,
        val contractVersion: Int,
        val confirmContract: Boolean,
        var subOrderDetails: List<SubOrderDetail>?
    ) : MultiItemEntity {


        /**
         * Type 1 marks a parent order row, and type 2 marks a sub-order row.
         */
        override var itemType = 1

        data class SubOrderDetail(
            var expectedAmount: Double,
            var orderId: String,
            var orderStatus: String,
            var packageName: String,
            var payableAmount: Double,
            var orderTime: String,
            var paymentId: String,
            var subOrderStatus: String,
            var subPayableAmount: Double?,
            val id: Int,
            val contractVersion: Int,
            val confirmContract: Boolean,
            var subSortFlag:String
        ) : MultiItemEntity {
            override var itemType = 2

            val isPendingPayment: Boolean
                get() = "待付款" == orderStatus

            /**
             * A pending-payment sub-order gets the darker text color, and every other status gets
             * gray.
             */
            val textColor: Int
                get() = if (isPendingPayment) R.color.black_333 else R.color.gray_999
        }

        /**
         * Checks the status string passed in, not this order's own orderStatus.
         */
        fun isPendingPayment(status: String): Boolean {
            return "待付款" == status
        }

        /**
         * An unmatched label falls back to the pending-payment icon, as the outer mapping does.
         */
        val iconResId: Int
            get() = when (orderStatus) {
                "全额付清" -> R.drawable.ic_paid
                "待付款" -> R.drawable.ic_pending_payment
                "已退款" -> R.drawable.ic_refund
                else -> R.drawable.ic_pending_payment
            }

    }
}
