/*
 * Drives a RecyclerView whose list mixes normal rows, created and bound by the subclass, with
 * native ad rows that this adapter builds itself. An ad row gets its ad once, when its holder is
 * constructed, and binding it later does nothing. Each bind of the last position calls onLoadMore
 * so the caller can append more items.
 */
package com.midanix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SingleNativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_NATIVE_AD = 1;
    private List list;
    private int layoutInstall;

    private OnCustomLoadMore onLoadMore;

    public SingleNativeAdapter(List list,
                               int layoutInstall,
                               int layoutContent,
                               OnCustomLoadMore onLoadMore) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.onLoadMore = onLoadMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_NORMAL) {
            return onAbstractCreateViewHolder(parent, viewType);
        } else {
            // An ad row is the install layout in a RelativeLayout. Its holder constructor calls
            // bindAndCacheNativeAd, so that call happens once per created holder, not once per
            // bind.
            RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
            relativeLayout.addView(LayoutInflater.from(parent.getContext()).inflate(layoutInstall, parent, false));
            return new AdsViewHolder(relativeLayout);
        }
    }


    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int layoutResId);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad holders were filled at creation, so a recycled one keeps the ad it already shows.
        if (holder instanceof AdsViewHolder) {

        } else {
            onAbstractBindViewHolder(holder, position);
        }

        // This runs for ad and normal rows alike, and again every time the last row is rebound, so
        // onLoadMore may be called more than once for the same list size.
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

        // A position past the end, or an element that is not a BaseAdModelClass (including null),
        // yields ITEM_NORMAL.
        if (list != null) {
            if (list.size() > position) {
                if (list.get(position) instanceof BaseAdModelClass) {
                    BaseAdModelClass baseAdModelClass = (BaseAdModelClass) list.get(position);
                    if (baseAdModelClass.getModelId() == AdsSDK.NATIVE_ADS_MODEL_ID) {
                        return ITEM_NATIVE_AD;
                    } else {
                        return ITEM_NORMAL;
                    }
                }
            }
        }
        return ITEM_NORMAL;
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;

        /**
         * Skipped when the SDK instance or its native component is null, which leaves the row
         * showing the install layout with no ad bound.
         */
        public AdsViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView;
            if (AdsSDK.getInstance() != null) {
                if (AdsSDK.getInstance().getAdsNative() != null) {

                    AdsSDK.getInstance().getAdsNative().bindAndCacheNativeAd(new NativeUnifiedAdsFullViewHolder(itemView), false);


                }
            }
        }
    }
}
