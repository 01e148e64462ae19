package com.evtaza.hkclass.ui.user.teacher.evalute2;

import android.view.View;

import com.jalmetro.common.route.RouteNavigator;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.J;

/**
 * Opens the image route, passing the captured URL under the key "pic".
 */
final class OpenImageRouteListener implements View.OnClickListener {
    final String $imageUrl;

    @Override
    public final void onClick(View view) {
        // Mask 12 = 4 + 8 gives the third and fourth arguments their defaults, so the null and 0
        // are placeholders.
        RouteNavigator.navigateTo$default(RouteNavigator.INSTANCE, "hkp://base/hk/image/loock",
                J.a(new Pair[]{TuplesKt.to("pic", this.$imageUrl)}), null, 0, 12, null);
    }

    OpenImageRouteListener(String str) {
        this.$imageUrl = str;
    }
}
