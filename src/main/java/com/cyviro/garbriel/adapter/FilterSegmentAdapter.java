/*
 * Lists segments as model_row rows with ModelAdapter's holder and stores each checkbox change on
 * the FilterSegment shown in that row. The list is held by reference, so the selection is read off
 * the same objects that the caller passed in.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cyviro.garbriel.R;
import com.cyviro.garbriel.model.FilterSegment;

import java.util.List;

/**
 * The filter's segment tab: each segment's type with a checkbox, and the selection stored on the
 * FilterSegment itself, as ModelAdapter does for Vehicle.
 */
public class FilterSegmentAdapter extends RecyclerView.Adapter<ModelAdapter.MyViewHolder> {
    private Context context;
    List<FilterSegment> segmentList;

    public FilterSegmentAdapter(Context ctx, List<FilterSegment> segmentList) {
        context = ctx;
        this.segmentList = segmentList;
    }

    @Override
    public int getItemCount() {
        return segmentList.size();
    }

    @Override
    public ModelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModelAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.model_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ModelAdapter.MyViewHolder holder, int position) {
        holder.model_name.setText(segmentList.get(position).getSegmenttype());
        // Cleared before setChecked so that restoring the saved state of a recycled row does not
        // trigger a listener and write into the list during binding.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(segmentList.get(position).isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the holder's current adapter position, not the captured position, so the
                // tick lands on the segment the row shows when it is tapped.
                segmentList.get(holder.getAdapterPosition()).setSelected(isChecked);
            }
        });
    }
}
