/*
 * Renders the flattened entries of one order inside an order row. A type 1 entry is the order
 * summary with prices, status and two contract links, and a type 2 entry is a compact sub order
 * line. Tapping the contract link reports the entry to the listener with the flag false. Tapping
 * the payment link starts payment with the entry's order id and id. Click listeners are set again
 * on every bind, so a recycled view always acts on the entry it currently shows.
 */
package com.evtaza.hkclass.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.widget.PromotionTextView

class MySubOrderAdapter(val onCheckContractListener: (subOrderDetail: AllOrderEntity.OrderDetail.SubOrderDetail, vertify : Boolean) -> Unit) :
    BaseMultiItemQuickAdapter<AllOrderEntity.OrderDetail.SubOrderDetail, BaseViewHolder>(null) {


    init {
        addItemType(1, R.layout.item_content)
        addItemType(2, R.layout.item_sub_order)
    }

    override fun convert(holder: BaseViewHolder, item: AllOrderEntity.OrderDetail.SubOrderDetail) {
        val itemReViewType = holder.itemViewType

        when (itemReViewType) {
            1 -> {
                // textColor holds a color resource id, resolved through the context here for the
                // name and both price titles.
                holder.itemView.findViewById<TextView>(R.id.tvOrderPageName).text =
                    item.packageName
                holder.itemView.findViewById<TextView>(R.id.tvOrderPageName)
                    .setTextColor(context.resources.getColor(item.textColor))
                holder.itemView.findViewById<TextView>(R.id.tvOrderTime).text =
                    "下单日期: ${item.orderTime}"

                // Amounts are shown with Kotlin's default Double formatting, so 12.5 appears as
                // 12.5 and 12.0 as 12.0.
                holder.itemView.findViewById<PromotionTextView>(R.id.tvOrderOldPrice).text =
                    item.expectedAmount.toString()
                holder.itemView.findViewById<TextView>(R.id.tvOrderPrice).text =
                    "${item.payableAmount}"
                holder.itemView.findViewById<TextView>(R.id.tvOrderState).text =
                    item.orderStatus
                // Orange marks pending payment and gray marks every other status; here
                // isPendingPayment is read as a property of the entry.
                holder.itemView.findViewById<TextView>(R.id.tvOrderState)
                    .setTextColor(
                        if (item.isPendingPayment) Color.parseColor("#FF9330") else Color.parseColor(
                            "#999999"
                        )
                    )
                holder.itemView.findViewById<TextView>(R.id.tv_price_title)
                    .setTextColor(context.resources.getColor(item.textColor))
                holder.itemView.findViewById<TextView>(R.id.tv_paid_price_title)
                    .setTextColor(context.resources.getColor(item.textColor))
                // Assigning flags replaces every existing paint flag, anti-alias included, with
                // underline alone, which is why dither and anti-alias are turned back on right
                // after.
                holder.itemView.findViewById<TextView>(R.id.tv_contract).paint.flags =
                    Paint.UNDERLINE_TEXT_FLAG //下划线
                holder.itemView.findViewById<TextView>(R.id.tv_contract).paint.isDither = true //防抖动
                holder.itemView.findViewById<TextView>(R.id.tv_contract).paint.isAntiAlias =
                    true //抗锯齿
                holder.itemView.findViewById<TextView>(R.id.tv_contract)
                    .setTextColor(Color.parseColor("#999999"))


                // INVISIBLE hides the view while keeping its space in the layout.
                holder.itemView.findViewById<View>(R.id.red).visibility = View.INVISIBLE


                holder.itemView.findViewById<TextView>(R.id.tv_contract_pay).paint.flags =
                    Paint.UNDERLINE_TEXT_FLAG //下划线
                holder.itemView.findViewById<TextView>(R.id.tv_contract_pay).paint.isDither = true //防抖动
                holder.itemView.findViewById<TextView>(R.id.tv_contract_pay).paint.isAntiAlias =
                    true //抗锯齿
                holder.itemView.findViewById<TextView>(R.id.tv_contract_pay)
                    .setTextColor(Color.parseColor("#999999"))

                holder.itemView.findViewById<View>(R.id.red).visibility = View.INVISIBLE

                // Reports this entry with the flag false; MyOrderAdapter passes both values on to
                // its own listener unchanged.
                holder.itemView.findViewById<TextView>(R.id.tv_contract).setOnClickListener {
                    onCheckContractListener(item,false)
                }
                holder.itemView.findViewById<TextView>(R.id.tv_contract_pay).setOnClickListener {
                    // For a summary entry built by MyOrderAdapter, orderId and id come from the
                    // parent order, so payment starts with the parent order's ids and
                    // PAY_FROM_MAIN.
                    goToPaymentActivity(it.context,
                        item.orderId,
                        item.id, AppConstants.PAY_FROM_MAIN
                    )
                }

            }
            else -> {
                // Sub lines get no click listeners and show subOrderStatus instead of orderStatus,
                // which getItems copies from the parent; subSortFlag fills the subtitle.
                holder.itemView.findViewById<TextView>(R.id.tvSubOrderPageName).text =
                    item.packageName
                holder.itemView.findViewById<TextView>(R.id.tv_subTitle).text =
                    item.subSortFlag
                holder.itemView.findViewById<TextView>(R.id.tvSubOrderTime).text =
                    "下单日期: ${item.orderTime}"
                holder.itemView.findViewById<TextView>(R.id.tvSubOrderPrice).text =
                    "${item.subPayableAmount}"
                holder.itemView.findViewById<TextView>(R.id.tvSubOrderState).text =
                    item.subOrderStatus


            }
        }
    }


}
