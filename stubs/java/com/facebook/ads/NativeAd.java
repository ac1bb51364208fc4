// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network, no
// real ad. A load succeeds on the main thread when the placement id is non-empty, and the ad's
// headline then names its placement; otherwise the listener hears an error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = placementId != null && !placementId.isEmpty();
                if (loaded) {
                    adListener.onAdLoaded(NativeAd.this);
                } else {
                    // Every failure gets this one message here, while the SDK's AdError also
                    // carries a numeric error code.
                    adListener.onError(NativeAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public String getAdHeadline() {
        return loaded ? "Sponsored: " + placementId : null;
    }
}
