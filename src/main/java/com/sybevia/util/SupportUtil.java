package com.sybevia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;

public class SupportUtil {

    public static boolean isEmptyOrNull(String text) {
        return text == null || TextUtils.isEmpty(text);
    }

    /**
     * True when there is no active network or it is not connected.
     */
    public static boolean isNotConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo == null || !activeNetworkInfo.isConnected();
    }

    public static void showToastCentre(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastInternet(Context context) {
        showToastCentre(context, "No Internet Connection");
    }

    /**
     * Shares the text followed by the app's store link.
     */
    public static void share(String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text + "\nhttps://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Puts the adaptive banner into the layout when ads are on and the ads SDK has started.
     */
    public static void initAds(RelativeLayout relativeLayout, Activity activity) {
        if (AppConstant.IS_ADS_ENABLED && AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(relativeLayout, activity);
        }
    }

    /**
     * Inflates the ad layout into the container and binds the SDK's cached native ad into it.
     */
    public static void loadNativeAd(RelativeLayout container, boolean isBiggerNativeAd, int layoutRes) {
        if (container != null) {
            View nativeAdsLayout = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
            container.removeAllViews();
            container.addView(nativeAdsLayout);
            NativeAdsUIUtil.bindUnifiedNativeAd((Activity) container.getContext(),
                    new NativeUnifiedAdsFullViewHolder(container), isBiggerNativeAd);
        }
    }
}
