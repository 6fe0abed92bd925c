/*
 * Holds the process-wide application object and the API client it shares. onCreate publishes the
 * instance in a static field and builds the Retrofit endpoint interface. The ad SDK is created
 * only when init or initAds is called. invalidateApiUrl fetches a remote config; a usable host
 * replaces the stored base URL and the endpoint interface is rebuilt.
 */
package com.sybevia;

import androidx.multidex.MultiDexApplication;

import com.midanix.AdsSDK;
import com.google.gson.Gson;
import com.sybevia.model.NetworkConfigBean;
import com.sybevia.retrofit.MyApiEndpointInterface;
import com.sybevia.retrofit.RetrofitServiceGenerator;
import com.sybevia.util.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static AppApplication appApplication;
    private Gson gson;
    private MyApiEndpointInterface apiEndpointInterface;
    private AdsSDK adsSDK=null;

    public static AppApplication getInstance() {
        return appApplication;
    }

    public MyApiEndpointInterface getApiEndpointInterface() {
        return apiEndpointInterface;
    }

    /**
     * The Gson instance is built on first use and then reused for later calls.
     */
    public Gson getGson() {
        if (null == gson) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before building the endpoints, so code reached from onCreate can already use
        // getInstance.
        appApplication = this;
        createApiEndPoints();
        initHomeData();
    }

    public void init(){
        initAds();

    }

    public void initAds() {

        // The null check makes repeated calls to init or initAds create only one SDK, with ads
        // enabled and its page count pushed to the instance returned by AdsSDK.getInstance().
        if(adsSDK==null){
            adsSDK=new AdsSDK(this, BuildConfig.DEBUG,getPackageName());
            adsSDK.setIS_ADS_ENABLED(true);
            AdsSDK.getInstance().setPageCount(adsSDK.getPAGE_COUNT_SHOW_ADS());
        }
    }

    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    /**
     * Runs asynchronously. The host is saved to preferences, then the generator's base URL is
     * switched, and only then is the interface rebuilt, so later callers of
     * getApiEndpointInterface get a client made after the switch. A null body or an empty host
     * leaves the current endpoints unchanged.
     */
    public void invalidateApiUrl(boolean isDebug) {


        // The config request URL is the fixed prefix plus the package name as the id, e.g.
        // "...app-config?id=niosboard.sybevia.previousyearpaper".
        Call<NetworkConfigBean> call = apiEndpointInterface.getNetworkConfig(getUrl(isDebug) + getPackageName());
        call.enqueue(new Callback<NetworkConfigBean>() {
            @Override
            public void onResponse(Call<NetworkConfigBean> call, Response<NetworkConfigBean> response) {
                if (null != response.body()) {
                    NetworkConfigBean configBean = response.body();
                    if(configBean!=null && !configBean.getAppHost().equalsIgnoreCase("")) {
                        AppPreferences.setBaseUrl(appApplication, configBean.getAppHost());
                        RetrofitServiceGenerator.changeApiBaseUrl();
                        createApiEndPoints();
                    }
                }
            }

            @Override
            public void onFailure(Call<NetworkConfigBean> call, Throwable t) {


            }
        });
    }

    private void createApiEndPoints() {
        apiEndpointInterface = RetrofitServiceGenerator.createService(MyApiEndpointInterface.class);
    }

    private String getUrl(boolean isWorking) {
        return "https://www.config-host.example/api/get-result-app-config?id=";
    }

    public void initHomeData() {

    }

}
