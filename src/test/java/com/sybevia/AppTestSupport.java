package com.sybevia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.sybevia.retrofit.RetrofitServiceGenerator;
import com.sybevia.util.AppPreferences;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Shared set-up for the app's tests: the replacement servers, a signed install, waiting. */
public final class AppTestSupport {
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
}
