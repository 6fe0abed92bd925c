/*
 * Checks how AdsSDK gets its ad unit ids. Remote values, set through system properties, are
 * written to a private preferences file together with a first_load flag, and a later start reads
 * the stored ids at once. Also covers banners on content pages, interstitial pacing by page count,
 * the test-ads mode and the video-mute setting. Each test clears the remote id properties
 * afterwards.
 */
package com.midanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.sybevia.AppApplication;
import com.sybevia.AppTestSupport;
import com.sybevia.R;
import com.sybevia.activity.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The ads SDK as the app starts it (AppApplication.init), with ids from the remote-config stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsSDKTest {
    /**
     * The file name is the package name plus ".ads.sdk"; the SDK's stored ids are read back from
     * here.
     */
    private static SharedPreferences idPreferences() {
        Context app = AppApplication.getInstance();
        return app.getSharedPreferences(app.getPackageName() + ".ads.sdk", Context.MODE_PRIVATE);
    }

    @After
    public void clearRemoteIds() {
        AppTestSupport.clearRemoteAdIds();
    }

    @Test
    public void startStoresRemoteIdsOnceAndStartsAdsWithThem() {
        AdsSDK adsSDK = AppTestSupport.startAds();
        // A second init must keep the same AdsSDK; the assertSame checks below depend on that.
        AppApplication.getInstance().init();

        assertSame(adsSDK, AppApplication.getInstance().getAdsSDK());
        assertSame(adsSDK, AdsSDK.getInstance());
        assertEquals("banner-1", idPreferences().getString("banner_id", null));
        assertEquals("native-1", idPreferences().getString("naitve_id", null));
        assertTrue(idPreferences().getBoolean("first_load", false));
        assertEquals("native-1", adsSDK.getAdsNative().getAdId());
        // True means an interstitial was loaded as soon as the SDK started.
        assertTrue(adsSDK.getAdsInterstitial().showInterstitial());
    }

    @Test
    public void firstFetchStoresAndStartsWithTheIdsItActivates() {
        // Nothing is stored before this test, so the ids come only from the fetch, which finishes
        // once the main looper is idled.
        AppTestSupport.remoteAdIds("app-2", "banner-2", "interstitial-2", "native-2");
        AppApplication.getInstance().init();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("banner-2", idPreferences().getString("banner_id", null));
        assertEquals("native-2", AdsSDK.getInstance().getAdsNative().getAdId());
    }

    @Test
    public void storedIdsStartAtOnceEmptyValuesKeepThemAndTestAdsUseTestIds() {
        AppTestSupport.startAds();
        // With empty remote values, the new AdsSDK still starts with the stored native-1; after
        // the fetch, the stored id stays native-1 rather than being overwritten by the empty
        // value.
        AppTestSupport.remoteAdIds("", "", "", "");
        AdsSDK again = new AdsSDK(AppApplication.getInstance(), "niosboard.sybevia.previousyearpaper");
        assertEquals("native-1", again.getAdsNative().getAdId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("native-1", idPreferences().getString("naitve_id", null));

        // The true flag selects test ads: both the native and the banner unit ids are fixed test
        // ids, not the stored ones.
        AdsSDK testAds = new AdsSDK(AppApplication.getInstance(), true, "niosboard.sybevia.previousyearpaper");
        assertEquals("ca-app-pub-3940256099942544/2247696110", testAds.getAdsNative().getAdId());
        RelativeLayout layout = new RelativeLayout(AppApplication.getInstance());
        // The banner is added as child 0 of the layout, which is why the next line casts
        // getChildAt(0).
        testAds.setBannerAdsOnView(layout);
        assertEquals("ca-app-pub-3940256099942544/6300978111", ((AdView) layout.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void pagesShowBannerOfStoredUnitUnlessAdsAreOff() {
        AdsSDK adsSDK = AppTestSupport.startAds();
        // Opening a content page puts an AdView with the stored banner id into rlBannerAds.
        RelativeLayout banner = AppTestSupport.openContent().findViewById(R.id.rlBannerAds);
        assertEquals("banner-1", ((AdView) banner.getChildAt(0)).getAdUnitId());

        // With ads switched off, a newly opened page leaves its banner container empty.
        adsSDK.setIS_ADS_ENABLED(false);
        banner = AppTestSupport.openContent().findViewById(R.id.rlBannerAds);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialShowsEveryPageCountPagesAndLoadsTheNext() {
        AdsSDK adsSDK = AppTestSupport.startAds();
        // Each BrowserActivity setup runs PageAdsAppCompactActivity.onCreate once and so counts
        // one page.
        Intent page = new Intent(AppApplication.getInstance(), BrowserActivity.class).putExtra("data", "https://example.org/");
        Robolectric.buildActivity(BrowserActivity.class, page).setup();
        // The first page finds count 0, below the limit, and stores 0 + 1 = 1.
        assertEquals(1, adsSDK.getPageCount());
        for (int i = 1; i < adsSDK.getPAGE_COUNT_SHOW_ADS(); i++) {
            Robolectric.buildActivity(BrowserActivity.class, page).setup();
        }
        // After PAGE_COUNT_SHOW_ADS pages, the count equals the limit; with a limit of 3, pages
        // one to three leave it at 3.
        assertEquals(adsSDK.getPAGE_COUNT_SHOW_ADS(), adsSDK.getPageCount());
        // This page finds count >= limit, shows the interstitial, resets to 0 and then adds 1,
        // giving 1.
        Robolectric.buildActivity(BrowserActivity.class, page).setup();
        assertEquals(1, adsSDK.getPageCount());
        // The test expects another interstitial to be ready after the one just shown.
        assertTrue(adsSDK.getAdsInterstitial().showInterstitial());
    }

    @Test
    public void videoAdsMuteSettingIsStoredAndRead() {
        AdsSDK adsSDK = AppTestSupport.startAds();
        // Video ads start muted until the user changes the setting.
        assertTrue(adsSDK.isStartVideoAdsMuted());
        Activity activity = AppTestSupport.openContent();
        adsSDK.showVideoAdsMutedSettings(activity);
        // Choosing item 1 in the settings dialog turns muting off; isStartVideoAdsMuted then reads
        // the changed setting.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(adsSDK.isStartVideoAdsMuted());
    }
}
