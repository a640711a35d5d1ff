/*
 * Gathers the web-service endpoint URLs the app calls, each built by appending an operation name
 * to one shared base address. The constants are public static fields read directly by other
 * classes, and none are final, so any class can reassign them.
 */
package com.cyviro.garbriel.ApiConstants;

public class ApiConst {

    /**
     * Every endpoint below is concatenated from this value once, when the class initializes, so
     * assigning a new MainURL later leaves the derived URLs pointing at the old base.
     */
    public static String MainURL = "http://api.service.example/MotorService.svc/";

    public static String CATEGORYLIST = MainURL + "CategoryList";
    public static String ADDENQUIRY = MainURL + "AddEnquiry";
    public static String NEWARRIVALS = MainURL + "NewArrivalProducts";
    public static String PRODUCTLISTCATSEG = MainURL + "ProductListCategorySegmentWise";
    public static String PRODUCTDETAILS = MainURL + "ProductDetails";
    public static String GABRIELEXPORTS = MainURL + "GabrielExportProducts";
    public static String USERTYPELIST = MainURL + "UserTypeList";
    public static String WHORU = MainURL + "WhoRU";
    public static String SEGMENTLIST = MainURL + "SegmentList";
    public static String MANUFACTURELIST = MainURL + "ManufactureList";
    public static String VEHICLELIST = MainURL + "VehicleList";
    public static String MANUFACTURELISTCATWISE = MainURL + "ManufactureListCategoryWise";
    public static String VEHICLELISTCATMANUFACTUREWISE = MainURL + "VehicleListCategoryManufacturerWise";
    public static String PRODUCTLISTMODELWISE = MainURL + "ProductListModelWise";
    public static String PRODUCTLISTMODELWISENEW = MainURL + "ProductListModelWisenew";
    public static String ABOUTUS = MainURL + "PageDetails";
    public static String SEARCH = MainURL + "SearchProducts";
    public static String FILTERCAT = MainURL + "FliterCategory";
    /**
     * Resolves to the same URL as SEGMENTLIST.
     */
    public static String FILTERSEGMENTLIST = MainURL + "SegmentList";
    /**
     * These three filter URLs end with a slash, so whatever is appended becomes a new path
     * segment.
     */
    public static String FILTERMANUFACTURELIST = MainURL + "ManufactureListBySegmentForFilter/";
    public static String FILTERMODELLIST = MainURL + "ModelListBySegmentManufactureForFilter/";
    public static String FILTERPRODUCTLIST = MainURL + "FilteredProductList/";

}
