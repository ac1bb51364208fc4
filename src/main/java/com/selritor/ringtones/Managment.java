/*
 * Keeps ad unit ids and a first-launch flag in the private "ADS" preferences file. The save
 * methods write a group of keys and commit them in one edit. The getters map a key name to its
 * stored string. The public key strings double as the JSON field names that splash reads from the
 * server response.
 */
package com.selritor.ringtones;

import android.content.Context;
import android.content.SharedPreferences;

public class Managment {
    /**
     * Each constant is both a preferences key and the matching JSON field name.
     */
    public static String ADMOB_APPID = "Admob_AppId";
    public static String ADMOB_BANNER = "Admob_Banner";
    public static String ADMOB_INTERSTITIAL = "Admob_Interstitial";
    public static String ADMOB_VIDEO = "Admob_Video";

    public static String FB_NATIVE_MAIN = "Fb_Native1";
    public static String FB_NATIVE_MAIN2 = "Fb_Native2";
    public static String FB_NATIVE_MAIN3 = "Fb_Native3";
    public static String FB_NATIVE_MAIN4 = "Fb_Native4";
    public static String FB_INTERSTITIAL = "Fb_Interstitial";

    public static String FIRST_TIME = "FIRST_TIME";
    public static String Live = "Live";

    private SharedPreferences sharedPreferences;
    private Context context;

    public Managment(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("ADS", Context.MODE_PRIVATE);
    }

    public void saveAdmobId(String appid, String banner,
                            String interstitial, String video) {

        // commit writes synchronously, and all four values land in one edit.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ADMOB_APPID, appid);
        editor.putString(ADMOB_BANNER, banner);
        editor.putString(ADMOB_INTERSTITIAL, interstitial);
        editor.putString(ADMOB_VIDEO, video);
        editor.commit();

    }

    /**
     * Only the first two native ids and the interstitial are written here; the third and fourth
     * native keys stay as they were.
     */
    public void saveFbId(String fb1, String fb2, String interstitial) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FB_NATIVE_MAIN, fb1);
        editor.putString(FB_NATIVE_MAIN2, fb2);
        editor.putString(FB_INTERSTITIAL, interstitial);

        editor.commit();

    }

    /**
     * splash stores false here once a server configuration has been handled.
     */
    public void FirstTime(Boolean F_TIME) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST_TIME, F_TIME);
        editor.commit();
    }

    public boolean isFirstTime() {
        // Defaults to true, so a fresh install counts as a first launch until FirstTime(false) is
        // stored.
        return sharedPreferences.getBoolean(FIRST_TIME, true);
    }

    /**
     * ads must be non-null, since equals is called on it. Returns null for a name outside the four
     * Admob keys or for a key never saved, and "" after the "NoData" response stores empty
     * strings.
     */
    public String getAdmobId(String ads) {
        if (ads.equals(ADMOB_APPID)) {
            return sharedPreferences.getString(ADMOB_APPID, null);
        } else if (ads.equals(ADMOB_BANNER)) {
            return sharedPreferences.getString(ADMOB_BANNER, null);
        } else if (ads.equals(ADMOB_INTERSTITIAL)) {
            return sharedPreferences.getString(ADMOB_INTERSTITIAL, null);
        } else if (ads.equals(ADMOB_VIDEO)) {
            return sharedPreferences.getString(ADMOB_VIDEO, null);
        }
        return null;
    }

    /**
     * Same lookup for the Facebook keys; FB_NATIVE_MAIN3 and FB_NATIVE_MAIN4 are never written by
     * saveFbId, so they read as null unless stored elsewhere.
     */
    public String getFbId(String ads) {

        if (ads.equals(FB_NATIVE_MAIN)) {
            return sharedPreferences.getString(FB_NATIVE_MAIN, null);
        } else if (ads.equals(FB_NATIVE_MAIN2)) {
            return sharedPreferences.getString(FB_NATIVE_MAIN2, null);
        } else if (ads.equals(FB_NATIVE_MAIN3)) {
            return sharedPreferences.getString(FB_NATIVE_MAIN3, null);
        } else if (ads.equals(FB_NATIVE_MAIN4)) {
            return sharedPreferences.getString(FB_NATIVE_MAIN4, null);
        } else if (ads.equals(FB_INTERSTITIAL)) {
            return sharedPreferences.getString(FB_INTERSTITIAL, null);
        }
        return null;
    }


}
