/*
 * Only the whorulist array is parsed; no msg is read from this reply.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of WhoRU.
 */
public class WhoRUResponse {

    @SerializedName("whorulist")
    @Expose
    private List<Who> whoList;

    public List<Who> getWhoList() {
        return whoList;
    }
}
