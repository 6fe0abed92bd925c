/*
 * Shows the contents of one category, chosen by the launching intent, and lets the user open any
 * item. onCreate reads the extras, builds the RecyclerView around a SubjectAdapter that shares
 * contentList, then loads data: from the server when online, otherwise from a JSON copy stored in
 * preferences under the category id. Each non-empty server result is stored for later offline use,
 * then copied into contentList with native ad placeholders and redrawn. Failures, empty results
 * and a missing cache switch to an error view, and its retry button, like pull-to-refresh, fetches
 * from the server again.
 */
package com.sybevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midanix.AdsSDK;
import com.midanix.PageAdsAppCompactActivity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sybevia.AppApplication;
import com.sybevia.BuildConfig;
import com.sybevia.R;
import com.sybevia.adapter.SubjectAdapter;
import com.sybevia.model.Content;
import com.sybevia.util.AppConstant;
import com.sybevia.util.AppPreferences;
import com.sybevia.util.OnItemClick;
import com.sybevia.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectActivity extends PageAdsAppCompactActivity implements OnItemClick, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private SubjectAdapter subjectAdapter;
    private Button btTryAgain;
    private View pbLoader;
    private View llNoData;
    private TextView tvNoData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int catId;
    /**
     * Theme number from the intent, 1 to 4; the adapter uses it to pick one of four card layouts,
     * so it must be set before initList builds the adapter.
     */
    private int themePosition = 1;
    private int iconRes;
    private AppCompatActivity activity;
    /**
     * The adapter is built with this same list object, so fillListWithAds refills it in place;
     * assigning a new list here would leave the adapter drawing the old one.
     */
    private List<Content> contentList = new ArrayList<>();

    /**
     * HTTP status codes that, on a response without a body, make the app drop its current API
     * address through invalidateApiUrl(false).
     */
    private final int NOT_FOUND = 404;
    private final int INTERNAL_SERVER_ERROR = 500;
    private final int BAD_GATEWAY = 502;
    private final int SERVICE_UNAVAILABLE = 503;
    private final int GATEWAY_TIMEOUT = 504;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);
        activity = this;
        // Extras are read before initList because the adapter is built with themePosition and
        // iconRes; fetchData comes last because refreshData needs the adapter.
        initDataFromArgs();
        initList();
        fetchData();
        // Ad
        SupportUtil.initAds(findViewById(R.id.rlBannerAds), this);
    }

    private void initList() {
        btTryAgain = findViewById(R.id.bt_try);
        btTryAgain.setOnClickListener(this);
        tvNoData = findViewById(R.id.tv_no_data);
        pbLoader = findViewById(R.id.player_progressbar);
        RecyclerView mRecyclerView = findViewById(R.id.itemsRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        subjectAdapter = new SubjectAdapter(this, contentList, themePosition,this,iconRes);
        mRecyclerView.setAdapter(subjectAdapter);
        llNoData = findViewById(R.id.ll_no_data);
    }

    private void initDataFromArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to theme 1, a default icon and category 0.
            themePosition = intent.getIntExtra(AppConstant.THEME_TYPE, 1);
            iconRes = intent.getIntExtra(AppConstant.IMAGE, R.drawable.sample_paper_10_1);
            catId = intent.getIntExtra(AppConstant.CAT_ID, 0);
            String title = intent.getStringExtra(AppConstant.TITLE);
            // The title and up arrow are set only for a non-empty title; otherwise the action bar
            // keeps its default title.
            if (!SupportUtil.isEmptyOrNull(title)){
                getSupportActionBar().setTitle(title);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            SupportUtil.showToastCentre(activity, AppConstant.Error_MSG);
            finish();
        }
    }

    private void fetchData() {
        // Offline, the last stored list for this category is shown instead of calling the server.
        if (SupportUtil.isNotConnected(activity)) {
            fetchDataFromLocal();
        } else fetchDataFromServer();
    }

    // Fetches the category's content from the API asynchronously
    private void fetchDataFromServer() {
        AppApplication.getInstance().getApiEndpointInterface().getContentByCategoryId(catId, BuildConfig.VERSION_CODE).enqueue(new Callback<List<Content>>() {
            @Override
            public void onResponse(Call<List<Content>> call, Response<List<Content>> response) {
                // The spinner is stopped first, whatever the outcome, since this callback ends
                // both a pull-to-refresh and a retry.
                swipeRefreshLayout.setRefreshing(false);
                if (response != null && response.body() != null) {
                    if (response.body().size() > 0) {
                        // Stored before display so fetchDataFromLocal can show this same list
                        // offline later; an empty result is not stored, so an older non-empty copy
                        // survives.
                        saveDataLocally(response.body());
                        refreshData(response.body());
                    } else {
                        showNoData();
                    }
                } else {
                    showNoData();
                    SupportUtil.showToastCentre(activity, AppConstant.Error_MSG);
                    // Only the listed not-found and server-side codes drop the API address; any
                    // other code, such as 401, just shows the error.
                    if (response != null) {
                        int statusCode = response.code();
                        if (statusCode == INTERNAL_SERVER_ERROR
                                || statusCode == NOT_FOUND
                                || statusCode == BAD_GATEWAY
                                || statusCode == SERVICE_UNAVAILABLE
                                || statusCode == GATEWAY_TIMEOUT) {
                            AppApplication.getInstance().invalidateApiUrl(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Content>> call, Throwable t) {
                // Any call failure also drops the API address before the error view is shown.
                AppApplication.getInstance().invalidateApiUrl(false);
                swipeRefreshLayout.setRefreshing(false);
                showNoData();
                SupportUtil.showToastCentre(activity, AppConstant.Error_MSG);
            }
        });
    }


    private void showNoData() {
        showErrorView("No Data");
    }

    private void showNoInternet() {
        showErrorView("No Internet");
    }

    /**
     * Shows the error container with the given text and the retry button, and hides the loader
     * that onClick shows while retrying.
     */
    private void showErrorView(String title) {
        showView(llNoData);
        showView(tvNoData);
        if (tvNoData != null)
            tvNoData.setText(title);
        showView(btTryAgain);
        hideView(pbLoader);
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void fetchDataFromLocal() {
        // Reads the JSON string that saveDataLocally stored under this category id.
        String data = AppPreferences.getHomeData(activity, catId);
        if (!SupportUtil.isEmptyOrNull(data)) {
            List<Content> contentList = null;
            try {
                contentList = AppApplication.getInstance().getGson().fromJson(data, new TypeToken<List<Content>>() {}.getType());
            }  catch (JsonSyntaxException ex) {
                ex.printStackTrace();
                // A parse error leaves contentList null, so the check below also ends in the No
                // Internet view.
                showNoInternet();
            }
            if (contentList != null && contentList.size() > 0) {
                refreshData(contentList);
            } else showNoInternet();
        } else {
            showNoInternet();
        }
    }

    private void saveDataLocally(List<Content> catList) {
        String data = AppApplication.getInstance().getGson().toJson(catList);
        AppPreferences.setHomeData(activity, data, catId);
    }

    /**
     * Refills the shared list, redraws it and hides any error view left over from an earlier
     * failed load.
     */
    private void refreshData(List<Content> contentListTemp) {
        fillListWithAds(contentListTemp);
        subjectAdapter.notifyDataSetChanged();
        hideView(llNoData);
    }

    // Fill Ad objects in list
    private void fillListWithAds(List<Content> contentListTemp) {
        // Rebuilds contentList in place, inserting an ad placeholder before source items 1 and 9.
        // For three items A, B, C the list becomes A, ad, B, C; for twelve items it holds fourteen
        // entries, with ads at indexes 1 and 10.
        int size = contentListTemp.size();
        this.contentList.clear();
        if (subjectAdapter.getItemCount() > 0) {
            subjectAdapter.notifyItemRangeRemoved(0, subjectAdapter.getItemCount());
        }
        for (int i = 0; i < size; i++) {
            if (i == 1 || i == 9) {
                Content adItem = new Content();
                adItem.setModelId(AdsSDK.NATIVE_ADS_MODEL_ID);
                this.contentList.add(adItem);
            }
            // Each item keeps its index in the server list, ads not counted, so theme 2 numbering
            // in the adapter runs 01, 02, 03 with no gaps for ads.
            contentListTemp.get(i).setPosition(i);
            this.contentList.add(contentListTemp.get(i));
        }
    }

    @Override
    public void onItemClick(int position) {

        // position is an index into the mixed list of items and ads, as stored by the adapter's
        // ViewHolder; indexes outside the list are ignored.
        if (contentList != null && contentList.size() > position) {
            Intent intent = new Intent(activity, ContentActivity.class);
            // The whole Content item is passed under the CAT_ID key, not a numeric id.
            intent.putExtra(AppConstant.CAT_ID, contentList.get(position));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Retry button: offline it only shows a toast and keeps the error view; online it swaps
        // the button for the loader and refetches from the server, never the cache.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        } else {
            hideView(btTryAgain);
            showView(pbLoader);
            hideView(tvNoData);
            fetchDataFromServer();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped here by hand because no server callback will run to stop it.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
            swipeRefreshLayout.setRefreshing(false);
        } else fetchDataFromServer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initDataFromArgs behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
