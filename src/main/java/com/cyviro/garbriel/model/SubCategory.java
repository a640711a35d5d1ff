/*
 * Holds the JSON keys pagetitle, segid, segimage and segmenttype, mapped onto underscore-named
 * fields like Segment but without status. A key absent from the JSON leaves its field null, and
 * each setter overwrites the value without any check.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategory {

    @SerializedName("pagetitle")
    @Expose
    private String page_title;
    @SerializedName("segid")
    @Expose
    private String seg_id;
    @SerializedName("segimage")
    @Expose
    private String seg_image;
    @SerializedName("segmenttype")
    @Expose
    private String segment_type;


    public String getSeg_image() {
        return seg_image;
    }

    public  void setSeg_image(String seg_image) {
        this.seg_image = seg_image;
    }


    public String getSeg_id() {
        return seg_id;
    }

    public void setSeg_id(String seg_id) {
        this.seg_id = seg_id;
    }

    public String getSegment_type() {
        return segment_type;
    }

    public void setSegment_type(String segment_type) {
        this.segment_type = segment_type;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

}
