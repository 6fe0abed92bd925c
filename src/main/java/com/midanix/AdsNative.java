/*
 * Requests unified native ads for one ad unit and holds the latest ones in a UnifiedNativeAdCache,
 * which has a video slot and a non-video slot, each with its load time. cacheNativeAd starts a
 * load that fills the cache and notifies every callback registered with AdsSDK.
 * bindUnifiedNativeAd hands the cache to AdsUtil to fill a view holder, and bindAndCacheNativeAd
 * does both after short delays. It depends on AdsSDK.getInstance() being set, since it takes the
 * enabled flag, the mute setting and the shared AdRequest from there.
 */
package com.midanix;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.midanix.util.AdsUtil;
import com.midanix.util.UnifiedNativeAdCache;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdsNative {
    private Context context;
    private String adId;
    private UnifiedNativeAdCache unifiedNativeAdCache;
    private boolean isNativeAdCache = false;
    private boolean isInstallAd;
    private boolean isContentAd;
    private boolean isVideoAd;

    private AdLoader adLoader;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdsNative(Context context, String adId, boolean isInstallAd , boolean isContentAd, boolean isVideoAd) {
        this.context = context;
        this.adId = adId;
        this.isInstallAd = isInstallAd;
        this.isContentAd = isContentAd;
        this.isVideoAd = isVideoAd;
        unifiedNativeAdCache = new UnifiedNativeAdCache();
    }

    public boolean isNativeAdCache() {
        return isNativeAdCache;
    }

    /**
     * The isVideoAd argument shadows the field and alone decides whether video options are added.
     * Nothing is requested when adId is null or ads are disabled in AdsSDK.
     */
    public void cacheNativeAd(boolean isVideoAd) {

        if (adId != null && AdsSDK.getInstance().isIS_ADS_ENABLED()) {
            AdLoader.Builder builder = new AdLoader.Builder(context, adId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // A loaded ad replaces only the slot matching its content, so the cache can
                    // hold one video ad and one non-video ad at the same time.
                    if (unifiedNativeAd.getVideoController().hasVideoContent()) {
                        unifiedNativeAdCache.setCacheVideoUNA(unifiedNativeAd);
                        unifiedNativeAdCache.setCacheVideoUNATime(System.currentTimeMillis());
                    } else {
                        unifiedNativeAdCache.setCachedUNA(unifiedNativeAd);
                        unifiedNativeAdCache.setCachedUNATime(System.currentTimeMillis());
                    }
                    // Set once any ad loads and never cleared here, so it only means that at least
                    // one ad has been cached.
                    isNativeAdCache = true;
                    AdsSDK.getInstance().refreshAdsCallBack();
                }
            });

            if (isVideoAd) {
                // Whether video starts muted comes from the user's stored choice in AdsSDK, which
                // defaults to muted.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(AdsSDK.getInstance().isStartVideoAdsMuted()).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                builder.withNativeAdOptions(adOptions);
            }
            initAd(builder);
        }
    }

    public void bindUnifiedNativeAd(NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder,
                                    boolean isBiggerNativeAd) {
        AdsUtil.bindUnifiedNativeAd(unifiedNativeAdCache, nativeUnifiedAdsViewHolder, isBiggerNativeAd);
    }

    public void bindAndCacheNativeAd(final NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder,
                                     final boolean isBiggerNativeAd) {
        if (nativeUnifiedAdsViewHolder != null) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread. The bind runs after 10 ms and the next
            // load 100 ms after that.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    bindUnifiedNativeAd(nativeUnifiedAdsViewHolder, isBiggerNativeAd);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The follow-up load goes through the AdsNative registered with
                            // AdsSDK, which need not be this object, and it asks for video options
                            // because NATIVE_ADS_MODEL_ID is 1.
                            AdsSDK.getInstance().getAdsNative().cacheNativeAd(AdsSDK.NATIVE_ADS_MODEL_ID == 1);
                        }
                    }, 100);
                }
            }, 10);
        }
    }

    private void initAd(AdLoader.Builder builder){
        adLoader = builder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failed load is only logged with its error code, and the cache keeps
                        // its earlier ads.
                        Log.i("Nativeload failed", "" + errorCode);
                    }
                })
                .build();
        adLoader.loadAd(AdsSDK.getAdRequest());
    }
}
