package com.midanix;

import android.view.View;

/**
 * Holder of a full native ad row or page; itemView must be a RelativeLayout.
 */
public class NativeUnifiedAdsFullViewHolder extends NativeUnifiedAdsViewHolder {

    public NativeUnifiedAdsFullViewHolder(View itemView) {
        super(itemView);
    }
}
