/*
 * Gson maps msg and the vehiclelist array of Vehicle items; VehicleCatResponse reuses both keys,
 * and missing keys give null.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of VehicleList.
 */
public class VehicleResponse {

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("vehiclelist")
    @Expose
    private List<Vehicle> vehicleListResult;

    public String getMessage() {
        return message;
    }

    public List<Vehicle> getVehicleListResult() {
        return vehicleListResult;
    }
}
