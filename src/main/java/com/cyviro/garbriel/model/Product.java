/*
 * Holds one product record that Gson parses from JSON. Every scalar JSON value is kept as a
 * String, so any numeric use or comparison must parse it first. The keyfeatures array becomes a
 * list of KeyFeature objects. Two more fields, a selection flag and a count, have no
 * @SerializedName or @Expose. A Gson that requires @Expose skips them, so they start as false and
 * 0 and change only through their setters. Each getter returns the stored reference, and each
 * setter replaces it without any check.
 */
package com.cyviro.garbriel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    @SerializedName("completedescription")
    @Expose
    private String completedescription;
    @SerializedName("hsncode")
    @Expose
    private String hsncode;
    @SerializedName("itemgroup")
    @Expose
    private String itemgroup;

    @SerializedName("manufacture")
    @Expose
    private String manufacture;
    @SerializedName("model")
    @Expose
    private String model;
    /**
     * Stored as text, so callers must parse it before any arithmetic. It is null when the key is
     * absent from the JSON.
     */
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("partnos")
    @Expose
    private String partnos;
    @SerializedName("positions")
    @Expose
    private String positions;
    @SerializedName("prodimage")
    @Expose
    private String prodimage;
    /**
     * This identifier is a String, so compare it with equals and not with ==.
     */
    @SerializedName("productid")
    @Expose
    private String productid;
    @SerializedName("salesarea")
    @Expose
    private String salesarea;
    @SerializedName("segment")
    @Expose
    private String segment;
    @SerializedName("shortdescription")
    @Expose
    private String shortdescription;
    @SerializedName("standardpackaging")
    @Expose
    private String standardpackaging;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("typeofproduct")
    @Expose
    private String typeofproduct;
    @SerializedName("vehiclesegment")
    @Expose
    private String vehiclesegment;
    @SerializedName("vehiclesubsegment")
    @Expose
    private String vehiclesubsegment;

    /**
     * Stays null when the JSON has no keyfeatures value. Callers of getKeyFeatureList must
     * therefore handle null as well as an empty list.
     */
    @SerializedName("keyfeatures")
    @Expose
    private List<KeyFeature> keyFeatureList = null;

    private boolean selected;

    /**
     * Package-private and starts at 0. setProductCount stores any int, including zero or a
     * negative value, without a bounds check.
     */
    int productCount=0;

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it change this
     * product too.
     */
    public List<KeyFeature> getKeyFeatureList() {
        return keyFeatureList;
    }

    /**
     * Replaces the list reference as given; passing null makes getKeyFeatureList return null.
     */
    public void setKeyFeatureList(List<KeyFeature> keyFeatureList) {
        this.keyFeatureList = keyFeatureList;
    }

    public String getCompletedescription() {
        return completedescription;
    }

    public void setCompletedescription(String completedescription) {
        this.completedescription = completedescription;
    }

    public String getHsncode() {
        return hsncode;
    }

    public void setHsncode(String hsncode) {
        this.hsncode = hsncode;
    }

    public String getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(String itemgroup) {
        this.itemgroup = itemgroup;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getPartnos() {
        return partnos;
    }

    public void setPartnos(String partnos) {
        this.partnos = partnos;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public String getProdimage() {
        return prodimage;
    }

    public void setProdimage(String prodimage) {
        this.prodimage = prodimage;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getSalesarea() {
        return salesarea;
    }

    public void setSalesarea(String salesarea) {
        this.salesarea = salesarea;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public void setShortdescription(String shortdescription) {
        this.shortdescription = shortdescription;
    }

    public String getStandardpackaging() {
        return standardpackaging;
    }

    public void setStandardpackaging(String standardpackaging) {
        this.standardpackaging = standardpackaging;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypeofproduct() {
        return typeofproduct;
    }

    public void setTypeofproduct(String typeofproduct) {
        this.typeofproduct = typeofproduct;
    }

    public String getVehiclesegment() {
        return vehiclesegment;
    }

    public void setVehiclesegment(String vehiclesegment) {
        this.vehiclesegment = vehiclesegment;
    }

    public String getVehiclesubsegment() {
        return vehiclesubsegment;
    }

    public void setVehiclesubsegment(String vehiclesubsegment) {
        this.vehiclesubsegment = vehiclesubsegment;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
