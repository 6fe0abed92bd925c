/*
 * Stand-in for Google Mobile Ads, which no registry serves: only the members the app calls, with
 * no ad network behind them.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        /** No ad network here, so no device is treated as a test device. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
