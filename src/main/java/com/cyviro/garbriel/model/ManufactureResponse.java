/*
 * Gson reads msg and the manufacturelist array of Manufacture items; ManufactureCatResponse
 * inherits both keys unchanged, and an absent key gives null.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ManufactureList.
 */
public class ManufactureResponse {

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("manufacturelist")
    @Expose
    private List<Manufacture> manufactureListResult;

    public String getMsg() {
        return msg;
    }

    public List<Manufacture> getManufactureListResult() {
        return manufactureListResult;
    }
}
