package com.sybevia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.sybevia.activity.ContentActivity;
import com.sybevia.activity.SubjectActivity;
import com.sybevia.model.Content;
import com.sybevia.retrofit.RetrofitServiceGenerator;
import com.sybevia.util.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Shared set-up for the app's tests: the replacement servers, a signed install, screens, ads. */
public final class AppTestSupport {
    public static final String[] AD_KEYS = {"app_id", "banner_id", "interstitial_id", "naitve_id"};
    private static final String AD_KEY_PREFIX = "niosboard_sybevia_previousyearpaper_";
    private static boolean serving;

    /**
     * Starts the replacement content and config servers once per test JVM on the code's ports,
     * gives the app a signing certificate as a signed install has, forgets stored lists and points
     * the API at baseUrl.
     */
    public static AppApplication signedApp(String baseUrl) throws Exception {
        if (!serving) {
            ContentServer.start(8081, ContentServer.DATA, ContentServer.HOST_BOARD);
            ContentServer.start(443, ContentServer.DATA, ContentServer.HOST_BOARD);
            serving = true;
        }
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d")};
        for (int catId = 1; catId <= 4; catId++) {
            AppPreferences.setHomeData(app, "", catId);
        }
        AppPreferences.setBaseUrl(app, baseUrl);
        RetrofitServiceGenerator.changeApiBaseUrl();
        app.onCreate();
        return app;
    }

    /** Runs the main looper, with its clock, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static SubjectActivity openSubjects(int catId, int theme) {
        Intent intent = new Intent(AppApplication.getInstance(), SubjectActivity.class)
                .putExtra("cat_id", catId).putExtra("theme_type", theme).putExtra("title", "Papers");
        return Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
    }

    /** Waits for the list's row at position and returns its view with the given id. */
    public static TextView row(SubjectActivity activity, int position, int viewId) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    public static ContentActivity openContent() {
        Content content = new Content();
        content.setHeader_message("Mathematics");
        content.setDescription_mobile("<p>Paper</p>");
        Intent intent = new Intent(AppApplication.getInstance(), ContentActivity.class).putExtra("cat_id", content);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    /** Sets the remote-config parameters named in AD_KEYS, in that order. */
    public static void remoteAdIds(String... ids) {
        for (int i = 0; i < AD_KEYS.length; i++) {
            System.setProperty(AD_KEY_PREFIX + AD_KEYS[i], ids[i]);
        }
    }

    public static void clearRemoteAdIds() {
        for (String key : AD_KEYS) {
            System.clearProperty(AD_KEY_PREFIX + key);
        }
    }

    /** Starts the ads SDK as the app does, with remote ids, and lets its fetch complete. */
    public static AdsSDK startAds() {
        remoteAdIds("app-1", "banner-1", "interstitial-1", "native-1");
        AppApplication.getInstance().init();
        shadowOf(Looper.getMainLooper()).idle();
        return AppApplication.getInstance().getAdsSDK();
    }

    /** Runs the main looper past the ads SDK's bind and cache delays. */
    public static void settleAds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static String adHeadline(View adContainer) {
        return ((TextView) adContainer.findViewWithTag("ad_headline")).getText().toString();
    }
}
