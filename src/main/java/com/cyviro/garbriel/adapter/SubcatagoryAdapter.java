/*
 * Lists manufacturers by name within one category. Tapping a row opens ModelCategoryFragment with
 * the manufacturer's name and id, together with the category id and top title given to the
 * constructor. It follows the same flow as SegmentCategoryAdapter, but carries cat_id where that
 * adapter carries seg_id. The context must be a BaseActivity, since the fragment is swapped in
 * through it.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.fragment.ModelCategoryFragment;
import com.cyviro.garbriel.model.Manufacture;

import java.util.List;

public class SubcatagoryAdapter extends RecyclerView.Adapter<SubcatagoryAdapter.MyViewHolder> {
    List<Manufacture> manufactureList;
    private Context context;
    String check;
    /**
     * cat_id starts as "", but the constructor always overwrites it with the caller's value.
     */
    String cat_id="",title_top;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_product;
        TextView cat_name;
        ImageView ivitem;


        public MyViewHolder(View view) {
            super(view);
            ll_product = view.findViewById(R.id.ll_product);
            cat_name = view.findViewById(R.id.category_name);

        }
    }

    /**
     * The manufacturer list is kept by reference, so later changes the caller makes to it show up
     * after the adapter is notified.
     */
    public SubcatagoryAdapter(Context context,List<Manufacture> manufactureList,String cat_id,String title_top) {
        this.context = context;
        this.manufactureList = manufactureList;
        this.cat_id=cat_id;
        this.title_top=title_top;

    }


    @Override
    public int getItemCount() {
        return manufactureList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The same catagory_row layout as SegmentCategoryAdapter, so only the ll_product and
        // category_name views are bound.
        View view = mInflater.inflate(R.layout.catagory_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.cat_name.setText(manufactureList.get(position).getManufacturer_type());
        // The whole row is the tap target. The bundle carries "title_top", "title", "cat_id" and
        // "man_id", and the receiving fragment reads its arguments by these names.
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new ModelCategoryFragment();
                Bundle b = new Bundle();
                b.putString("title_top",title_top);
                b.putString("title",manufactureList.get(position).getManufacturer_type());
                b.putString("cat_id",cat_id);
                b.putString("man_id",manufactureList.get(position).getManufacture_id());
                fragment.setArguments(b);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });
    }
}
