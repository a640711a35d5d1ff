/*
 * Shows a grid of segments, each with a name and an image loaded by Glide. Tapping a cell opens a
 * SegmentCategory fragment for that segment through the hosting BaseActivity. It passes the
 * segment name as the title and the segment id, and that screen in turn lists the segment's
 * manufacturers.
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
import com.cyviro.garbriel.fragment.SegmentCategory;
import com.cyviro.garbriel.model.Segment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * The list is used as given and is read on every bind and count, so it must not be null.
 */
public class SegmentGridAdapter extends RecyclerView.Adapter<SegmentGridAdapter.MyViewHolder> {
    List<Segment> segmentList;
    private Context context;
    String title,check;
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_product;
        TextView tv_name;
        ImageView img_product, ivitem;

        /**
         * Only the layout, name and image views are looked up, and only these are used in binding.
         */
        public MyViewHolder(View view) {
            super(view);
            ll_product = view.findViewById(R.id.ll_product);
            tv_name = view.findViewById(R.id.tv_name);
            img_product = view.findViewById(R.id.img_product);

        }
    }

    /**
     * title is not set here. Only the layout mode and the segment list are stored.
     */
    public SegmentGridAdapter(Context context, String check, List<Segment> segmentList) {
        this.context = context;
        this.check=check;
        this.segmentList=segmentList;
    }

    @Override
    public int getItemCount() {
        return segmentList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Every cell uses the same grid row layout whatever the viewType.
        View view = mInflater.inflate(R.layout.segment_grid_row, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(segmentList.get(position).getSegment_type());
        // Glide caches the segment image on disk in every form it loads, so cells scrolled back
        // into view don't download it again.
        Glide.with(context).load(segmentList.get(position).getSeg_image()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img_product);
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click uses the position captured at bind time to choose which segment's name
                // and id go into the arguments.
                Fragment fragment = new SegmentCategory();
                Bundle b = new Bundle();
                b.putString("title", segmentList.get(position).getSegment_type());
                // The key here is "segid", without the underscore that SegmentCategoryAdapter uses
                // for the same id under "seg_id".
                b.putString("segid", segmentList.get(position).getSeg_id());
                fragment.setArguments(b);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });
    }
}
