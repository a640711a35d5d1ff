package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of SegmentList read for the filter: the same list key as SegmentResponse.
 */
public class FilterSegmentResponse {

    @SerializedName("msg")
    @Expose
    private String message;

    /**
     * The same key as SegmentResponse, parsed into FilterSegment, which carries the tick state.
     */
    @SerializedName("segmentlist")
    @Expose
    private List<FilterSegment> productList;

    public String getMessage() {
        return message;
    }

    public List<FilterSegment> getProductList() {
        return productList;
    }
}
