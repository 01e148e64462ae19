/*
 * Opens the privacy policy in an in-app page. It builds an app-scheme link that carries a title
 * and the encoded page address, then starts a VIEW intent for it.
 */
package com.evtaza.hkclass.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.net.URLEncoder;

final class PrivacyPolicyClickListener implements View.OnClickListener {
    public static final PrivacyPolicyClickListener INSTANCE = new PrivacyPolicyClickListener();

    @Override
    public final void onClick(View v) {
        // Any exception from encoding or starting the intent is caught, and the click then has no
        // effect.
        try {
            String title = "隐私政策";
            String pageUrl = "https://privacy.example/PrivacyAgreement.html";
            // The page address is URL-encoded so that its own ':', '/' and '?' stay inside the
            // single href query value of the outer link.
            String href = URLEncoder.encode(pageUrl, "utf-8");

            String url = "hkp://qwv/bear/h5?title=" + title + "&href=" + href + "&isLandscape=0";

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
