/*
 * Gson maps msg to message and the segmentlist array to Segment items; a getter returns null when
 * its key is missing.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of SegmentList.
 */
public class SegmentResponse {

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("segmentlist")
    @Expose
    private List<Segment> segmentListResult;

    public String getMessage() {
        return message;
    }

    public List<Segment> getSegmentListResult() {
        return segmentListResult;
    }
}
