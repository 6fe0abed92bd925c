/*
 * Checks that native ads cached through NativeAdManager reach the app's screens. The home screen's
 * native slot stays empty until the cache fills, then binds once. Content pages and list ad rows
 * show the cached ad's headline.
 */
package com.midanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sybevia.AppApplication;
import com.sybevia.AppTestSupport;
import com.sybevia.R;
import com.sybevia.activity.MainActivity;
import com.sybevia.activity.SubjectActivity;
import com.sybevia.retrofit.RetrofitServiceGenerator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Native ads cached by NativeAdManager and bound into the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    @After
    public void clearRemoteIds() {
        AppTestSupport.clearRemoteAdIds();
    }

    @Test
    public void homeWaitsForTheCachedAdAndBindsItOnce() {
        Context app = AppApplication.getInstance();
        // The stored id and first_load flag let the SDK start with native-1 at once, without
        // waiting for a remote fetch.
        app.getSharedPreferences(app.getPackageName() + ".ads.sdk", Context.MODE_PRIVATE).edit()
                .putBoolean("first_load", true).putString("naitve_id", "native-1").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();
        RelativeLayout ads = activity.findViewById(R.id.rl_native_ads);
        // Nothing is bound before the looper runs, because caching and binding happen after a
        // delay.
        assertEquals(0, ads.getChildCount());

        AppTestSupport.settleAds();
        assertEquals("Test ad", AppTestSupport.adHeadline(ads));
        View bound = ads.getChildAt(0);
        // Firing the cache callback again must not replace the bound view; the same child
        // afterwards proves the slot was not refilled.
        AdsSDK.getInstance().refreshAdsCallBack();
        AppTestSupport.settleAds();
        assertSame(bound, ads.getChildAt(0));
    }

    @Test
    public void contentAndListAdRowsShowTheCachedAd() throws Exception {
        // Starts the content server and points the API at it so the subject list has rows to show.
        AppTestSupport.signedApp(RetrofitServiceGenerator.BASE_URL);
        AppTestSupport.startAds();
        View contentAd = AppTestSupport.openContent().findViewById(R.id.rlNativeAd);
        AppTestSupport.settleAds();
        assertEquals("Test ad", AppTestSupport.adHeadline(contentAd));

        SubjectActivity subjects = AppTestSupport.openSubjects(1, 1);
        // Waits until row 0 is laid out, so the ad row at position 1 exists when the list is
        // queried.
        AppTestSupport.row(subjects, 0, R.id.adp_tv_title);
        View adRow = ((RecyclerView) subjects.findViewById(R.id.itemsRecyclerView))
                .findViewHolderForAdapterPosition(1).itemView;
        AppTestSupport.settleAds();
        assertEquals("Test ad", AppTestSupport.adHeadline(adRow));
    }
}
