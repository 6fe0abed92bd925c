package com.midanix.util;

/**
 * Registered with AdsSDK.setAdsCallBack; told when a native ad has been cached.
 */
public interface AdsCallBack {
    void onNativeAdsCache();
}
