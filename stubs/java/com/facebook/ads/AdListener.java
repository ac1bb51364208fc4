// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): hears a load end.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
