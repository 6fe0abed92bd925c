package com.midanix;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one interstitial loaded: the next is requested when the shown one closes.
 */
public class AdsInterstitial {
    private final InterstitialAd interstitialAd;

    public AdsInterstitial(Context context, String unitId) {
        interstitialAd = new InterstitialAd(context);
        if (!AdsSDK.isEmptyOrNull(unitId)) {
            interstitialAd.setAdUnitId(unitId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(AdsSDK.getAdRequest());
                }
            });
            interstitialAd.loadAd(AdsSDK.getAdRequest());
        }
    }

    /**
     * Shows the interstitial when one is loaded; returns whether it was shown.
     */
    public boolean showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }
}
