package com.cyviro.garbriel.model;

/**
 * Reply of ManufactureListCategoryWise: the same shape as ManufactureResponse.
 */
public class ManufactureCatResponse extends ManufactureResponse {
}
