/*
 * Drives a RecyclerView that mixes subclass rows with native ad rows chosen by the native-ad model
 * id. Ad rows are built from layoutInstall inside a RelativeLayout. On each bind, when the SDK and
 * its native component exist, the handler field creates a new AdsNativeUnique for the holder 100
 * ms later. Binding the last position calls onLoadMore.
 */
package com.midanix.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsNativeUnique;
import com.midanix.AdsSDK;
import com.midanix.BaseAdModelClass;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.OnCustomLoadMore;

import java.util.List;

public abstract class NativeUniqueAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int layoutInstall;
    public static final int ITEM_NORMAL = 0;
    /**
     * getItemViewType returns only these two values, so onAbstractCreateViewHolder always receives
     * 0 as its second argument.
     */
    public static final int ITEM_NATIVE_AD = 1;

    private List list;

    private OnCustomLoadMore onLoadMore;

    public NativeUniqueAdsAdapter(List list,
                                  int layoutInstall,
                                  OnCustomLoadMore onLoadMore) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.onLoadMore = onLoadMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_NATIVE_AD) {
            RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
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
            // These checks run at bind time; the delayed task reads AdsSDK.getInstance() again
            // when it runs.
            if (AdsSDK.getInstance() != null) {
                if (AdsSDK.getInstance().getAdsNative() != null) {
                    if (adsViewHolder != null) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // The AdsNativeUnique object is kept nowhere; it is created only
                                // for what its constructor does with the holder.
                                new AdsNativeUnique(AdsSDK.getInstance().getAdsNative(), true, adsViewHolder, true);
                            }
                        }, 100l);
                    }
                }
            }
        } else {
            onAbstractBindViewHolder(holder, position);
        }

        // Runs for ad and normal rows alike, and again on every rebind of the last row.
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
     * Built when the adapter is constructed and bound to that thread's Looper, so construction
     * needs a thread with one. All delayed ad work for this adapter goes through it.
     */
    private Handler handler = new Handler();
}
