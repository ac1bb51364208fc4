/*
 * Wraps another RecyclerView adapter and maps every outer position either to a Facebook native ad
 * row or to a position in the wrapped adapter. The ad starts loading in the constructor, and until
 * its listener reports a load, every call passes straight through. On load, adLoaded flips and the
 * whole list is redrawn with the ad rows added. Instances come only from Builder.
 */
package com.selritor.ringtones;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Shows every row of the wrapped adapter, bound by it at its own positions and view types, and
 * once the native ad of the placement has loaded, one ad row after every AD_INTERVAL rows.
 */
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD_INTERVAL = 5;
    /**
     * The wrapped adapters use their positions as view types, so the ad row takes one that no
     * position reaches.
     */
    private static final int TYPE_AD = Integer.MAX_VALUE;
    private final RecyclerView.Adapter adapter;
    private final NativeAd nativeAd;
    /**
     * Written by the ad listener and read by every position mapping; it only ever goes from false
     * to true.
     */
    private boolean adLoaded;

    private FBNativeAdAdapter(String placementId, RecyclerView.Adapter adapter, Context context) {
        this.adapter = adapter;
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load only logs, so the list stays without ad rows.
                Log.e("FBNativeAdAdapter", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLoaded = true;
                notifyDataSetChanged();
            }
        });
        nativeAd.loadAd();
    }

    private boolean isAd(int position) {
        // Positions are counted in blocks of AD_INTERVAL + 1: with 5, positions 5, 11 and 17 are
        // ads.
        return adLoaded && position % (AD_INTERVAL + 1) == AD_INTERVAL;
    }

    private int wrappedPosition(int position) {
        // Subtracts the ads before this position: position 7 lies after one ad, so it maps to row
        // 6, and position 12 maps to row 10.
        return adLoaded ? position - position / (AD_INTERVAL + 1) : position;
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // One ad per full block: 10 rows give 12 items, with the ads at 5 and 11, so a count
        // divisible by 5 ends on an ad, while 4 rows give no ad.
        return adLoaded ? count + count / AD_INTERVAL : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : adapter.getItemViewType(wrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // The ad row is a bare TextView with its padding in pixels, and the ad's headline fills it
        // at bind time.
        TextView headline = new TextView(parent.getContext());
        headline.setPadding(24, 24, 24, 24);
        headline.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));
        headline.setTextColor(Color.BLACK);
        return new RecyclerView.ViewHolder(headline) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isAd(position)) {
            ((TextView) holder.itemView).setText(nativeAd.getAdHeadline());
        } else {
            // The raw adapter type forces the unchecked call; the holder was made by the wrapped
            // adapter for the same view type.
            adapter.onBindViewHolder(holder, wrappedPosition(position));
        }
    }

    public static class Builder {
        private final String placementId;
        private final RecyclerView.Adapter adapter;
        private final Context context;

        private Builder(String placementId, RecyclerView.Adapter adapter, Context context) {
            this.placementId = placementId;
            this.adapter = adapter;
            this.context = context;
        }

        public static Builder with(String placementId, RecyclerView.Adapter adapter, Context context) {
            return new Builder(placementId, adapter, context);
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(placementId, adapter, context);
        }
    }
}
