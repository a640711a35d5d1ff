package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the who-are-you list.
 */
public class Who {

    /**
     * The only key read from each entry.
     */
    @SerializedName("whoru")
    @Expose
    private String whoru;

    public String getWhoru() {
        return whoru;
    }
}
