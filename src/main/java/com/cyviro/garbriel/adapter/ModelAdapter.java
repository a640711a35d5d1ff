/*
 * Lists vehicle models as rows, each with a checkbox, and keeps each Vehicle's selected flag in
 * step with its box. The adapter keeps the list it is given rather than a copy, so the caller can
 * read the choices back from its own list.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviro.garbriel.R;
import com.cyviro.garbriel.model.Vehicle;

import java.util.HashMap;
import java.util.List;

public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.MyViewHolder> {
    private Context context;
    List<HashMap<String, String>> mapList;
    String check, title;
    List<Vehicle> vehicleList;
    String[] data = {"X1", "1 Series", "3 Series", "3 Series GT", "X3"};

    public ModelAdapter(Context ctx, List<Vehicle> vehicleList) {
        context = ctx;
        this.vehicleList = vehicleList;
        title = title;
    }

    @Override
    public int getItemCount() {
        // vehicleList must not be null.
        return vehicleList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.model_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The row shows the vehicle's type text as its label.
        holder.model_name.setText(vehicleList.get(position).getVehicle_type());

        // The old listener is removed first; otherwise restoring this row's state on a recycled
        // holder would write that state into the vehicle the holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(vehicleList.get(position).isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getAdapterPosition gives the row's current place in the list rather than the
                // position captured when it was bound.
                vehicleList.get(holder.getAdapterPosition()).setSelected(isChecked);
            }
        });

    }


    /**
     * Caches the row's container, label and checkbox.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        TextView model_name;
        CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);
            rl_main = view.findViewById(R.id.rl_main);
            model_name = view.findViewById(R.id.model_name);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
