/*
 * Drives NativeUniqueAdsAdapter, SingleNativeAdapter and NativePagerAdapter by hand, without a
 * RecyclerView or ViewPager. Each test starts ads, builds three entries with model ids 0, 1, 0,
 * creates and binds every position, then runs the looper so the delayed ad binding lands. Plain
 * rows are TextViews reading "row N", so assertions tell content rows from ad rows by that text or
 * by the ad_headline tag. The @After step clears the remote id properties so the next test starts
 * clean.
 */
package com.midanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeUniqueAdsAdapter;
import com.sybevia.AppTestSupport;
import com.sybevia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SDK's other adapters, used as a library caller would: entry 1 is an ad placeholder. */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    /**
     * Filled only by setUpEntries, so every test must call it before building an adapter.
     */
    private final List<BaseAdModelClass> entries = new ArrayList<>();
    /**
     * Records each onLoadMore call; a single "more" means the adapter reported its last position
     * exactly once.
     */
    private final List<String> loadMore = new ArrayList<>();
    private Activity activity;
    private ViewGroup parent;

    private void setUpEntries() {
        AppTestSupport.startAds();
        activity = AppTestSupport.openContent();
        parent = new FrameLayout(activity);
        // Model id 1 marks an ad placeholder, so position 1 is the ad row and positions 0 and 2
        // are content rows.
        for (int modelId : new int[]{0, 1, 0}) {
            BaseAdModelClass entry = new BaseAdModelClass();
            entry.setModelId(modelId);
            entries.add(entry);
        }
    }

    /**
     * RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around a TextView.
     */
    private static RecyclerView.ViewHolder rowHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    private static View bindRow(View row, int position) {
        ((TextView) row).setText("row " + position);
        return row;
    }

    /**
     * Does what a RecyclerView would do for each position: create a holder for that position's
     * view type, then bind it. Binding position 2, the last one, is what triggers onLoadMore.
     */
    private void bindAll(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, List<RecyclerView.ViewHolder> holders) {
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
        }
    }

    @After
    public void clearRemoteIds() {
        AppTestSupport.clearRemoteAdIds();
    }

    @Test
    public void uniqueAdsAdapterBindsItsOwnAdIntoAdRows() {
        setUpEntries();
        NativeUniqueAdsAdapter adapter = new NativeUniqueAdsAdapter(entries, R.layout.native_list_ad_app_install,
                () -> loadMore.add("more")) {
            protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
                return rowHolder(parent);
            }

            protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindRow(holder.itemView, position);
            }
        };
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        bindAll(adapter, holders);
        // The headline only appears after the SDK's delayed bind, so the looper must run before
        // the ad row is checked.
        AppTestSupport.settleAds();

        assertEquals("row 2", ((TextView) holders.get(2).itemView).getText().toString());
        // The ad position gets the adapter's own full-ad holder rather than the row holder from
        // onAbstractCreateViewHolder.
        assertTrue(holders.get(1) instanceof NativeUnifiedAdsFullViewHolder);
        assertEquals("Test ad", AppTestSupport.adHeadline(holders.get(1).itemView));
        assertEquals(Arrays.asList("more"), loadMore);
    }

    @Test
    public void singleNativeAdapterGivesAdEntriesAnAdRow() {
        setUpEntries();
        SingleNativeAdapter adapter = new SingleNativeAdapter(entries, R.layout.native_list_ad_app_install, 0,
                () -> loadMore.add("more")) {
            protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
                return rowHolder(parent);
            }

            protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindRow(holder.itemView, position);
            }
        };
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        bindAll(adapter, holders);
        AppTestSupport.settleAds();

        // Position 1's model id 1 maps to ITEM_NATIVE_AD, and that type gets the adapter's
        // AdsViewHolder, which is checked below.
        assertEquals(SingleNativeAdapter.ITEM_NATIVE_AD, adapter.getItemViewType(1));
        assertEquals("row 0", ((TextView) holders.get(0).itemView).getText().toString());
        assertTrue(holders.get(1) instanceof SingleNativeAdapter.AdsViewHolder);
        assertEquals("Test ad", AppTestSupport.adHeadline(holders.get(1).itemView));
        assertEquals(Arrays.asList("more"), loadMore);
    }

    @Test
    public void pagerAdapterGivesAdEntriesTheAdPage() {
        setUpEntries();
        NativePagerAdapter adapter = new NativePagerAdapter(entries, R.layout.native_pager_ad_app_install, activity) {
            protected View customInstantiateItem(ViewGroup container, int position) {
                return bindRow(new TextView(container.getContext()), position);
            }
        };
        // Pages go straight into the plain FrameLayout parent: position 0 a content page, position
        // 1 the ad page.
        View page = (View) adapter.instantiateItem(parent, 0);
        View adPage = (View) adapter.instantiateItem(parent, 1);
        AppTestSupport.settleAds();

        assertEquals("row 0", ((TextView) page).getText().toString());
        assertEquals("Test ad", AppTestSupport.adHeadline(adPage));
        // The page view returned by instantiateItem serves as its own key object.
        assertTrue(adapter.isViewFromObject(adPage, adPage));

        // A later ad page takes the one shared ad view and leaves its neighbours in the pager; the
        // older ad page's destroy leaves it where it now shows.
        entries.add(entries.get(1));
        // The appended entry reuses the ad model, so position 3 becomes a second ad page.
        adapter.instantiateItem(parent, 2);
        assertSame(adPage, adapter.instantiateItem(parent, 3));
        // The parent holds page 0, page 2 and the one ad view: 3 children, not 4.
        assertEquals(3, parent.getChildCount());
        adapter.destroyItem(parent, 1, adPage);
        assertSame(parent, adPage.getParent());
        adapter.destroyItem(parent, 3, adPage);
        // Destroying position 3, where the ad view now shows, removes it, so the count drops from
        // 3 to 2.
        assertEquals(2, parent.getChildCount());
    }

    @Test
    public void pagerAdapterFromAContextLoadsFullAdWithoutCrashing() {
        setUpEntries();
        // The cast selects the constructor that takes a Context rather than an Activity; the test
        // checks that loadFullAd still fills the layout on that path.
        NativePagerAdapter adapter = new NativePagerAdapter(entries, R.layout.native_pager_ad_app_install, (Context) activity) {
            protected View customInstantiateItem(ViewGroup container, int position) {
                return bindRow(new TextView(container.getContext()), position);
            }
        };
        RelativeLayout fullAd = new RelativeLayout(activity);
        adapter.loadFullAd(fullAd);
        AppTestSupport.settleAds();

        // Exactly one child: the inflated full ad layout.
        assertEquals(1, fullAd.getChildCount());
    }
}
