// Stand-in for AppLog's EventUtils (an analytics service, not served): logs the event.
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i("EventUtils", "purchase " + contentType + " " + contentName + " " + contentId + " x" + contentNumber
                + " " + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
