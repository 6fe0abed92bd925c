/*
 * Builds the home screen in one of four layouts chosen by a theme integer resource and routes its
 * tiles: four paper tiles open SubjectActivity with a category id and title taken from resources,
 * and the others open the store page, share or the developer page. A native ad is shown in
 * rl_native_ads at once when the ads SDK already has one cached. Otherwise the fragment registers
 * itself as ads callback under its class name, and onNativeAdsCache unregisters it and retries
 * once. onDestroyView also removes the callback.
 */
package com.sybevia.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.midanix.AdsSDK;
import com.midanix.util.AdsCallBack;
import com.sybevia.R;
import com.sybevia.activity.SubjectActivity;
import com.sybevia.util.AppConstant;
import com.sybevia.util.SupportUtil;

public class HomeFragment extends Fragment implements View.OnClickListener, AdsCallBack {
    private Activity activity;
    private View view;
    /**
     * Theme number 1 to 4, read in initDataFromArgs; it indexes layoutRes and is passed on to
     * SubjectActivity.
     */
    private int themePosition = 1;
    private RelativeLayout rlNativeAd;
    /**
     * Set once the cache callback has fired, so loadNativeAds never registers the callback a
     * second time.
     */
    private boolean isNativeCallBack = false;

    private int[] layoutRes = {
            R.layout.frag_home_1,
            R.layout.frag_home_2,
            R.layout.frag_home_3,
            R.layout.frag_home_4
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs before inflate, since the layout is chosen by themePosition.
        initDataFromArgs();
        view = inflater.inflate(layoutRes[themePosition - 1], container, false);
        activity = getActivity();
        initView();
        loadNativeAds();
        return view;
    }

    private void initDataFromArgs() {
        themePosition = getActivity().getResources().getInteger(R.integer.theme);
    }

    private void initView() {
        rlNativeAd = view.findViewById(R.id.rl_native_ads);
        view.findViewById(R.id.ll_sample_paper_10).setOnClickListener(this);
        view.findViewById(R.id.ll_sample_paper_12).setOnClickListener(this);
        view.findViewById(R.id.ll_pre_paper_10).setOnClickListener(this);
        view.findViewById(R.id.ll_pre_paper_12).setOnClickListener(this);
        view.findViewById(R.id.ll_rate).setOnClickListener(this);
        view.findViewById(R.id.ll_share).setOnClickListener(this);
        view.findViewById(R.id.ll_more_app).setOnClickListener(this);
        // Only some layouts have an update tile, so a missing one is allowed.
        if (view.findViewById(R.id.ll_update) != null)
        view.findViewById(R.id.ll_update).setOnClickListener(this);
    }

    private void loadNativeAds() {
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null) {
            // With no cached ad, the fragment waits for onNativeAdsCache instead of loading now.
            if (rlNativeAd != null && AdsSDK.getInstance().getAdsNative().isNativeAdCache()) {
                SupportUtil.loadNativeAd(rlNativeAd, true, R.layout.native_list_ad_app_install);
            } else {
                if (!isNativeCallBack)
                AdsSDK.getInstance().setAdsCallBack(getClass().getName(), this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A callback still registered would keep this fragment's views after they are gone.
        if (AdsSDK.getInstance() != null)
        AdsSDK.getInstance().removeAdsCallBack(getClass().getName());
    }

    @Override
    public void onNativeAdsCache() {
        // The flag makes this run once; the reload then shows the cached ad, or does nothing more
        // if none is cached.
        if (!isNativeCallBack) {
            isNativeCallBack = true;
            if (AdsSDK.getInstance() != null)
            AdsSDK.getInstance().removeAdsCallBack(getClass().getName());
            loadNativeAds();
        }
    }

    @Override
    public void onClick(View view) {
        // Offline only adds a toast; the tapped action still runs below.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        switch (view.getId()) {
            case R.id.ll_sample_paper_10:
                // Category ids come from integer resources; SubjectActivity reads them back as
                // CAT_ID.
                openActivity(getResources().getInteger(R.integer.sample_paper_10),
                        getString(R.string.text_1));
                break;

            case R.id.ll_sample_paper_12:
                openActivity(getResources().getInteger(R.integer.sample_paper_12),
                        getString(R.string.text_2));
                break;
            case R.id.ll_pre_paper_10:
                openActivity(getResources().getInteger(R.integer.pre_paper_10),
                        getString(R.string.text_3));
                break;
            case R.id.ll_pre_paper_12:
                openActivity(getResources().getInteger(R.integer.pre_paper_12),
                        getString(R.string.text_4));
                break;
            case R.id.ll_rate:
            // Both tiles open this app's store page.
            case R.id.ll_update:
                rateUs();
                break;
            case R.id.ll_share:
                SupportUtil.share("", activity);
                break;
            case R.id.ll_more_app:
                moreApps();
                break;
        }
    }

    private void rateUs() {
        try {
            // Needs an app that handles market: links; without one, the exception is caught and
            // nothing opens.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(rateIntent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    private void moreApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        activity.startActivity(intent);
    }

    /**
     * Sets the extras that SubjectActivity.initDataFromArgs reads; no IMAGE extra is sent, so that
     * activity falls back to its default icon.
     */
    private void openActivity(int id, String title) {
        Intent intent = new Intent(activity, SubjectActivity.class);
        intent.putExtra(AppConstant.CAT_ID, id);
        intent.putExtra(AppConstant.THEME_TYPE, themePosition);
        intent.putExtra(AppConstant.TITLE, title);
        activity.startActivity(intent);
    }

}
