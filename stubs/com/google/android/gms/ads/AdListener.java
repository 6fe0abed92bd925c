/*
 * Stand-in for Google Mobile Ads, which no registry serves: only the members the app calls, with
 * no ad network behind them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
