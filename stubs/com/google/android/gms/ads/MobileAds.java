// Stand-in for Google Mobile Ads' MobileAds (not served by any registry here): no network, it only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    static final String TAG = "MobileAds";

    public static void initialize(Context context, String applicationCode) {
        // Only logs; no SDK is started.
        Log.i(TAG, "initialize " + applicationCode);
    }
}
