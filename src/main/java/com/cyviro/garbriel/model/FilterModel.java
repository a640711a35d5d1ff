package com.cyviro.garbriel.model;

/**
 * A vehicle model in the filter's model tab: a Vehicle under the same JSON keys.
 */
public class FilterModel extends Vehicle {

    /**
     * Another name for getVehicle_id; both read vehicleid.
     */
    public String getVehicleid() {
        return getVehicle_id();
    }
}
