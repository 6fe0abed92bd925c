/*
 * Clicks each tile of the home screen hosted by MainActivity and inspects the Intent that
 * Robolectric recorded instead of starting it. The paper tiles must open SubjectActivity with the
 * category id, theme and title from resources. The other tiles must build a share chooser or Play
 * Store URIs.
 */
package com.sybevia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sybevia.AppApplication;
import com.sybevia.R;
import com.sybevia.activity.MainActivity;
import com.sybevia.activity.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * getNextStartedActivity removes the oldest recorded Intent and returns it, or null when
     * nothing was started.
     */
    private static Intent click(MainActivity activity, int tileId) {
        activity.findViewById(tileId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void papersTilesOpenTheirCategory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tiles = {R.id.ll_sample_paper_10, R.id.ll_sample_paper_12, R.id.ll_pre_paper_10, R.id.ll_pre_paper_12};
        // The tile, category and title arrays are index-aligned, so entry i of each describes one
        // tile.
        int[] categories = {R.integer.sample_paper_10, R.integer.sample_paper_12, R.integer.pre_paper_10, R.integer.pre_paper_12};
        int[] titles = {R.string.text_1, R.string.text_2, R.string.text_3, R.string.text_4};
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = click(activity, tiles[i]);
            assertEquals(SubjectActivity.class.getName(), intent.getComponent().getClassName());
            // Default 0 makes a missing extra fail unless the resource itself is 0.
            assertEquals(activity.getResources().getInteger(categories[i]), intent.getIntExtra("cat_id", 0));
            assertEquals(activity.getResources().getInteger(R.integer.theme), intent.getIntExtra("theme_type", 0));
            assertEquals(activity.getString(titles[i]), intent.getStringExtra("title"));
        }
    }

    @Test
    public void shareRateUpdateAndMoreApps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent chooser = click(activity, R.id.ll_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share Intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        String market = "market://details?id=niosboard.sybevia.previousyearpaper";
        assertEquals(market, click(activity, R.id.ll_rate).getDataString());
        assertEquals(market, click(activity, R.id.ll_update).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                click(activity, R.id.ll_more_app).getDataString());

        // With checkActivities on, starting an Intent that no activity resolves throws
        // ActivityNotFoundException instead of being recorded. The null result, with no exception
        // escaping the click, shows the rate tile handles a missing market app.
        shadowOf(AppApplication.getInstance()).checkActivities(true);
        assertNull(click(activity, R.id.ll_rate));
    }
}
