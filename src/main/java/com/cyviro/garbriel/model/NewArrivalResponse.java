package com.cyviro.garbriel.model;

/**
 * Reply of NewArrivalProducts: the same shape as ProductResponse.
 */
public class NewArrivalResponse extends ProductResponse {
}
