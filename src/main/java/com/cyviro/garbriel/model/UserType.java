package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the user type list.
 */
public class UserType {

    /**
     * The only key read from each entry.
     */
    @SerializedName("usertype")
    @Expose
    private String usertype;

    public String getUsertype() {
        return usertype;
    }
}
