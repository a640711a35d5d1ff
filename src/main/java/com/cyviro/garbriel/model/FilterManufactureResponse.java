/*
 * Gson puts msg into message and the manufacturelist array into productList as FilterManufacture
 * items; a key missing from the reply leaves its getter returning null.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ManufactureListBySegmentForFilter.
 */
public class FilterManufactureResponse {

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("manufacturelist")
    @Expose
    private List<FilterManufacture> productList;

    public String getMessage() {
        return message;
    }

    public List<FilterManufacture> getProductList() {
        return productList;
    }
}
