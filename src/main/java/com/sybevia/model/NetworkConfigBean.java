/*
 * Gson reads the JSON key host_board into appHost, the only value kept from this config response.
 */
package com.sybevia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkConfigBean {
    @SerializedName("host_board")
    @Expose
    private String appHost;

    public String getAppHost() {
        return appHost;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }
}
