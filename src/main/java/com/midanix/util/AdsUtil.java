package com.midanix.util;

import android.view.View;
import android.widget.TextView;

import com.midanix.NativeUnifiedAdsViewHolder;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdsUtil {

    /**
     * Binds the cached video ad, else the cached non-video ad, into the holder's registered views
     * and hands it to the UnifiedNativeAdView, which fills the media view. With nothing cached the
     * ad view is hidden.
     */
    public static void bindUnifiedNativeAd(UnifiedNativeAdCache unifiedNativeAdCache,
                                           NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder,
                                           boolean isBiggerNativeAd) {
        UnifiedNativeAdView adView = nativeUnifiedAdsViewHolder.unifiedNativeAdView;
        if (adView == null) {
            return;
        }
        UnifiedNativeAd unifiedNativeAd = unifiedNativeAdCache.getCacheVideoUNA() != null
                ? unifiedNativeAdCache.getCacheVideoUNA() : unifiedNativeAdCache.getCachedUNA();
        if (unifiedNativeAd == null) {
            adView.setVisibility(View.GONE);
            return;
        }
        if (adView.getHeadlineView() instanceof TextView) {
            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        }
        if (adView.getCallToActionView() instanceof TextView) {
            ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        adView.setNativeAd(unifiedNativeAd);
        adView.setVisibility(View.VISIBLE);
    }
}
