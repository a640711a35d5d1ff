/*
 * Gson reads msg and the usertypelist array into UserType entries; an absent key leaves its getter
 * returning null.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of UserTypeList.
 */
public class UserTypeResponse {

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("usertypelist")
    @Expose
    private List<UserType> userTypeList;

    public String getMessage() {
        return message;
    }

    public List<UserType> getUserTypeList() {
        return userTypeList;
    }
}
