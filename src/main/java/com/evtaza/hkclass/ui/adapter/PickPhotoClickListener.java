/*
 * Forwards a tap to the adapter's itemClick callback, passing the PhotoEntity that was captured
 * when the listener was built.
 */
package com.evtaza.hkclass.ui.adapter;

import android.view.View;

import com.evtaza.hkclass.entrity.PhotoEntity;

final class PickPhotoClickListener implements View.OnClickListener {
   final PickPhotoAdapter adapter;
   final PhotoEntity entity;

   PickPhotoClickListener(PickPhotoAdapter adapter, PhotoEntity entity) {
      this.adapter = adapter;
      this.entity = entity;
   }

   @Override
   public final void onClick(View it) {
      adapter.getItemClick().invoke(entity);
   }
}
