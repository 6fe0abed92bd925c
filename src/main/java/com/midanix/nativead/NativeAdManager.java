package com.midanix.nativead;

import android.content.Context;

import com.midanix.AdsNative;
import com.midanix.AdsSDK;

/**
 * Starts the SDK's native ads: one AdsNative for the native unit id, handed to AdsSDK.
 */
public class NativeAdManager {

    private NativeAdManager() {
    }

    public static NativeAdManager init(Context context, String nativeId) {
        AdsNative adsNative = new AdsNative(context, nativeId, true, true, true);
        AdsSDK.getInstance().setAdsNative(adsNative);
        adsNative.cacheNativeAd(AdsSDK.NATIVE_ADS_MODEL_ID == 1);
        return new NativeAdManager();
    }
}
