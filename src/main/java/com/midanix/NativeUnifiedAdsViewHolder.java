/*
 * Builds a RecyclerView holder for a native ad layout. It keeps the item view, which must be a
 * RelativeLayout, as parent. It then finds child views by tag and registers them with the tagged
 * UnifiedNativeAdView as its media, headline and call-to-action views.
 */
package com.midanix;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {

    public UnifiedNativeAdView unifiedNativeAdView;
    public RelativeLayout parent;

     public NativeUnifiedAdsViewHolder(View itemView) { // make this view for ad and use it
         super(itemView);
         parent = (RelativeLayout) itemView;
         unifiedNativeAdView = itemView.findViewWithTag("unifiedNativeAdView");

         // Without a view tagged unifiedNativeAdView nothing is registered, and each missing
         // optional tag is just skipped.
         if (unifiedNativeAdView != null) {
             if (itemView.findViewWithTag("ad_media") != null) {
                 unifiedNativeAdView.setMediaView(itemView.findViewWithTag("ad_media"));
             }
             if (itemView.findViewWithTag("ad_headline") != null) {
                    unifiedNativeAdView.setHeadlineView(itemView.findViewWithTag("ad_headline"));
             }
             if (itemView.findViewWithTag("ad_call_to_action") != null) {
                    unifiedNativeAdView.setCallToActionView(itemView.findViewWithTag("ad_call_to_action"));
             }
         }
    }

}
