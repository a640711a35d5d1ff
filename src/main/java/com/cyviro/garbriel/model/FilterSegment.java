/*
 * Holds one segment entry that Gson fills from the JSON keys pagetitle, segid, segimage and
 * segmenttype, all kept as strings. It also holds a selection flag that starts false and changes
 * only through setSelected. Any key missing from the JSON leaves its field null.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterSegment {

    @SerializedName("pagetitle")
    @Expose
    private String pagetitle;
    @SerializedName("segid")
    @Expose
    private String segid;
    @SerializedName("segimage")
    @Expose
    private String segimage;
    @SerializedName("segmenttype")
    @Expose
    private String segmenttype;

    private boolean isSelected=false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPagetitle() {
        return pagetitle;
    }

    public void setPagetitle(String pagetitle) {
        this.pagetitle = pagetitle;
    }

    public String getSegid() {
        return segid;
    }

    public void setSegid(String segid) {
        this.segid = segid;
    }

    public String getSegimage() {
        return segimage;
    }

    public void setSegimage(String segimage) {
        this.segimage = segimage;
    }

    public String getSegmenttype() {
        return segmenttype;
    }

    public void setSegmenttype(String segmenttype) {
        this.segmenttype = segmenttype;
    }

}
