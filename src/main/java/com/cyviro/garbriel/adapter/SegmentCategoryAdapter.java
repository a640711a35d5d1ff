/*
 * Lists manufacturers by name within one segment. Tapping a row opens ModelFragment with the
 * manufacturer's name and id, together with the segment id and top title given to the constructor.
 * Navigation goes through the hosting BaseActivity, so the context passed in must be one.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.fragment.ModelFragment;
import com.cyviro.garbriel.model.Manufacture;

import java.util.HashMap;
import java.util.List;

public class SegmentCategoryAdapter extends RecyclerView.Adapter<SegmentCategoryAdapter.MyViewHolder> {
    List<Manufacture> manufactureList;
    List<HashMap<String,String>> mapList;
    private Context context;
    String check;
    /**
     * seg_id starts as "", but the constructor always replaces it with the caller's value, null
     * included.
     */
    String seg_id="",title_top;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_product;
        TextView cat_name;
        public MyViewHolder(View view) {
            super(view);
            ll_product = view.findViewById(R.id.ll_product);
            cat_name = view.findViewById(R.id.category_name);

        }
    }

    /**
     * The manufacturer list is kept by reference and must not be null, because getItemCount reads
     * its size.
     */
    public SegmentCategoryAdapter(Context context, List<Manufacture> manufactureList, String seg_id,String title_top) {
        this.context = context;
        this.manufactureList = manufactureList;
        this.seg_id=seg_id;
        this.title_top=title_top;

    }

    @Override
    public int getItemCount() {
        return manufactureList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // This row layout is the same one SubcatagoryAdapter inflates, so both need the ll_product
        // and category_name ids.
        View view = mInflater.inflate(R.layout.catagory_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.cat_name.setText(manufactureList.get(position).getManufacturer_type());
        // The bundle keys are "title", "title_top", "seg_id" and "man_id". The fragment receiving
        // it reads its arguments by these names, so changing a key here breaks that lookup.
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new ModelFragment();
                Bundle b = new Bundle();
                b.putString("title",manufactureList.get(position).getManufacturer_type());
                b.putString("title_top",title_top);
                b.putString("seg_id",seg_id);
                b.putString("man_id",manufactureList.get(position).getManufacture_id());
                fragment.setArguments(b);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });
    }
}
