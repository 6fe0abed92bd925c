package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsBanner {

    /**
     * Replaces the layout's children with a banner of the given unit and size. Without a unit id
     * nothing is shown.
     */
    public void initAds(RelativeLayout relativeLayout, String unitId, AdSize adSize, Context context) {
        if (relativeLayout == null || AdsSDK.isEmptyOrNull(unitId)) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(unitId);
        relativeLayout.removeAllViews();
        relativeLayout.addView(adView);
        adView.loadAd(AdsSDK.getAdRequest());
    }

    /**
     * The anchored adaptive size for the screen's width in dp.
     */
    public AdSize getAdSize(Activity activity) {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
