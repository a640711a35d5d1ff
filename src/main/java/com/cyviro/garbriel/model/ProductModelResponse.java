package com.cyviro.garbriel.model;

/**
 * Reply of ProductListModelWise, ProductListModelWisenew and FilteredProductList: the same shape as ProductResponse.
 */
public class ProductModelResponse extends ProductResponse {
}
