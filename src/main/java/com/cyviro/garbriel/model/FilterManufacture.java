/*
 * Holds one manufacturer entry that Gson fills from the JSON keys manufactureid and
 * manufacturertype. It also keeps a local selection flag that starts false and changes only
 * through setSelected.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterManufacture {

    @SerializedName("manufactureid")
    @Expose
    private String manufactureid;
    @SerializedName("manufacturertype")
    @Expose
    private String manufacturertype;
    private boolean isSelected=false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getManufactureid() {
        return manufactureid;
    }

    public void setManufactureid(String manufactureid) {
        this.manufactureid = manufactureid;
    }

    public String getManufacturertype() {
        return manufacturertype;
    }

    public void setManufacturertype(String manufacturertype) {
        this.manufacturertype = manufacturertype;
    }

}
