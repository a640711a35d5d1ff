package com.cyviro.garbriel.model;

/**
 * Reply of SearchProducts: the same shape as ProductResponse.
 */
public class SearchResponse extends ProductResponse {
}
