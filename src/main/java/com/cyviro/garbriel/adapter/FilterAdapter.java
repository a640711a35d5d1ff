/*
 * Shows one model_row per manufacturer, reusing ModelAdapter's holder with its name text and
 * checkbox, and writes each tick back onto the FilterManufacture it belongs to. The constructor
 * keeps the caller's list itself rather than a copy, so the caller reads the selection straight
 * from those objects.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cyviro.garbriel.R;
import com.cyviro.garbriel.model.FilterManufacture;

import java.util.List;

/**
 * The filter's manufacturer tab: each manufacturer's name with a checkbox, and the selection stored on the
 * FilterManufacture itself, as ModelAdapter does for Vehicle.
 */
public class FilterAdapter extends RecyclerView.Adapter<ModelAdapter.MyViewHolder> {
    private Context context;
    List<FilterManufacture> manufactureList;

    public FilterAdapter(Context ctx, List<FilterManufacture> manufactureList) {
        context = ctx;
        this.manufactureList = manufactureList;
    }

    @Override
    public int getItemCount() {
        return manufactureList.size();
    }

    @Override
    public ModelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModelAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.model_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ModelAdapter.MyViewHolder holder, int position) {
        holder.model_name.setText(manufactureList.get(position).getManufacturertype());
        // The listener is cleared first so that setting the box from the stored flag does not fire
        // a change and write back into the list while the row is being bound.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(manufactureList.get(position).isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the holder's position at the moment of the tap instead of the bound
                // position, because a recycled or moved holder may since show another
                // manufacturer.
                manufactureList.get(holder.getAdapterPosition()).setSelected(isChecked);
            }
        });
    }
}
