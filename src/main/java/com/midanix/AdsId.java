/*
 * Keeps the ad unit IDs for one app in a private preferences file and refreshes them from Firebase
 * Remote Config. The constructor records once whether IDs were stored before. startLoadingId then
 * reports readiness to the OnAdsLoadListener at once when they were, and in every case starts a
 * fetch whose activated values handleRemoteConfig copies into preferences. The getters read
 * preferences, so they return null until some activation has stored a value, while the test ID
 * getters return fixed strings.
 */
package com.midanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AdsId {

    private SharedPreferences preferences;
    private Context context;
    private String packageName;
    private boolean isAdsPreLoad;
    /**
     * These strings serve both as the preference keys under which IDs are stored and as the
     * suffixes of the remote config parameter names built in getString.
     */
    private String bannerAdId = "banner_id";
    private String interstitialId = "interstitial_id";
    private String nativeId = "naitve_id";

    /**
     * Preference key of the flag that handleRemoteConfig sets to true; it decides whether
     * startLoadingId reports readiness immediately.
     */
    private String FIRST_LOAD = "first_load";

    private String rewardedVideoId = "reward_id";
    private String appId = "app_id";

    String TEST_ID_APP = "ca-app-pub-3940256099942544~3347511713";
    String TEST_ID_BANNER = "ca-app-pub-3940256099942544/6300978111";
    String TEST_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    String TEST_ID_REWARDED_VIDEO = "ca-app-pub-3940256099942544/5224354917";
    String TEST_ID_NATIVE_ADVANCED = "ca-app-pub-3940256099942544/2247696110";
    String TEST_ID_NATIVE_UNIFIED_VIDEO = "ca-app-pub-3940256099942544/1044960115";

    /**
     * Passed to fetch as the cache expiration in seconds, so fetched values younger than one hour
     * are reused instead of fetched again.
     */
    long cacheExpiration = 3600;
    private final FirebaseRemoteConfig remoteConfig;
    private OnAdsLoadListener onAdsLoadListener;

    /**
     * Reads the flag from preferences on every call, unlike the field of the same name that was
     * fixed in the constructor, so it turns true as soon as handleRemoteConfig has run.
     */
    public boolean isAdsPreLoad(){
        return preferences.getBoolean(FIRST_LOAD,false);
    }
    public void startLoadingId(){
        // When IDs were stored before construction, callers can set up ads with them right away,
        // and the fetch that follows still refreshes preferences for later reads.
        if(isAdsPreLoad){
            onAdsLoadListener.OnAdsLoad();
        }
        initAdsId();
    }

    public String getTEST_ID_APP() {
        return TEST_ID_APP;
    }

    public String getTEST_ID_BANNER() {
        return TEST_ID_BANNER;
    }

    public String getTEST_ID_INTERSTITIAL() {
        return TEST_ID_INTERSTITIAL;
    }

    public String getTEST_ID_REWARDED_VIDEO() {
        return TEST_ID_REWARDED_VIDEO;
    }

    public String getTEST_ID_NATIVE_ADVANCED() {
        return TEST_ID_NATIVE_ADVANCED;
    }

    interface OnAdsLoadListener {
        void OnAdsLoad();
    }

    /**
     * The fetched values are read once their activation completes. The listener is only called
     * again after that if nothing was stored when this object was built, so a preloaded start gets
     * exactly one callback. A failed fetch leaves the stored IDs unchanged and only logs.
     */
    private void initAdsId() {
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Task completed successfully
                            remoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(Task<Boolean> activation) {
                                    // Runs whether activation succeeded or not, reading whatever
                                    // values are active at that point; storing happens before the
                                    // callback, so the listener's getters already see the new IDs.
                                    handleRemoteConfig(remoteConfig);
                                    if(!isAdsPreLoad){
                                        onAdsLoadListener.OnAdsLoad();
                                    }
                                }
                            });
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Task failed with an exception
                        e.printStackTrace();
                    }
                });
    }

    public static boolean isEmptyOrNull(String text) {
        return text == null || TextUtils.isEmpty(text);
    }

    /**
     * Copies each remote parameter into preferences only when it is non-empty, so a missing
     * parameter keeps the previously stored ID; the flag is set afterwards even when every
     * parameter was empty.
     */
    private void handleRemoteConfig(FirebaseRemoteConfig remoteConfig){
        if(!isEmptyOrNull(getString(remoteConfig,appId))){
            setAppId(getString(remoteConfig,appId));
        }
        if(!isEmptyOrNull(getString(remoteConfig,rewardedVideoId))){
            setRewardedVideoId(getString(remoteConfig,rewardedVideoId));
        }
        if(!isEmptyOrNull(getString(remoteConfig,bannerAdId))){
            setBannerAdId(getString(remoteConfig,bannerAdId));
        }
        if(!isEmptyOrNull(getString(remoteConfig,interstitialId))){
            setInterstitialId(getString(remoteConfig,interstitialId));
        }
        if(!isEmptyOrNull(getString(remoteConfig,nativeId))) {
            setNativeId(getString(remoteConfig, nativeId));
        }

        preferences.edit().putBoolean(FIRST_LOAD,true).commit();
    }

    /**
     * Builds the parameter name from the package name with each dot replaced by an underscore,
     * followed by an underscore and the key; for example "com.example.app" and "banner_id" give
     * "com_example_app_banner_id". replaceAll takes a regex, so the dot is escaped.
     */
    private String getString(FirebaseRemoteConfig firebaseRemoteConfig,String key){
        return firebaseRemoteConfig.getString(packageName.replaceAll("\\.","_")+"_"+key);
    }

    /**
     * Preferences must exist before the flag is read, and the flag is captured only here, so later
     * changes to it do not alter how startLoadingId behaves for this object.
     */
    public AdsId(Context context,OnAdsLoadListener onAdsLoadListener,String packageName){
        this.context = context;
        this.packageName = packageName;
        this.onAdsLoadListener = onAdsLoadListener;
        this.preferences = getDefaultSharedPref();
        this.isAdsPreLoad = preferences.getBoolean(FIRST_LOAD,false);
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }
    /**
     * The file name comes from the context's own package, not the packageName argument, so stored
     * IDs are kept per installed app while remote parameter names follow the given package name.
     */
    public SharedPreferences getDefaultSharedPref() {
        return context.getSharedPreferences(
                context.getPackageName() + ".ads.sdk",
                Context.MODE_PRIVATE);
    }
    /**
     * Each of these getters returns null when no value has been stored under its key.
     */
    public String getAppId() {
        return preferences.getString(appId,null);
    }

    public void setAppId(String appId) {
        preferences.edit().putString(this.appId,appId).commit();
    }

    public String getBannerAdId() {
        return preferences.getString(bannerAdId,null);
    }

    public void setBannerAdId(String bannerAdId) {
        preferences.edit().putString(this.bannerAdId,bannerAdId).commit();
    }

    public String getInterstitialId() {
        return preferences.getString(interstitialId,null);
    }

    public void setInterstitialId(String interstitialId) {
        preferences.edit().putString(this.interstitialId,interstitialId).commit();
    }

    public String getNativeId() {
        return preferences.getString(nativeId,null);
    }

    public void setNativeId(String nativeId) {
        preferences.edit().putString(this.nativeId,nativeId).commit();
    }

    public String getRewardedVideoId() {
        return preferences.getString(rewardedVideoId,null);
    }

    public void setRewardedVideoId(String rewardedVideoId) {
        preferences.edit().putString(this.rewardedVideoId,rewardedVideoId).commit();
    }
}
