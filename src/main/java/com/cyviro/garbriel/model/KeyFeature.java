/*
 * Holds one feature entry read from the JSON keys featurekeys and status, both as strings. Product
 * keeps a list of these under keyfeatures.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyFeature {
    @SerializedName("featurekeys")
    @Expose
    private String featurekeys;
    @SerializedName("status")
    @Expose
    private String status;

    public String getFeaturekeys() {
        return featurekeys;
    }

    public void setFeaturekeys(String featurekeys) {
        this.featurekeys = featurekeys;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
