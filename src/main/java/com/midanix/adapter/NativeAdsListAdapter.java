/*
 * Drives a RecyclerView whose list mixes subclass rows with native ad rows marked by the native-ad
 * model id. Each ad row is built from layoutInstall. On every bind it is filled through
 * NativeAdsUIUtil 100 ms later, using the activity and the isSmallNative flag. Binding the last
 * position calls onLoadMore.
 */
package com.midanix.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.BaseAdModelClass;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.OnCustomLoadMore;
import com.midanix.nativead.NativeAdsUIUtil;

import java.util.List;

public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int layoutInstall;
    private int layoutContent;
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_NATIVE_AD = -1;

    private List list;
    private Activity activity;
    private OnCustomLoadMore onLoadMore;
    /**
     * Defaults to true; only the five-argument constructor changes it.
     */
    private boolean isSmallNative = true;

    public NativeAdsListAdapter(Activity activity, List list, int layoutInstall, OnCustomLoadMore onLoadMore) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.onLoadMore = onLoadMore;
        this.activity = activity;
    }

    public NativeAdsListAdapter(Activity activity, List list,
                                int layoutInstall,
                                boolean isSmallNative,
                                OnCustomLoadMore onLoadMore) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.onLoadMore = onLoadMore;
        this.isSmallNative = isSmallNative;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_NATIVE_AD) {
            RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
            // Inflating against parent gives the layout its RecyclerView layout params without
            // attaching it. The RelativeLayout wrapper is the type NativeUnifiedAdsViewHolder
            // casts its item view to.
            View nativeAdsLayout = LayoutInflater.from(parent.getContext()).inflate(layoutInstall, parent, false);
            relativeLayout.removeAllViews();
            relativeLayout.addView(nativeAdsLayout);
            return new NativeUnifiedAdsFullViewHolder(relativeLayout);
        } else {
            return onAbstractCreateViewHolder(parent, viewType);
        }
    }


    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int layoutResId);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeUnifiedAdsFullViewHolder) {
            final NativeUnifiedAdsFullViewHolder adsViewHolder = (NativeUnifiedAdsFullViewHolder) holder;
            // A new Handler on the binding thread runs the ad bind 100 ms later. Each bind of the
            // holder schedules another one, so fast rebinding queues several.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    NativeAdsUIUtil.bindUnifiedNativeAd(activity, adsViewHolder, isSmallNative);
                }
            }, 100);
        } else {
            onAbstractBindViewHolder(holder, position);
        }

        // Runs after either branch, so the load-more call fires even when the last row is an ad,
        // and again on every rebind of it.
        if (onLoadMore != null && position == list.size() - 1) {
            onLoadMore.onLoadMore();
        }
    }

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // Out-of-range positions and elements that are not BaseAdModelClass, including null, count
        // as ITEM_NORMAL.
        if (list != null) {
            if (list.size() > position) {
                if (list.get(position) instanceof BaseAdModelClass) {
                    BaseAdModelClass baseAdModelClass = (BaseAdModelClass) list.get(position);
                    if (baseAdModelClass != null && baseAdModelClass.getModelId() == AdsSDK.NATIVE_ADS_MODEL_ID) {
                        return ITEM_NATIVE_AD;
                    } else {
                        return ITEM_NORMAL;
                    }
                }
            }
        }
        return ITEM_NORMAL;
    }

    /**
     * Created when the adapter is constructed, with that thread's Looper, so the adapter must be
     * built on a thread that has one.
     */
    Handler handler = new Handler();
}
