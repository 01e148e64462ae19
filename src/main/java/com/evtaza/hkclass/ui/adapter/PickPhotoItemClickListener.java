/*
 * Forwards a tap to the adapter's onDeleteClick callback with the holder's current position and
 * the captured PhotoEntity.
 */
package com.evtaza.hkclass.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtaza.hkclass.entrity.PhotoEntity;

final class PickPhotoItemClickListener implements View.OnClickListener {
   final PickPhotoAdapter adapter;
   final BaseViewHolder holder;
   final PhotoEntity entity;

   PickPhotoItemClickListener(PickPhotoAdapter adapter, BaseViewHolder holder, PhotoEntity entity) {
      this.adapter = adapter;
      this.holder = holder;
      this.entity = entity;
   }

   @Override
   public final void onClick(View it) {
      // The position is read at click time rather than bind time, and it may be
      // RecyclerView.NO_POSITION (-1) while the holder is detached.
      adapter.getOnDeleteClick().invoke(holder.getAdapterPosition(), entity);
   }
}
