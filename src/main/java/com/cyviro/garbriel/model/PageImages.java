/*
 * Gson fills the three string fields from the id, imagepath and imagetitle keys, and the setters
 * also allow an entry to be built by hand.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a content page.
 */
public class PageImages {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("imagepath")
    @Expose
    private String imagepath;

    @SerializedName("imagetitle")
    @Expose
    private String imagetitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * HeaderPagerFragment passes this value to Glide as the image source, so it must be something
     * Glide can load, such as a URL.
     */
    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getImagetitle() {
        return imagetitle;
    }

    public void setImagetitle(String imagetitle) {
        this.imagetitle = imagetitle;
    }
}
