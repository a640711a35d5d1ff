/*
 * Shows product categories as rows that expand and collapse. Each row has a name, an image and an
 * HTML description drawn in a WebView. Whether a row is open is kept in its Category, so a
 * recycled row is redrawn in its stored state. Tapping the header flips the panel and the plus and
 * cross icons, and writes the new state back to the Category.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviro.garbriel.R;
import com.cyviro.garbriel.model.Category;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.util.List;

public class ProductFamilyAdapter extends RecyclerView.Adapter<ProductFamilyAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    List<Category> categoryList;
    /**
     * The inflater is made once from the context and reused for every row.
     */
    public ProductFamilyAdapter(Context context, List<Category> categoryList){
        this.inflater = LayoutInflater.from(context);
        this.categoryList=categoryList;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.product_family_row, parent, false);
        return new ProductFamilyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(categoryList.get(position).getCategory_type());
        // The description is loaded as HTML with UTF-8 encoding and no base URL.
        holder.webView.loadDataWithBaseURL(null,categoryList.get(position).getDescription(),"text/html","UTF-8",null);
        Glide.with(context).load(categoryList.get(position).getCat_image()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img_product);
        // The row is restored from the Category's flag, so an open panel stays open when the row
        // scrolls away and is bound again.
        if (categoryList.get(position).isVisible()){
            holder.ll_product.setVisibility(View.VISIBLE);
            holder.img_plus.setVisibility(View.GONE);
            holder.img_cross.setVisibility(View.VISIBLE);
        }else {
            holder.ll_product.setVisibility(View.GONE);
            holder.img_plus.setVisibility(View.VISIBLE);
            holder.img_cross.setVisibility(View.GONE);
        }
        holder.rl_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle follows the panel's current visibility, not the model flag, and then
                // writes the result to the Category at the holder's current adapter position.
                if (holder.ll_product.getVisibility()==View.VISIBLE){
                    holder.ll_product.setVisibility(View.GONE);
                    holder.img_plus.setVisibility(View.VISIBLE);
                    holder.img_cross.setVisibility(View.GONE);
                    categoryList.get(holder.getAdapterPosition()).setVisible(false);
                }else {
                    holder.ll_product.setVisibility(View.VISIBLE);
                    holder.img_plus.setVisibility(View.GONE);
                    holder.img_cross.setVisibility(View.VISIBLE);
                    categoryList.get(holder.getAdapterPosition()).setVisible(true);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    /**
     * Every view used by binding is looked up here once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_product;
        LinearLayout ll_product;
        TextView tv_name;
        ImageView img_product,img_plus,img_cross;
        JustifiedTextView myMsg;
        WebView webView;
        public ViewHolder(View itemView) {
            super(itemView);
            rl_product = itemView.findViewById(R.id.rl_product);
            ll_product = itemView.findViewById(R.id.ll_product);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_product = itemView.findViewById(R.id.img_product);
            img_plus = itemView.findViewById(R.id.img_plus);
            img_cross = itemView.findViewById(R.id.img_cross);
            myMsg=itemView.findViewById(R.id.t1);
            webView=itemView.findViewById(R.id.webview);
        }
    }
}
