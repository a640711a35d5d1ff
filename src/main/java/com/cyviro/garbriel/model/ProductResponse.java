package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of every product list: ProductListCategorySegmentWise and the replies that extend it.
 */
public class ProductResponse {

    @SerializedName("msg")
    @Expose
    private String message;

    /**
     * Every subclass inherits this key; a reply that uses another list key parses to null here.
     */
    @SerializedName("productlist")
    @Expose
    private List<Product> productList;

    public String getMessage() {
        return message;
    }

    public List<Product> getProductList() {
        return productList;
    }
}
