package com.midanix;

/**
 * Called by the ad adapters when their last position binds.
 */
public interface OnCustomLoadMore {
    void onLoadMore();
}
