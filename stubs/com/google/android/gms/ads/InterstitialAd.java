// Stand-in for the ad service's InterstitialAd, which is not served here: only what GameView calls.
// There is no ad network: loading makes an ad ready at once, and showing one shows nothing and
// reports it closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // An ad is shown once
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
