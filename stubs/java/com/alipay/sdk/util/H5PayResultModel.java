// Stand-in for the Alipay SDK (not served by the registry): the outcome of an H5 payment.
package com.alipay.sdk.util;

public class H5PayResultModel {
    /** "9000" paid; "6001" the user left without paying. */
    private final String resultCode;
    private final String returnUrl;

    public H5PayResultModel(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.returnUrl = returnUrl;
    }

    /** The merchant's page to show after the payment, which tells the order's state. */
    public String getReturnUrl() {
        return returnUrl;
    }
}
