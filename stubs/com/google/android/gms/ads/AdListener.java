// Stand-in for the ad service's AdListener, which is not served here: only what GameView calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
