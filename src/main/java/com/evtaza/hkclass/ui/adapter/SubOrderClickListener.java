/*
 * On a tap, hands the captured sub-order detail to the adapter's onCheckContractListener, always
 * with the flag true.
 */
package com.evtaza.hkclass.ui.adapter;

import android.view.View;

import com.evtaza.hkclass.entrity.AllOrderEntity;

final class SubOrderClickListener implements View.OnClickListener {
   final MySubOrderAdapter adapter;
   final AllOrderEntity.OrderDetail.SubOrderDetail detail;

   SubOrderClickListener(MySubOrderAdapter adapter, AllOrderEntity.OrderDetail.SubOrderDetail detail) {
      this.adapter = adapter;
      this.detail = detail;
   }

   @Override
   public final void onClick(View it) {
      // The callback is fetched from the adapter on each click, so a listener set after binding is
      // still the one called.
      adapter.getOnCheckContractListener().invoke(detail, true);
   }
}
