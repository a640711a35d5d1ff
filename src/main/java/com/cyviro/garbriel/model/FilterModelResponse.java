/*
 * Gson maps msg to message and the vehiclelist array to productList as FilterModel items; either
 * getter returns null if its key is absent.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ModelListBySegmentManufactureForFilter.
 */
public class FilterModelResponse {

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("vehiclelist")
    @Expose
    private List<FilterModel> productList;

    public String getMessage() {
        return message;
    }

    public List<FilterModel> getProductList() {
        return productList;
    }
}
