package com.cyviro.garbriel.adapter;

import android.content.Context;

import com.cyviro.garbriel.model.FilterModel;
import com.cyviro.garbriel.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter's model tab: a FilterModel is a Vehicle, so ModelAdapter lists and ticks them.
 */
public class FilterModelAdapter extends ModelAdapter {

    public FilterModelAdapter(Context ctx, List<FilterModel> modelList) {
        // The list is copied into a List<Vehicle> because ModelAdapter takes one; it holds the
        // same FilterModel objects, so ticks reach them.
        super(ctx, new ArrayList<Vehicle>(modelList));
    }
}
