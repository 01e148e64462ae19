package com.evtaza.hkclass.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtaza.hkclass.entrity.AllOrderEntity;

import java.net.URLEncoder;

final class PaymentCredentialClickListener implements View.OnClickListener {
   final AllOrderEntity.OrderDetail.SubOrderDetail detail;

   PaymentCredentialClickListener(AllOrderEntity.OrderDetail.SubOrderDetail detail) {
      this.detail = detail;
   }

   @Override
   public final void onClick(View it) {
      try {
         String u = "https://backoffice.example/#/order/userCredential?orderSn=" + detail.getOrderId();
         // The whole backoffice URL is percent-encoded, so its own ':', '/', '#', '?' and '=' stay
         // inside the single href value of the outer link.
         u = URLEncoder.encode(u, "utf-8");
         String url = "hkp://qwv/bear/h5?title=\u67e5\u770b\u652f\u4ed8\u51ed\u8bc1&href=" + u + "&isLandscape=false";
         Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
         ActivityUtils.startActivity(intent);
      } catch (Exception e) {
         // ignore
      }
   }
}
