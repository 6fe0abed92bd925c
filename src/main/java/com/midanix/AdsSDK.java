/*
 * Ties the ad helpers together through a static instance set by whichever public constructor ran
 * last. Construction creates an AdsId, which loads ad unit IDs and calls back OnAdsLoad. That
 * callback initializes the Mobile Ads SDK, an interstitial and the native ad manager with either
 * test IDs or stored IDs. Banner methods recheck loading and place a banner in a given layout.
 * Other classes reach this object through getInstance for the enabled flag, the mute setting, the
 * shared AdRequest and the tag-keyed callbacks notified when a native ad is cached.
 */
package com.midanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

public class AdsSDK implements AdsId.OnAdsLoadListener {

    private Context context;
    private AdsBanner adsBanner;
    private static AdsSDK adsSDK;
    public static final String VIDEO_ADS_MUTE_SETTING = "video_ads_mute_setting";
    public static final int NATIVE_ADS_MODEL_ID = 1;
    private AdsNative adsNative;
    private AdsId adsId;
    private String packageName;
    private AdsInterstitial adsInterstitial;
    private boolean IS_ADS_ENABLED = true;
    private boolean isTestAds = false;
    private int pageCount = 0;
    private int PAGE_COUNT_SHOW_ADS = 8;

    /**
     * Callbacks are keyed by tag, so registering with an existing tag replaces the earlier
     * callback.
     */
    private HashMap<String,AdsCallBack> adsCallBackHashMap = new HashMap<>();
    private boolean isVideoNativeAdMuteStart = true;
    private boolean isInstallAd = true;
    private boolean isContentAd = true;
    private boolean isVideoAd = true;


    private NativeAdManager nativeAdManager;

    private AdsSDK(){

    }
    public AdsSDK(Context context, String packageName){
        this.init(context,packageName);
    }
    public AdsSDK(Context context, boolean isTestAds, String packageName){
        this.isTestAds = isTestAds;
        this.init(context,packageName);
    }
    public boolean isIS_ADS_ENABLED() {
        return IS_ADS_ENABLED;
    }
    public int getPAGE_COUNT_SHOW_ADS() {
        return PAGE_COUNT_SHOW_ADS;
    }
    public void setPAGE_COUNT_SHOW_ADS(int PAGE_COUNT_SHOW_ADS) {
        this.PAGE_COUNT_SHOW_ADS = PAGE_COUNT_SHOW_ADS;
    }
    public int getPageCount() {
        return pageCount;
    }
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
    public AdsInterstitial getAdsInterstitial() {
        return adsInterstitial;
    }
    /**
     * Returns null until one of the public constructors has run.
     */
    public static AdsSDK getInstance(){
        return adsSDK;
    }
    public void setIS_ADS_ENABLED(boolean IS_ADS_ENABLED) {
        this.IS_ADS_ENABLED = IS_ADS_ENABLED;
    }
    public void setTestAds(boolean isTestAds){
        this.isTestAds = isTestAds;
    }
    /**
     * Outside test mode the banner ID comes from preferences and is null until some remote config
     * activation has stored it.
     */
    public void setBannerAdsOnView(RelativeLayout relativeLayout){
        handleNetwork();
        if(IS_ADS_ENABLED) {
            adsBanner.initAds(relativeLayout,
                    isTestAds ? adsId.getTEST_ID_BANNER():adsId.getBannerAdId(),
                    AdSize.BANNER, context);
        }
    }
    public void setSmartBannerAdsOnView(RelativeLayout relativeLayout){
        handleNetwork();
        if(IS_ADS_ENABLED) {
            adsBanner.initAds(relativeLayout,
                    isTestAds ? adsId.getTEST_ID_BANNER():adsId.getBannerAdId(),
                    AdSize.SMART_BANNER, context);
        }
    }
    public void setAdoptiveBannerAdsOnView(RelativeLayout relativeLayout, Activity activity){
        handleNetwork();
        if(IS_ADS_ENABLED) {
            adsBanner.initAds(relativeLayout,
                    isTestAds ? adsId.getTEST_ID_BANNER():adsId.getBannerAdId(),
                    adsBanner.getAdSize(activity), context);
        }
    }
    /**
     * Reads the app's default preferences, a different file from the one AdsId uses, and treats a
     * missing value as muted.
     */
    public boolean isStartVideoAdsMuted(){
        SharedPreferences sharedPreferences = getDefaultSharedPref(context);
        return sharedPreferences.getBoolean(VIDEO_ADS_MUTE_SETTING,true);
    }
    /**
     * Each call builds a new request with the same four test device strings registered.
     */
    public static AdRequest getAdRequest() {
        AdRequest.Builder builder =  new AdRequest.Builder();
        builder.addTestDevice("5EE6CE7C3C2AB2E2EE53FC4C57272D71");
        builder.addTestDevice("2CEB07BE7AD549F4D2D3CE8DEB43ECCA");
        builder.addTestDevice("A3B8F86DEBE0A507D617C13499F8D9F2");
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        return builder.build();
    }
    public void showVideoAdsMutedSettings(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Video Ads Audio Setting");
        // Item 0 means muted and item 1 means sound, so a stored false preselects item 1 and a
        // missing value preselects item 0.
        int checkedItem = 0;
        SharedPreferences sharedPreferences = getDefaultSharedPref(activity);
        if(!sharedPreferences.getBoolean(VIDEO_ADS_MUTE_SETTING,true)){
            checkedItem = 1;
        }
        final int choice = checkedItem;
        builder.setSingleChoiceItems(new String[]{"Play with No Sound", "Play with Sound"}, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Writes only when the pick differs from the preselected item; picking index 0
                // stores true, meaning muted, and apply saves asynchronously.
                if(i!=choice) {
                    SharedPreferences sharedPreferences = getDefaultSharedPref(activity);
                    sharedPreferences.edit().putBoolean(VIDEO_ADS_MUTE_SETTING, i==0).apply();
                }
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public SharedPreferences getDefaultSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    boolean isConnected() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, and a missing active network
        // gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    static boolean isEmptyOrNull(String text) {
        return text == null || TextUtils.isEmpty(text);
    }


    public AdsNative getAdsNative() {
        return adsNative;
    }

    public void setAdsNative(AdsNative adsNative) {
        this.adsNative = adsNative;
    }



    public void setAdsCallBack(String tag , AdsCallBack adsCallBack) {
        this.adsCallBackHashMap.put(tag,adsCallBack);
    }

    public void removeAdsCallBack(String tag) {
        this.adsCallBackHashMap.remove(tag);
    }

    public void refreshAdsCallBack() {
        if(adsCallBackHashMap != null && adsCallBackHashMap.size() > 0 ){
            // Keys are copied into an array first, so a callback that adds or removes tags does
            // not break the iteration; the null check skips tags removed by an earlier callback
            // during the loop.
            for (String s : adsCallBackHashMap.keySet().toArray(new String[adsCallBackHashMap.keySet().size()])) {
                if(adsCallBackHashMap.get(s) != null) {
                    adsCallBackHashMap.get(s).onNativeAdsCache();
                }
            }
        }
    }

    public boolean isVideoNativeAdMuteStart() {
        return isVideoNativeAdMuteStart;
    }

    public void setVideoNativeAdMuteStart(boolean videoNativeAdMuteStart) {
        this.isVideoNativeAdMuteStart = videoNativeAdMuteStart;
    }

    private void init(Context context,String packageName){
        // The static instance is set before loading starts because startLoadingId may call
        // OnAdsLoad at once, and context must be set before that because initAds uses it.
        adsSDK = this;
        this.context = context;
        this.packageName = packageName;
        this.adsId = new AdsId(context,this,packageName);
        adsId.startLoadingId();
        adsBanner = new AdsBanner();
    }
    /**
     * Restarts loading while no activation has stored IDs yet; each such call can lead to another
     * OnAdsLoad, and so another initAds, once its fetch activates.
     */
    private void handleNetwork(){
        if(!adsId.isAdsPreLoad()) {
            adsId.startLoadingId();
        }
    }

    @Override
    public void OnAdsLoad() {
        // Runs immediately when IDs were stored before AdsId was built; otherwise it runs once
        // after each completed activation of a fetch started by init or handleNetwork.
        initAds();
    }

    public void setInstallAd(boolean installAd) {
        isInstallAd = installAd;
    }

    public void setContentAd(boolean contentAd) {
        isContentAd = contentAd;
    }

    public void setVideoAd(boolean videoAd) {
        isVideoAd = videoAd;
    }

    /**
     * Each call creates a fresh AdsInterstitial and reinitializes NativeAdManager, replacing the
     * instances held here before.
     */
    private void initAds(){
        MobileAds.initialize(context,
                isTestAds ? adsId.getTEST_ID_APP():adsId.getAppId());
        adsInterstitial = new AdsInterstitial(context,
                isTestAds ? adsId.getTEST_ID_INTERSTITIAL():adsId.getInterstitialId());
        nativeAdManager = NativeAdManager.init(context,isTestAds?adsId.getTEST_ID_NATIVE_ADVANCED():adsId.getNativeId());
    }
}
