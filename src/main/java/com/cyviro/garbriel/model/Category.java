/*
 * Gson fills the annotated fields from a category object, and the segmentlist array becomes
 * SubCategory entries. Those fields have only getters, so parsing is the only way they are set;
 * visible alone has a setter.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product category and its segments, parsed by Gson; visible is local state of the Product
 * family list, not read from JSON.
 */
public class Category {

    /**
     * Each key differs from its field name, for example "catid" to cat_id, so the annotation
     * rather than the field name must match the reply.
     */
    @SerializedName("catid")
    @Expose
    private String cat_id;

    @SerializedName("categorytype")
    @Expose
    private String category_type;

    @SerializedName("catimage")
    @Expose
    private String cat_image;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("segmentlist")
    @Expose
    private List<SubCategory> subcatListResult;

    /**
     * Starts false in every new instance and changes only through setVisible.
     */
    private boolean visible;

    public String getCat_id() {
        return cat_id;
    }

    public String getCategory_type() {
        return category_type;
    }

    public String getCat_image() {
        return cat_image;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null when the reply has no segmentlist, since Gson leaves absent fields unset.
     */
    public List<SubCategory> getSubcatListResult() {
        return subcatListResult;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
