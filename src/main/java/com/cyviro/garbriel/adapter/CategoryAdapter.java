/*
 * Backs a RecyclerView of categories, one catagory_row per entry showing its category type.
 * Tapping a row's ll_product area opens the SubCategory fragment from the fragment package, not
 * the model class of that name. It opens it through the hosting BaseActivity, passing the
 * category's title and id as arguments.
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
import com.cyviro.garbriel.fragment.SubCategory;
import com.cyviro.garbriel.model.Category;

import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {


    List<Category> categoryList;
    String title, check;
    List<HashMap<String, String>> mapList;
    private Context context;

    /**
     * ctx must be a BaseActivity, since row clicks cast it to reach changeFragment. The list is
     * kept by reference.
     */
    public CategoryAdapter(Context ctx, List<Category> categoryList) {
        this.context = ctx;
        this.categoryList = categoryList;
        this.title = title;

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.catagory_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.cat_name.setText(categoryList.get(position).getCategory_type());

        // The listener is rebound for each position and reads categoryList only when tapped, so it
        // takes whichever entry sits at that index at click time.
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new SubCategory();
                Bundle bundle = new Bundle();
                bundle.putString("title", categoryList.get(position).getCategory_type());
                bundle.putString("cat_id", categoryList.get(position).getCat_id());
                fragment.setArguments(bundle);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });
    }


    /**
     * Caches the row's click area and name label so binding skips repeated findViewById lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivitem;
        LinearLayout ll_product;
        TextView cat_name;

        public MyViewHolder(View view) {
            super(view);
            ll_product = view.findViewById(R.id.ll_product);
            cat_name = view.findViewById(R.id.category_name);

        }
    }


}
