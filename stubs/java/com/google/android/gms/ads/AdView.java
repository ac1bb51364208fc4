// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner is an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
