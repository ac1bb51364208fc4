/*
 * A lazily created singleton that owns one Facebook interstitial. init builds it with the id
 * Managment returns for FB_INTERSTITIAL and starts loading, FBLoaded reports whether it is ready,
 * and ShowFbInterstitial displays it.
 */
package com.selritor.ringtones;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Process-wide holder of the Facebook interstitial. Until init runs, FBLoaded is false.
 */
public class Fbads {
    private static Fbads sharedInstance;
    private InterstitialAd interstitialAd;

    public static Fbads getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Fbads();
        }
        return sharedInstance;
    }

    public void init(Context context) {
        // Each init replaces the previous ad with a fresh one, so calling it again after a show
        // loads a new ad.
        interstitialAd = new InterstitialAd(context, new Managment(context).getFbId(Managment.FB_INTERSTITIAL));
        interstitialAd.loadAd();
    }

    public boolean FBLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    public void ShowFbInterstitial() {
        interstitialAd.show();
    }
}
