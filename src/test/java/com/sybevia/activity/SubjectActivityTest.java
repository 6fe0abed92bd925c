/*
 * Tests SubjectActivity's category list against a real network stack. Online and offline are
 * simulated by swapping the shadow ConnectivityManager's active network. The base URL is chosen
 * per test through AppTestSupport.signedApp. Responses arrive asynchronously, so checks go through
 * AppTestSupport.waitFor or row lookups rather than reading views at once. The cases are: a list
 * with ad rows that is also stored in AppPreferences, the stored list or no-internet view while
 * offline, an empty list, and which HTTP failures switch the base URL.
 */
package com.sybevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midanix.adapter.NativeAdsListAdapter;
import com.sybevia.AppApplication;
import com.sybevia.AppTestSupport;
import com.sybevia.R;
import com.sybevia.retrofit.RetrofitServiceGenerator;
import com.sybevia.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {
    /**
     * Replaced by setUp before each test, so stored data and base URL are read from the current
     * app instance.
     */
    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.signedApp(RetrofitServiceGenerator.BASE_URL);
    }

    /**
     * Going offline saves the current NetworkInfo in connected, and going online restores it. Call
     * setOnline(false) before setOnline(true): while connected is still null, "online" sets a null
     * network, which reads as offline. Tests that go offline end online again because connected is
     * static and outlives the test.
     */
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            connected = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? connected : null);
    }

    private static NetworkInfo connected;

    /**
     * Waits until the no-data text is shown and also requires the Try button to be visible, since
     * each no-data state offers a retry.
     */
    private static String noDataText(SubjectActivity activity) throws InterruptedException {
        TextView tvNoData = activity.findViewById(R.id.tv_no_data);
        AppTestSupport.waitFor(() -> tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_try).getVisibility());
        return tvNoData.getText().toString();
    }

    @Test
    public void listsCategoryWithAdRowsAndStoresIt() throws Exception {
        SubjectActivity activity = AppTestSupport.openSubjects(2, 2);

        assertEquals("Physics", AppTestSupport.row(activity, 0, R.id.adp_tv_title).getText().toString());
        assertEquals("01", AppTestSupport.row(activity, 0, R.id.adp_tv_count).getText().toString());
        assertEquals("02", AppTestSupport.row(activity, 2, R.id.adp_tv_count).getText().toString());
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        // Five adapter items include ad rows. Position 1 is a native ad, so position 2 holds the
        // second subject and its count reads "02".
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(NativeAdsListAdapter.ITEM_NATIVE_AD, list.getAdapter().getItemViewType(1));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        // Proves the fetched list was stored under category 2 for later offline use.
        assertTrue(AppPreferences.getHomeData(app, 2).contains("Physics"));
    }

    @Test
    public void offlineShowsStoredListElseNoInternetAndTryAgain() throws Exception {
        // Offline with nothing stored for category 3, the screen can only show "No Internet".
        setOnline(false);
        SubjectActivity activity = AppTestSupport.openSubjects(3, 1);
        assertEquals("No Internet", noDataText(activity));
        // Retrying while still offline gives a toast instead of a request.
        activity.findViewById(R.id.bt_try).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        activity.findViewById(R.id.bt_try).performClick();
        assertEquals("Hindi", AppTestSupport.row(activity, 0, R.id.adp_tv_title).getText().toString());

        setOnline(false);
        // The Hindi fetch above stored category 3, so this offline launch renders that stored list
        // instead of "No Internet".
        SubjectActivity offline = AppTestSupport.openSubjects(3, 4);
        assertEquals("H", AppTestSupport.row(offline, 0, R.id.adp_tv_count).getText().toString());
        assertEquals("Social Science", AppTestSupport.row(offline, 2, R.id.adp_tv_title).getText().toString());
        // Restores the saved network so later tests start online.
        setOnline(true);
    }

    @Test
    public void emptyListAndUnauthorizedSwitchNothing() throws Exception {
        // Category 99 returns an empty array. That gives "No Data" with no error toast, unlike the
        // failing calls below.
        assertEquals("No Data", noDataText(AppTestSupport.openSubjects(99, 1)));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Port 0 lets the OS pick a free port. The handler answers every path with 401 and a
        // length of -1, which means no body.
        HttpServer unauthorized = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        unauthorized.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        unauthorized.start();
        String url = "http://127.0.0.1:" + unauthorized.getAddress().getPort() + "/";
        try {
            AppTestSupport.signedApp(url);
            assertEquals("No Data", noDataText(AppTestSupport.openSubjects(1, 1)));
            assertEquals("Error, Please try later", ShadowToast.getTextOfLatestToast());
            // Sleeping and then draining the main looper gives any background base-URL switch time
            // to land. The next assertion then shows that a 401 keeps the current URL.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(url, AppPreferences.getBaseUrl(app));
        } finally {
            unauthorized.stop(0);
        }
    }

    @Test
    public void notFoundAndFailedCallSwitchToConfiguredHost() throws Exception {
        // One URL adds a path prefix the API routes lack, so the host answers not found. The other
        // uses port 8082, which ContentServer.main does not open, so the call fails.
        String[] brokenUrls = {"https://www.api-host.example:8081/missing/", "https://www.api-host.example:8082/"};
        for (String brokenUrl : brokenUrls) {
            AppTestSupport.signedApp(brokenUrl);
            SubjectActivity activity = AppTestSupport.openSubjects(4, 1);
            assertEquals("No Data", noDataText(activity));
            assertEquals("Error, Please try later", ShadowToast.getTextOfLatestToast());
            // Both failures make the app adopt the host_board value from the config endpoint,
            // which ContentServer.HOST_BOARD sets to this URL.
            AppTestSupport.waitFor(() -> "https://www.api-host.example/".equals(AppPreferences.getBaseUrl(app)));

            activity.findViewById(R.id.bt_try).performClick();
            // The retry uses the switched URL and now loads category 4.
            assertEquals("History", AppTestSupport.row(activity, 0, R.id.adp_tv_title).getText().toString());
        }
    }

    @Test
    public void pullToRefreshFetchesAgainAndStopsOffline() throws Exception {
        SubjectActivity activity = AppTestSupport.openSubjects(1, 1);
        // Waits for the first load to finish so it cannot refill the store after it is cleared.
        AppTestSupport.row(activity, 0, R.id.adp_tv_title);
        // Clearing the store makes the next waitFor prove that onRefresh fetched and stored again.
        AppPreferences.setHomeData(app, "", 1);
        activity.onRefresh();
        AppTestSupport.waitFor(() -> AppPreferences.getHomeData(app, 1).contains("Mathematics"));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        refresh.setRefreshing(true);
        setOnline(false);
        activity.onRefresh();
        setOnline(true);
        // Refreshing offline must stop the spinner that was set on just before, or it would keep
        // spinning.
        assertFalse(refresh.isRefreshing());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upGoesBack() {
        SubjectActivity activity = AppTestSupport.openSubjects(1, 1);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
