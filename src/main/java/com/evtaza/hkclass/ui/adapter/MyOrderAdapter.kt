/*
 * Shows orders as title rows with an icon, or as order rows that each hold a nested list. For an
 * order row, getItems flattens the order into the shared items field as a summary entry followed
 * by one entry per sub order. That list then goes to a new MySubOrderAdapter. Its contract
 * callbacks are forwarded unchanged to the listener given to this constructor.
 */
package com.evtaza.hkclass.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.utils.GridItemDecoration
import com.jalmetro.common.utils.DensityUtils

class MyOrderAdapter(private val onCheckContractListener: (subOrderDetail: AllOrderEntity.OrderDetail.SubOrderDetail, vertify : Boolean) -> Unit) :
    BaseMultiItemQuickAdapter<AllOrderEntity.OrderDetail, BaseViewHolder>(null) {

    /**
     * Every order row bind reuses this list: getItems clears and refills it, so it holds only the
     * entries of the order bound last.
     */
    private val items = mutableListOf<AllOrderEntity.OrderDetail.SubOrderDetail>()

    init {
        addItemType(0, R.layout.item_order_title)
        addItemType(1, R.layout.item_order)
    }

    override fun convert(holder: BaseViewHolder, item: AllOrderEntity.OrderDetail) {

        val itemReViewType = holder.itemViewType

        when (itemReViewType) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_title).apply {
                    compoundDrawablePadding = DensityUtils.dp2px(10f)
                    val drawable = ContextCompat.getDrawable(this@MyOrderAdapter.context, item.iconResId)
                    if (drawable != null) {
                        // setCompoundDrawables uses the drawable's bounds as given, so they are
                        // set to its minimum size first; the other three drawable slots are passed
                        // back unchanged.
                        drawable.setBounds( 0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    }
                    setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
                    text = item.title
                    setTextColor( if (item.isPendingPayment(item.orderStatus)) this@MyOrderAdapter.context.resources.getColor(R.color.black_333)
                    else this@MyOrderAdapter.context.resources.getColor(R.color.gray_999))

                }
            }
            else -> {
                holder.itemView.findViewById<RecyclerView>(R.id.rv_sub_order).layoutManager =
                    LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
                // Turned off so the inner list does not scroll on its own inside the outer one.
                holder.itemView.findViewById<RecyclerView>(R.id.rv_sub_order).isNestedScrollingEnabled = false
                val subAdapter = MySubOrderAdapter { detail, vertify ->
                    onCheckContractListener(detail,vertify)
                }

                holder.itemView.findViewById<RecyclerView>(R.id.rv_sub_order).adapter = subAdapter
                // A recycled row keeps the divider it got on its first bind.
                if (holder.itemView.findViewById<RecyclerView>(R.id.rv_sub_order).itemDecorationCount == 0) holder.itemView.findViewById<RecyclerView>(R.id.rv_sub_order).addItemDecoration(
                    GridItemDecoration(context, 1)
                )
                getItems(item)

                subAdapter.setList(items)
            }
        }


    }



    private fun getItems(orderDetail: AllOrderEntity.OrderDetail) {
        items.clear()
        // 添加一个主订单项
        val detailItem = AllOrderEntity.OrderDetail.SubOrderDetail(
            orderDetail.expectedAmount,orderDetail.orderId,orderDetail.orderStatus,orderDetail.packageName,orderDetail.payableAmount,
            orderDetail.orderTime,"","",null,orderDetail.id,orderDetail.contractVersion,orderDetail.confirmContract,""
        )
        // Type 1 picks the summary layout in MySubOrderAdapter; this entry carries the parent's
        // amounts, ids and contract fields, with blanks in the slots that only sub orders fill.
        detailItem.itemType = 1
        items.add(detailItem)


        // 遍历 subOrderDetails 并添加到 items
        orderDetail.subOrderDetails.takeIf { !it.isNullOrEmpty() }?.forEach { subOrderDetail ->
            val newSubOrderDetail = AllOrderEntity.OrderDetail.SubOrderDetail(
                0.0,"",orderDetail.orderStatus,orderDetail.packageName,0.0,
                subOrderDetail.orderTime,subOrderDetail.paymentId,subOrderDetail.subOrderStatus,subOrderDetail.subPayableAmount,
                subOrderDetail.id,subOrderDetail.contractVersion,subOrderDetail.confirmContract,subOrderDetail.subSortFlag

            )
            // Sub entries get zero amounts and an empty order id but take the parent's status and
            // package name; type 2 picks the sub order layout.
            newSubOrderDetail.itemType = 2 // 设置子项类型
            items.add(newSubOrderDetail)
        }
    }
}
