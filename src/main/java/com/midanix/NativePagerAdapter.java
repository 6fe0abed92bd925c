/*
 * Feeds a ViewPager from a list of BaseAdModelClass items. Items with the native-ad model id, or
 * null items, are all shown by one shared ad view. Every other item comes from the subclass
 * through customInstantiateItem. The shared view lives in adsViewHolder and is bound again each
 * time an ad page is instantiated. adsViewPosition records where it last went, so destroyItem does
 * not pull it away from that newer page.
 */
package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.midanix.nativead.NativeAdsUIUtil;

import java.util.List;

public abstract class NativePagerAdapter extends PagerAdapter {
    private List list;
    /**
     * Holds the one ad view shared by every ad page; each initAdsView call replaces it with a new
     * holder.
     */
    NativeUnifiedAdsFullViewHolder adsViewHolder;
    private int layoutInstall, layoutContent;
    private RelativeLayout relativeLayout;
    private Activity activity;
    // The position whose page the shared ad view shows now.
    private int adsViewPosition;

    @Deprecated
    private NativePagerAdapter(
            List list,
            int layoutInstall,
            int layoutContent,
            Context context
                              ) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.layoutContent = layoutContent;
        relativeLayout = new RelativeLayout(context);
        if(AdsSDK.getInstance() != null) {
            if(AdsSDK.getInstance().getAdsNative() != null) {
                AdsSDK.getInstance().getAdsNative().cacheNativeAd(true);
            }
        }
    }

    @Deprecated
    public NativePagerAdapter(List list,
                              int layoutInstall,
                              Context context) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.relativeLayout = new RelativeLayout(context);
        if(AdsSDK.getInstance() != null) {
            if(AdsSDK.getInstance().getAdsNative() != null) {
                AdsSDK.getInstance().getAdsNative().cacheNativeAd(true);
            }
        }
    }

    /**
     * Only this constructor sets activity, which instantiateItem and loadFullAd pass when binding
     * ads. The ad view is built up front when the SDK instance exists.
     */
    public NativePagerAdapter(List list,
                              int layoutInstall,
                              Activity activity) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.activity = activity;
        this.relativeLayout = new RelativeLayout(activity);
        if (AdsSDK.getInstance() != null) {
            initAdsView(activity);
        }

    }

    /**
     * Inflates layoutInstall into a new local RelativeLayout, not the relativeLayout field, and
     * wraps it in a new holder, so any earlier shared ad view is dropped.
     */
    public void initAdsView(Activity ctx) {
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        View nativeAdsLayout = LayoutInflater.from(ctx).inflate(layoutInstall, null, false);
        relativeLayout.removeAllViews();
        relativeLayout.addView(nativeAdsLayout);
        adsViewHolder = new NativeUnifiedAdsFullViewHolder(relativeLayout);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast runs before any try block, so every list element must be a BaseAdModelClass or
        // null. A null element falls into the ad branch below.
        BaseAdModelClass obj = (BaseAdModelClass) list.get(position);
        View convertView = null;
        try {
            if (obj != null && obj.getModelId() != AdsSDK.NATIVE_ADS_MODEL_ID){
                convertView = customInstantiateItem(container, position);
            } else {
                try {
                if (AdsSDK.getInstance() != null) {
                    if (adsViewHolder == null) {
                        initAdsView(activity);
                    }
                    // The third argument is the flag NativeAdsListAdapter fills from
                    // isSmallNative; here it is false.
                    NativeAdsUIUtil.bindUnifiedNativeAd(activity, adsViewHolder,false);
                    convertView = adsViewHolder.parent;
                    adsViewPosition = position;
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (convertView != null) {
                try {
                // The shared view may still be attached from an earlier ad position, and
                // ViewGroup.addView throws if the child already has a parent, so it is detached
                // first.
                if(convertView.getParent() != null ){
                    if(convertView.getParent() instanceof ViewGroup)
                        ((ViewGroup)convertView.getParent()).removeView(convertView);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                container.addView(convertView);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // The view itself is the page key, matching the identity check in isViewFromObject. It is
        // null when nothing was built or an exception was caught.
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Example: the ad view is instantiated at position 2, then at 5, so adsViewPosition is 5.
     * Destroying page 2 leaves it in place, while destroying page 5 removes it. Non-ad pages are
     * always removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The shared ad view stays while it shows a later ad position.
        if (adsViewHolder == null || object != adsViewHolder.parent || position == adsViewPosition) {
            container.removeView((View) object);
        }
    }


    protected abstract View customInstantiateItem(ViewGroup container, int position);

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * After 100 ms, on a Handler tied to the calling thread's Looper, it replaces parent's
     * children with the native_pager_ad_app_install layout and binds an ad into it. Nothing is
     * scheduled when the SDK instance or its native component is null.
     */
    protected void loadFullAd(final RelativeLayout parent) {
        if(AdsSDK.getInstance() != null) {
            if(AdsSDK.getInstance().getAdsNative()!= null) {
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(parent != null) {
                            NativeAdsUIUtil.bindUnifiedNativeAd(activity, getNative(parent),false);
                        }
                    }
                }, 100l);
            }
        }
    }

    private NativeUnifiedAdsViewHolder getNative(RelativeLayout relativeLayout) {
        View nativeAdsLayout  = LayoutInflater.from(relativeLayout.getContext()).inflate(R.layout.native_pager_ad_app_install, null, false);
        relativeLayout.removeAllViews();
        relativeLayout.addView(nativeAdsLayout);
        return new NativeUnifiedAdsFullViewHolder(relativeLayout);
    }
}
