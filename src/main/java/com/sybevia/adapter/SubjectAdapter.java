/*
 * Binds the category items of SubjectActivity into one of four card layouts, on top of
 * NativeAdsListAdapter, which is given the native ad layout. The theme number chosen at
 * construction fixes both the layout inflated for every item row and which extra view gets filled:
 * an icon, a two-digit sequence number or the title's first letter. Each row's ViewHolder
 * remembers its list position and hands it to the OnItemClick callback when tapped.
 */
package com.sybevia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.sybevia.R;
import com.sybevia.model.Content;
import com.sybevia.util.OnItemClick;
import com.sybevia.util.SupportUtil;

import java.util.List;
import java.util.Locale;

public class SubjectAdapter extends NativeAdsListAdapter {


    /**
     * Same list object the activity refills, so its changes appear here after a notify call.
     */
    private List<Content> contentList = null;
    private int theme_type;
    private int iconRes;

    OnItemClick onItemClick;

    /**
     * Indexed by theme_type - 1, so theme_type must be 1 to 4; any other value throws
     * ArrayIndexOutOfBoundsException when a row is created.
     */
    private int[] cardLayout = {
            R.layout.card_subject_1,
            R.layout.card_subject_2,
            R.layout.card_subject_3,
            R.layout.card_subject_4
    };

    public SubjectAdapter(Activity activity, List<Content> contentList, int theme_type, OnItemClick onItemClick, int iconRes) {
        super(activity, contentList, R.layout.native_list_ad_app_install, null);
        this.contentList = contentList;
        this.theme_type = theme_type;
        this.iconRes = iconRes;
        this.onItemClick = onItemClick;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(cardLayout[theme_type - 1], parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this class's ViewHolder is bound here; other holder types are skipped.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Saved for the click handler; it is the index in the mixed list, which
            // SubjectActivity.onItemClick uses to look up the item.
            viewHolder.position = position;
            if (contentList.size() > 0) {
                Content content = contentList.get(position);
                if (content != null) {
                    if (!SupportUtil.isEmptyOrNull(content.getTitle()))
                        viewHolder.tvTitle.setText(content.getTitle());
                    // Each theme's layout has a different set of views, hence the null checks
                    // below.
                    switch (theme_type) {
                        case 1:
                        case 3:
                            if (viewHolder.ivMain != null)
                                viewHolder.ivMain.setBackgroundResource(iconRes);
                            break;
                        case 2:
                            if (viewHolder.tvCount != null) {
                                // Uses the item's index without ads, plus one: index 0 shows 01,
                                // index 11 shows 12.
                                String countString = String.format(Locale.ENGLISH, "%02d", content.getPosition() + 1);
                                viewHolder.tvCount.setText(countString);
                            }
                            break;
                        case 4:
                            if (viewHolder.tvCount != null && !SupportUtil.isEmptyOrNull(content.getTitle())
                                    && !SupportUtil.isEmptyOrNull(content.getTitle().trim()))
                                viewHolder.tvCount.setText("" + content.getTitle().trim().charAt(0));
                            break;

                    }
                }
            }
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        TextView tvCount;
        ImageView ivMain;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.adp_tv_title);
            tvCount = itemView.findViewById(R.id.adp_tv_count);
            ivMain = itemView.findViewById(R.id.adp_iv_main);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onItemClick.onItemClick(position);
        }
    }

}
