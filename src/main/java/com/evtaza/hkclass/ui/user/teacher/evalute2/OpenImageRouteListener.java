/*
 * Opens an image page through RouteNavigator on click. The URL from construction is passed in a
 * one-entry map under the key pic.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute2;

import android.view.View;

import com.jalmetro.common.route.RouteNavigator;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

final class OpenImageRouteListener implements View.OnClickListener {
    final String imageUrl;

    @Override
    public final void onClick(View view) {
        // No Activity and request code 0, the defaults of navigateTo.
        RouteNavigator.INSTANCE.navigateTo("hkp://base/hk/image/loock",
                MapsKt.hashMapOf(new Pair[]{TuplesKt.to("pic", this.imageUrl)}), null, 0);
    }

    /**
     * The URL is stored as given and read on every click, so each instance always opens the same
     * image.
     */
    OpenImageRouteListener(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
