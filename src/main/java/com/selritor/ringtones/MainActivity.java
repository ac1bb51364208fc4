/*
 * Inflates the main layout, then starts the interstitial loads of InterstitialUtils and Fbads,
 * both shared across screens, with this activity as their context.
 */
package com.selritor.ringtones;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen: the category grid of CataFragment. It also starts both interstitial holders.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        InterstitialUtils.getSharedInstance().init(this);
        Fbads.getSharedInstance().init(this);
    }
}
