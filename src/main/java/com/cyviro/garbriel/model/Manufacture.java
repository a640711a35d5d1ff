/*
 * Holds one manufacturer record from JSON. @SerializedName maps manufactureid and manufacturertype
 * onto underscore-named fields, so the getters follow the field names, not the keys. Unlike
 * FilterManufacture, it carries status and has no selection flag.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Manufacture {

    @SerializedName("manufactureid")
    @Expose
    private String manufacture_id;
    @SerializedName("manufacturertype")
    @Expose
    private String manufacturer_type;
    @SerializedName("status")
    @Expose
    private String status;

    public String getManufacture_id() {
        return manufacture_id;
    }

    public void setManufacture_id(String manufacture_id) {
        this.manufacture_id = manufacture_id;
    }

    public String getManufacturer_type() {
        return manufacturer_type;
    }

    public void setManufacturer_type(String manufacturer_type) {
        this.manufacturer_type = manufacturer_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
