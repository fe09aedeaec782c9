// Stand-in for Facebook Audience Network's InterstitialAd (an ad service): no network and no UI. An ad loads
// at once; showing it logs one line naming the network and the placement.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
        adListener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("Ads", "facebook shows " + placementId);
        adListener.onInterstitialDisplayed(this);
        adListener.onInterstitialDismissed(this);
    }

    public void destroy() {
        loaded = false;
    }
}
