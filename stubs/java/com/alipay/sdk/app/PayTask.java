// Stand-in for the Alipay SDK's PayTask (not served by the registry). A payment service is not
// rebuilt: every payment that it takes over ends unpaid ("6001"), and it returns to the order's
// return_url, as the real SDK does after its cashier closes.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Takes over the links of Alipay's H5 cashier (an alipay.com host) and answers on another thread;
     * any other link is left to the page (false).
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) return false;
        String returnUrl = uri.getQueryParameter("return_url");
        new Thread(() -> callback.onPayResult(new H5PayResultModel("6001", returnUrl == null ? "" : returnUrl))).start();
        return true;
    }
}
