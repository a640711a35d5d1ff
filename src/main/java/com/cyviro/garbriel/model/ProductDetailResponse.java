package com.cyviro.garbriel.model;

/**
 * Reply of ProductDetails: the same shape as ProductResponse.
 */
public class ProductDetailResponse extends ProductResponse {
}
