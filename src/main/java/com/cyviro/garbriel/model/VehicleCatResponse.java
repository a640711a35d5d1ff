package com.cyviro.garbriel.model;

/**
 * Reply of VehicleListCategoryManufacturerWise: the same shape as VehicleResponse.
 */
public class VehicleCatResponse extends VehicleResponse {
}
