/*
 * Supplies search result rows to an AdapterView such as a ListView, showing each product's part
 * number, vehicle, price, description, image and count. Tapping anywhere on a row opens
 * ProductDetails for that product, titled with the product's type. Row views are reused through
 * convertView, with their child views cached in a ViewHolder kept in the view's tag, so a recycled
 * row skips the lookups.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.fragment.ProductDetails;
import com.cyviro.garbriel.model.Product;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class MySimpleSearchAdapter extends BaseAdapter {
    private ArrayList<String> mData = new ArrayList<String>();

    private LayoutInflater mInflater;
    List<Product> productList;
    Context context;

    public MySimpleSearchAdapter(Context context, List<Product> productList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.productList = productList;
        this.context = context;
    }

    /**
     * Appends the item to mData and tells the view to refresh; the rows themselves are built from
     * productList.
     */
    public void addItem(final String item) {
        mData.add(item);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // productList must not be null.
        return productList.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the product's type string rather than the Product.
        return productList.get(position).getTypeofproduct();
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when there is no view to reuse; then its children are found once
        // and stored in the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.search_item, null);
            holder.ll_product = convertView.findViewById(R.id.ll_product);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_model = convertView.findViewById(R.id.tv_model);
            holder.tv_price = convertView.findViewById(R.id.price);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.img_product = convertView.findViewById(R.id.img_product);
            holder.img_plus = convertView.findViewById(R.id.img_plus);
            holder.img_minus = convertView.findViewById(R.id.img_minus);
            holder.tv_count = convertView.findViewById(R.id.tv_count);

            convertView.setTag(holder);
        } else {
            // A reused view gets back the holder stored when it was first inflated.
            holder = (MySimpleSearchAdapter.ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText("Gabriel " + productList.get(position).getPartnos());
        holder.tv_model.setText(productList.get(position).getManufacture() + " " + productList.get(position).getModel());

        // The price gets ".00" only if the MRP has no decimal point: "120" shows as "120.00",
        // while "120.5" is left unchanged.
        if ( productList.get(position).getMrp().contains(".") ) {
            holder.tv_price.setText("MRP. " + context.getResources().getString(R.string.rupee) + " " + productList.get(position).getMrp());
        }
        else {
            holder.tv_price.setText("MRP. " + context.getResources().getString(R.string.rupee) + " " + productList.get(position).getMrp()+".00");
        }

        holder.tv_desc.setText(productList.get(position).getCompletedescription());
        holder.tv_count.setText(String.valueOf(0));
        // The count shown is the one stored on the Product.
        holder.tv_count.setText(String.valueOf(productList.get(position).getProductCount()));

        Glide.with(context)
                .load(productList.get(position).getProdimage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img_product);

        // The whole row is the tap target, and its listener is set again on each call so a reused
        // view opens the product now in it.
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new ProductDetails();
                Bundle bundle = new Bundle();
                // The details screen is titled with this product's type.
                bundle.putString("title", productList.get(position).getTypeofproduct());
                bundle.putString("Id", productList.get(position).getProductid());
                fragment.setArguments(bundle);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });

        return convertView;
    }

    /**
     * Holds a row's views; it is stored in the row's tag for reuse.
     */
    public class ViewHolder {
        LinearLayout ll_product;
        public TextView textView;
        TextView tv_name, tv_model, tv_price, tv_desc, tv_count;
        ImageView img_product, img_plus, img_minus;
    }
}
