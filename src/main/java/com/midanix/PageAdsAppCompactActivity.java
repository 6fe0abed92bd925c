package com.midanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Counts each opened page in AdsSDK's pageCount and shows the interstitial once the count has
 * reached PAGE_COUNT_SHOW_ADS, then counts again from the start.
 */
public class PageAdsAppCompactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsSDK adsSDK = AdsSDK.getInstance();
        if (adsSDK != null) {
            int pageCount = adsSDK.getPageCount();
            if (adsSDK.isIS_ADS_ENABLED() && pageCount >= adsSDK.getPAGE_COUNT_SHOW_ADS()
                    && adsSDK.getAdsInterstitial() != null
                    && adsSDK.getAdsInterstitial().showInterstitial()) {
                pageCount = 0;
            }
            adsSDK.setPageCount(pageCount + 1);
        }
    }
}
