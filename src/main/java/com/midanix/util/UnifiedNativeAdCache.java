/*
 * Holds one video and one non-video native ad, plus a stored time for each; each setter simply
 * replaces the previous value. AdsUtil.bindUnifiedNativeAd reads the video ad first and falls back
 * to the non-video ad. When both are null, it hides the ad view.
 */
package com.midanix.util;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The latest video and non-video native ads, each with the time it was stored.
 */
public class UnifiedNativeAdCache {
    private UnifiedNativeAd cacheVideoUNA;
    private long cacheVideoUNATime;
    private UnifiedNativeAd cachedUNA;
    private long cachedUNATime;

    public UnifiedNativeAd getCacheVideoUNA() {
        return cacheVideoUNA;
    }

    public void setCacheVideoUNA(UnifiedNativeAd cacheVideoUNA) {
        this.cacheVideoUNA = cacheVideoUNA;
    }

    public void setCacheVideoUNATime(long cacheVideoUNATime) {
        this.cacheVideoUNATime = cacheVideoUNATime;
    }

    public UnifiedNativeAd getCachedUNA() {
        return cachedUNA;
    }

    public void setCachedUNA(UnifiedNativeAd cachedUNA) {
        this.cachedUNA = cachedUNA;
    }

    public void setCachedUNATime(long cachedUNATime) {
        this.cachedUNATime = cachedUNATime;
    }
}
