// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only records the app id.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String applicationId;

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
