/*
 * Fills a RecyclerView with product rows in a grid or list layout, showing each product's part
 * number, vehicle, price, description, image and a quantity counter. Tapping a row's name,
 * description, price or image opens a ProductDetails screen. The plus and minus buttons change the
 * quantity stored on the Product itself, so a recycled row shows the same count again when it is
 * next bound. Ticking a row's checkbox appends the product's id and quantity to two static lists
 * shared by every instance of the adapter, and unticking removes that pair, so the lists stay
 * matched index by index.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.fragment.ProductDetails;
import com.cyviro.garbriel.model.Product;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListGridAdapter extends RecyclerView.Adapter<ListGridAdapter.MyViewHolder> {
    /**
     * Used to inflate rows, read resources, load images and switch screens; moveFragment casts it
     * to BaseActivity, so it must be one.
     */
    private Context context;
    List<Product> productList;
    List<HashMap<String, String>> mapList;
    /**
     * check picks the row layout in onCreateViewHolder; title is passed on to the details screen
     * as its "title" argument.
     */
    String check, title;
    int count;

    public ListGridAdapter(Context ctx, String check, String title, List<Product> productList) {
        context = ctx;
        this.check = check;
        this.title = title;
        this.productList = productList;
    }

    @Override
    public int getItemCount() {
        // A screen whose list failed to load still hands its null list to a new layout.
        return productList == null ? 0 : productList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView;
        // viewType is ignored, so every row of one adapter uses the same layout: "Grid" in any
        // letter case gives the grid row, any other value gives the list row, and a null check
        // throws here.
        if (check.equalsIgnoreCase("Grid")) {
            itemView = inflater.inflate(R.layout.product_grid_row, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.item_row, parent, false);
        }

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every view and listener is set again on each bind, because a recycled holder still shows
        // the last product bound to it.
        holder.tv_name.setText("Gabriel " + productList.get(position).getPartnos());
        holder.tv_model.setText(productList.get(position).getManufacture() + " " + productList.get(position).getModel());

        // An MRP that already has a decimal point is shown as it is, and any other MRP gets ".00"
        // added: "450" shows as "450.00", while "450.5" stays "450.5".
        if (productList.get(position).getMrp().contains(".")) {
            holder.tv_price.setText("MRP. " + context.getResources().getString(R.string.rupee) + " " + productList.get(position).getMrp());
        } else {
            holder.tv_price.setText("MRP. " + context.getResources().getString(R.string.rupee) + " " + productList.get(position).getMrp() + ".00");
        }

        holder.tv_desc.setText(productList.get(position).getCompletedescription());
        holder.tv_count.setText(String.valueOf(0));
        // The count comes from the Product, so a quantity changed with plus or minus survives
        // scrolling and recycling.
        holder.tv_count.setText(String.valueOf(productList.get(position).getProductCount()));

        // DiskCacheStrategy.ALL keeps both the downloaded image and its resized version on disk,
        // so rows scrolled back into view load from the cache.
        Glide.with(context)
                .load(productList.get(position).getProdimage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img_product);

        // Name, description, price and image all open the details screen for the position this row
        // was bound to.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveFragment(position);
            }
        });
        holder.tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveFragment(position);
            }
        });
        holder.tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveFragment(position);
            }
        });

        holder.img_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveFragment(position);
            }
        });

        holder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is read from the Product and written back to it, so the model, not the
                // view, holds the quantity.
                int count = productList.get(position).getProductCount();
                count++;
                productList.get(position).setProductCount(count);
                holder.tv_count.setText(String.valueOf(productList.get(position).getProductCount()));
                // A ticked product's stored quantity follows the count shown.
                if (productList.get(position).isSelected())
                    arry_product_quantity.set(arry_product_id.indexOf(productList.get(position).getProductid()), String.valueOf(count));
            }
        });
        holder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus does nothing at 0, so a count never goes below zero.
                if (productList.get(position).getProductCount() > 0) {
                    int count = productList.get(position).getProductCount();
                    count--;
                    productList.get(position).setProductCount(count);
                    holder.tv_count.setText(String.valueOf(productList.get(position).getProductCount()));
                    if (productList.get(position).isSelected())
                        arry_product_quantity.set(arry_product_id.indexOf(productList.get(position).getProductid()), String.valueOf(count));
                }
            }
        });
        // The listener is attached before the checked state is restored below, so that restore
        // fires it; a state that already matches the product's is no change and is ignored.
        holder.mCheckProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read from the tag that onBindViewHolder sets before restoring
                // the checked state.
                int getPosition = (Integer) buttonView.getTag();
                if (productList.get(getPosition).isSelected() == isChecked) return;
                // The new state is stored before the branch, so a repeated call with the same
                // state returns early at the check above.
                productList.get(getPosition).setSelected(buttonView.isChecked());

                if (holder.mCheckProduct.isChecked()) {
                    // Checking a product with a quantity of 0 shows a toast and unchecks the box
                    // again. CompoundButton doesn't call this listener again while it is calling
                    // it, so the product is unselected here.
                    if (String.valueOf(productList.get(position).getProductCount()).equals("0")) {
                        Toast.makeText(context, "select atleast 1 quantity", Toast.LENGTH_SHORT).show();
                        holder.mCheckProduct.setChecked(false);
                        productList.get(getPosition).setSelected(false);
                    } else {
                        holder.mCheckProduct.setChecked(true);
                        // The id and quantity are appended as a pair; the plus and minus buttons
                        // keep the quantity up to date.
                        arry_product_id.add(productList.get(position).getProductid());
                        arry_product_quantity.add(String.valueOf(productList.get(position).getProductCount()));
                    }
                } else {
                    // The quantity is removed at its id's index, so the two lists stay paired.
                    arry_product_quantity.remove(arry_product_id.indexOf(productList.get(position).getProductid()));
                    arry_product_id.remove(productList.get(position).getProductid());
                }
            }
        });
        // The tag must be set before setChecked, since restoring the checked state can fire the
        // listener, which reads the tag.
        holder.mCheckProduct.setTag(position);
        holder.mCheckProduct.setChecked(productList.get(position).isSelected());
    }

    /**
     * Opens ProductDetails with this adapter's title and the product's id under the keys "title"
     * and "Id".
     */
    public void moveFragment(int position) {
        Fragment fragment = new ProductDetails();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("Id", productList.get(position).getProductid());
        fragment.setArguments(bundle);
        ((BaseActivity) context).changeFragment(fragment);
    }

    /**
     * Static, so the ticked product ids are shared by every ListGridAdapter and outlive any one
     * screen; entry i pairs with entry i of arry_product_quantity.
     */
    public static ArrayList<String> arry_product_id = new ArrayList<>();

    /**
     * Quantities as strings, paired index by index with arry_product_id and updated by the plus
     * and minus buttons while a product is ticked.
     */
    public static ArrayList<String> arry_product_quantity = new ArrayList<>();

    /**
     * Looks up a row's child views once, so binding doesn't search the layout again; both row
     * layouts need these ids.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_product;
        TextView tv_name, tv_model, tv_price, tv_desc, tv_count;
        ImageView img_product, img_plus, img_minus;
        CheckBox mCheckProduct;

        public MyViewHolder(View view) {
            super(view);
            ll_product = view.findViewById(R.id.ll_product);
            tv_name = view.findViewById(R.id.tv_name);
            tv_model = view.findViewById(R.id.tv_model);
            tv_price = view.findViewById(R.id.price);
            tv_desc = view.findViewById(R.id.tv_desc);
            img_product = view.findViewById(R.id.img_product);
            img_plus = view.findViewById(R.id.img_plus);
            img_minus = view.findViewById(R.id.img_minus);
            tv_count = view.findViewById(R.id.tv_count);
            mCheckProduct = view.findViewById(R.id.checkBox);
        }
    }

}
