/*
 * Static getters and setters over one SharedPreferences file named after the app's package. The
 * file is opened once and cached. Per-category values use a key prefix followed by the category
 * id. Each getter returns a fixed default when its key is absent. Two further methods hash the
 * app's signing certificate: one returns a Base64 SHA-1 string, which RetrofitServiceGenerator
 * sends as the Authorization header, and the other returns raw SHA-256 bytes.
 */
package com.sybevia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppPreferences {

    private static SharedPreferences sharedPreferences;

    public static final String BASE_URL = "";

    public static final String API_HOME_URL = "api_Home_url";

    /**
     * The first caller's Context opens the file in private mode. Later calls reuse the cached
     * object and use their Context only on the first call.
     */
    private static SharedPreferences getSharedPreferenceObj(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }


    // Retrive PlayLevel for Quize Category
    public static final String PLAY_LEVEL = "play_level-";

    /**
     * The key joins the prefix and the id, so cat_id 7 reads "play_level-7". A category with no
     * saved level starts at 1.
     */
    public static int getPlayLevel(Context context, int cat_id) {
        return getSharedPreferenceObj(context).getInt(PLAY_LEVEL + cat_id, 1);
    }

    // Save PlayLevel for Quize Category
    public static void setPlayLevel(Context context, int level, int cat_id) {
        // commit writes synchronously and its boolean result is ignored. The other setters use
        // apply, which updates memory at once and writes to disk in the background.
        getSharedPreferenceObj(context).edit().putInt(PLAY_LEVEL + cat_id, level).commit();
    }

    // Retrive HomeData
    public static final String HOME_DATA = "home_data_";

    public static String getHomeData(Context context, int cat_id) {
        // For example, cat_id 3 reads "home_data_3". It returns "" when nothing has been cached
        // for that category.
        return getSharedPreferenceObj(context).getString(HOME_DATA + cat_id, "");
    }

    // Save HomeData
    public static void setHomeData(Context context, String value, int cat_id) {
        getSharedPreferenceObj(context).edit().putString(HOME_DATA + cat_id, value).apply();
    }


    /* Preference Key for Font Size setting */
    public static final String FONT_SIZE = "font_size";
    /* Preference Key for Web Font Size setting */
    public static final String WEBFONT_SIZE = "web_font_size";

    // Retrive Font Size
    public static int getFontSize(Context context) {
        // Defaults to 18 until a size is saved.
        return getSharedPreferenceObj(context).getInt(FONT_SIZE, 18);
    }

    // Set Font Size
    public static void setFontSize(Context context, int font) {
        getSharedPreferenceObj(context).edit().putInt(FONT_SIZE, font).apply();
    }

    // Retrive WebView Font Size
    public static int getWebFontSize(Context context) {
        // Defaults to 110 until a size is saved.
        return getSharedPreferenceObj(context).getInt(WEBFONT_SIZE, 110);
    }

    // Set WebView Font Size
    public static void setWebFontSize(Context context, int font) {
        getSharedPreferenceObj(context).edit().putInt(WEBFONT_SIZE, font).apply();
    }

    // Retrive MaxId of Daily Update
    public static final String MAXID_DAILY_UPDATE = "daily_update";

    public static int getMaxIdDailyUpdate(Context context) {
        // Returns 0 when no max id has been stored.
        return getSharedPreferenceObj(context).getInt(MAXID_DAILY_UPDATE, 0);
    }

    // Set MaxId of Daily Update
    public static void setMaxIdDailyUpdate(Context context, int value) {
        getSharedPreferenceObj(context).edit().putInt(MAXID_DAILY_UPDATE, value).apply();
    }

    // Set Home API Url
    public static void setHomeBaseUrl(Context context, String value) {
        // Writes under api_Home_url, a different key from api_url, which getBaseUrl reads.
        getSharedPreferenceObj(context).edit().putString(API_HOME_URL, value).apply();
    }


    // Day/Night Mode
    public static final String DAY_MODE = "dayMode";

    // Retrive True for Day or False for Night mode
    public static boolean isDayMode(Context context) {
        // An app that has never saved a mode reports day mode.
        return getSharedPreferenceObj(context).getBoolean(DAY_MODE, true);
    }

    // Set Day or Night Mode
    public static void setDayMode(Context context, boolean value) {
        getSharedPreferenceObj(context).edit().putBoolean(DAY_MODE, value).apply();
    }

    public static final String API_URL = "api_url";

    // Retrieve Api_URL form Preference
    public static String getBaseUrl(Context context) {
        // Returns "" when unset, and RetrofitServiceGenerator then falls back to its BASE_URL.
        return getSharedPreferenceObj(context).getString(API_URL, "");
    }

    // Save Api_URL to Preference
    public static void setBaseUrl(Context context, String value) {
        // Retrofit picks up the new value only after RetrofitServiceGenerator.changeApiBaseUrl is
        // called.
        getSharedPreferenceObj(context).edit().putString(API_URL, value).apply();
    }

    public static String getSecurityCode(Context context) {
        String sig = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Each pass replaces sig, so the returned string comes from the last signature in the
            // array. For one signer it is that certificate's digest.
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // A 20-byte SHA-1 digest encodes to 28 Base64 characters: 7 groups of 4, with one
                // '=' pad and no line break.
                sig = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NameNotFoundException thrown");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown");
        }
        // Stays null when the package lookup or the digest algorithm fails.
        return sig;
    }

    public static byte[] getSecurityCodeByte(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature is hashed. An empty array falls through to return null.
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md;
                md = MessageDigest.getInstance("SHA-256");
                md.update(signature.toByteArray());
                // Raw 32-byte SHA-256 digest, not Base64-encoded.
                return md.digest();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NameNotFoundException thrown");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown");
        }
        return null;
    }
}
