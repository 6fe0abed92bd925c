/*
 * Launches MainActivity through Robolectric and checks the app's wiring: the real application
 * class, the ads singleton, the first home tile's label, and the update and native-ad views.
 */
package com.sybevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.midanix.AdsSDK;
import com.sybevia.AppApplication;
import com.sybevia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does: the manifest's MainActivity with the real AppApplication. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsHomeTilesAndStartsAds() {
        // setup() runs create, start, post-create, resume and visible in order, so views added in
        // any of those steps can be found.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(AppApplication.class, activity.getApplication().getClass());
        assertNotNull(AdsSDK.getInstance());
        assertEquals(activity.getString(R.string.text_1),
                ((TextView) activity.findViewById(R.id.ll_sample_paper_10)).getText().toString());
        assertNotNull(activity.findViewById(R.id.ll_update));
        assertNotNull(activity.findViewById(R.id.rl_native_ads));
    }
}
