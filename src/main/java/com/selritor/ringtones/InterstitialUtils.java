/*
 * Keeps one process-wide interstitial ad and runs a callback after it, whether or not an ad is
 * shown. init must run first: it sets up Mobile Ads with ids read from Managment, attaches the
 * listener and starts the first load. showInterstitialAd shows a loaded ad and defers the callback
 * to onAdClosed, or calls it at once when no ad is ready. A failed load is retried once, and each
 * show re-arms that retry.
 */
package com.selritor.ringtones;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class InterstitialUtils {
    /**
     * Created lazily on the first getSharedInstance call.
     */
    private static InterstitialUtils sharedInstance;
    private PublisherInterstitialAd interstitialAd;
    Managment managment;
    /**
     * Pending callback for the ad being shown.
     */
    private AdCloseListener adCloseListner;
    /**
     * True once the single retry after a failed load has been used.
     */
    private boolean isReloaded = false;

    public interface AdCloseListener {
        void onAdClosed();
    }

    public static InterstitialUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new InterstitialUtils();
        }
        return sharedInstance;
    }

    public void init(Context context) {
        managment = new Managment(context);
        MobileAds.initialize(context, managment.getAdmobId(Managment.ADMOB_APPID));
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(managment.getAdmobId(Managment.ADMOB_INTERSTITIAL));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("interstitialAd", "is onAdClosed");
                // The listener is set only by showInterstitialAd. It is let go once the ad closes,
                // so the screen it belongs to is not kept.
                if (adCloseListner != null) {
                    adCloseListner.onAdClosed();
                    adCloseListner = null;
                }
            }
            @Override
            public void onAdLoaded() {
                Log.e("interstitialAd", "is onAdLoaded");
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("interstitialAd", "is onAdFailedToLoad");
                // Retry loading only once after a failure
                if (isReloaded == false) {
                    isReloaded = true;
                    loadInterstitialAd();
                    Log.e("interstitialAd", "false one time load");
                } else {
                    Log.e("interstitialAd", "true no more load");
                }
            }
        });
        loadInterstitialAd();
    }
    /**
     * Without a loaded ad, including before init, the listener runs right away on the calling
     * thread, so callers can put their next step in it either way.
     */
    public void showInterstitialAd(AdCloseListener listener) {
        if (canShowInterstitialAd()) {
            isReloaded = false;
            adCloseListner = listener;
            interstitialAd.show();
        } else {
            listener.onAdClosed();
        }
    }
    public boolean canShowInterstitialAd() {
        return (interstitialAd != null && interstitialAd.isLoaded());
    }
    public void loadInterstitialAd() {
        // Skips the request while one is in flight or an ad is already waiting, so repeated calls
        // don't stack loads.
        if (interstitialAd != null && interstitialAd.isLoading() == false && interstitialAd.isLoaded() == false) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
            Log.e("interstitialAd", "is loding");
        }
    }

}
