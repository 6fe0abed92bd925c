package com.midanix.nativead;

import android.app.Activity;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;

public class NativeAdsUIUtil {

    /**
     * Binds the SDK's cached native ad into the holder, then caches the next one. Does nothing
     * while the SDK has no AdsNative or the activity is finishing.
     */
    public static void bindUnifiedNativeAd(Activity activity, NativeUnifiedAdsViewHolder viewHolder,
                                           boolean isBiggerNativeAd) {
        if (activity != null && !activity.isFinishing()
                && AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null) {
            AdsSDK.getInstance().getAdsNative().bindAndCacheNativeAd(viewHolder, isBiggerNativeAd);
        }
    }
}
