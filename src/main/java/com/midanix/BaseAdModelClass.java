package com.midanix;

/**
 * Base of list models that adapters can mix with ad rows: model id 1 (AdsSDK.NATIVE_ADS_MODEL_ID)
 * marks an ad placeholder.
 */
public class BaseAdModelClass {
    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
