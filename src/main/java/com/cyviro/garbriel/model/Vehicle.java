package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vehicle model parsed by Gson; selected is local state of the model list, not read from JSON.
 */
public class Vehicle {

    @SerializedName("vehicleid")
    @Expose
    private String vehicle_id;

    @SerializedName("vehicletype")
    @Expose
    private String vehicle_type;

    /**
     * Starts false on every parsed Vehicle; setSelected is its only writer here.
     */
    private boolean selected;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
