/*
 * Loads one native ad for a single view holder and binds it there as soon as it arrives, using its
 * own UnifiedNativeAdCache rather than the one in AdsNative. The AdsNative passed in supplies only
 * the context and ad unit ID. The load starts from the constructor, and failures go through a
 * retry counter bounded by MAX_REQ_FAIL_COUNT.
 */
package com.midanix;

import android.text.TextUtils;

import com.midanix.util.AdsUtil;
import com.midanix.util.UnifiedNativeAdCache;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdsNativeUnique {
    private AdsNative adsNative;
    private boolean isVideoAd,isSmallNative;
    private NativeUnifiedAdsViewHolder adsViewHolder;
    private int failedRequestCount = 0;
    /**
     * With the limit at 0, the check failedRequestCount < 0 is false on the first failure, so no
     * reload happens.
     */
    public final static int MAX_REQ_FAIL_COUNT = 0;

    private UnifiedNativeAdCache unifiedNativeAdCache;
    public AdsNativeUnique(AdsNative adsNative, boolean isVideoAd, NativeUnifiedAdsViewHolder adsViewHolder,boolean isSmallNative) {
        this.adsNative = adsNative;
        this.isVideoAd = isVideoAd;
        this.adsViewHolder = adsViewHolder;
        this.isSmallNative = isSmallNative;
        // With a null AdsNative or a null view holder nothing is loaded and the cache stays null.
        if(adsNative != null && adsViewHolder != null){
            unifiedNativeAdCache = new UnifiedNativeAdCache();
            init();
        }
    }
    private AdLoader adLoader;
    private void init() {

        // Skips the request when the ad unit ID is empty or the context is null.
        if (!TextUtils.isEmpty(adsNative.getAdId()) && adsNative.getContext() != null) {
            AdLoader.Builder builder = new AdLoader.Builder(adsNative.getContext(), adsNative.getAdId());
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    if (unifiedNativeAd.getVideoController().hasVideoContent()) {
                        unifiedNativeAdCache.setCacheVideoUNA(unifiedNativeAd);
                        unifiedNativeAdCache.setCacheVideoUNATime(System.currentTimeMillis());
                    } else {
                        unifiedNativeAdCache.setCachedUNA(unifiedNativeAd);
                        unifiedNativeAdCache.setCachedUNATime(System.currentTimeMillis());
                    }
                    if (adsViewHolder != null){
                        // isSmallNative is passed as the binder's size flag.
                        AdsUtil.bindUnifiedNativeAd(unifiedNativeAdCache, adsViewHolder, isSmallNative);
                    }
                }
            });

            if (isVideoAd) {
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(AdsSDK.getInstance().isStartVideoAdsMuted()).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                builder.withNativeAdOptions(adOptions);
            }

            initAd(builder);
        }
    }

    private void initAd(AdLoader.Builder builder){
        adLoader = builder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if(failedRequestCount < MAX_REQ_FAIL_COUNT){
                            failedRequestCount++;
                            // A retry reuses the same builder, so the new loader keeps the same
                            // listeners and options and replaces the previous one in adLoader.
                            initAd(builder);
                        }
                    }
                })
                .build();
        adLoader.loadAd(AdsSDK.getAdRequest());
    }
}
