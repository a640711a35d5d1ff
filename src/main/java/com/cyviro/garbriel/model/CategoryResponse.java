/*
 * Gson maps the reply's msg and categorylist keys here; a getter returns null when its key is
 * absent.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of CategoryList.
 */
public class CategoryResponse {

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("categorylist")
    @Expose
    private List<Category> categoryListResult;

    public String getMsg() {
        return msg;
    }

    public List<Category> getCategoryListResult() {
        return categoryListResult;
    }
}
