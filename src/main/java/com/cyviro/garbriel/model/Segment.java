/*
 * Holds one segment record from JSON. @SerializedName maps pagetitle, segid, segimage, segmenttype
 * and status onto underscore-named fields, so the getters follow the field names and not the JSON
 * keys. Unlike FilterSegment, it carries status and has no selection flag. Any key missing from
 * the JSON leaves its field null.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Segment {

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
    @SerializedName("status")
    @Expose
    private String status;

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public String getSeg_id() {
        return seg_id;
    }

    public void setSeg_id(String seg_id) {
        this.seg_id = seg_id;
    }

    public String getSeg_image() {
        return seg_image;
    }

    public void setSeg_image(String seg_image) {
        this.seg_image = seg_image;
    }

    public String getSegment_type() {
        return segment_type;
    }

    public void setSegment_type(String segment_type) {
        this.segment_type = segment_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
