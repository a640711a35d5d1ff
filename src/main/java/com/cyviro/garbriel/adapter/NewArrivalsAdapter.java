/*
 * Shows a list of products in either a grid or a list row layout, and lets the user set a quantity
 * and tick products. Each row shows the part number, model, price, description and image, plus a
 * counter changed by plus and minus buttons. Ticking a row with a quantity above zero records its
 * product id and quantity in two static lists shared by every instance; later plus and minus taps
 * on a ticked row update the quantity stored there. Tapping the name, description, price or image
 * opens a ProductDetails fragment through the hosting BaseActivity.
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
import java.util.List;

public class NewArrivalsAdapter extends RecyclerView.Adapter<NewArrivalsAdapter.MyViewHolder> {
    /**
     * The caller's list is kept by reference, and binding and the buttons change each Product's
     * count and selected flag in place.
     */
    List<Product> productList;
    private Context context;
    /**
     * A check of "Grid", in any letter case, picks the grid row layout. The title is passed on to
     * the details screen, and a title of "Gabriel Exports" hides the price.
     */
    String check, title;
    /**
     * Both row layouts are given to this holder, so each layout needs every id looked up here for
     * binding to find its views.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_product;
        TextView tv_name, tv_model, tv_desc, tv_price, tv_count;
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

    /**
     * The list may be null. getItemCount then reports 0, so no row is ever bound.
     */
    public NewArrivalsAdapter(Context context, String check, String title, List<Product> productList) {
        this.context = context;
        this.check = check;
        this.title = title;
        this.productList = productList;

    }

    @Override
    public int getItemCount() {
        // A screen whose list failed to load still hands its null list to a new layout.
        return productList == null ? 0 : productList.size();
    }

    /**
     * The layout is chosen from check alone, so viewType has no effect and every row of one
     * adapter uses the same layout.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view;
        if (check.equalsIgnoreCase("Grid")) {
            view = mInflater.inflate(R.layout.product_grid_row, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_row, parent, false);

        }
        return new MyViewHolder(view);
    }

    /**
     * A scratch value shared by every row's plus and minus handlers. It is reloaded from the
     * product before each change, so no row relies on a value left by another row.
     */
    int count;
    /**
     * These static lists are shared by every adapter instance and keep their contents after the
     * adapter is gone. An id and its quantity are added and removed at the same index, so the two
     * lists stay in step.
     */
    public static ArrayList<String> arry_product_id = new ArrayList<>();
    public static ArrayList<String> arry_product_quantity = new ArrayList<>();
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Visibility is set in both branches because recycled holders keep whatever an earlier row
        // set.
        if (title.equalsIgnoreCase("Gabriel Exports")) {
            holder.tv_price.setVisibility(View.GONE);
        } else {
            holder.tv_price.setVisibility(View.VISIBLE);

        }
        // The name is built as "Gabriel " followed by the part number.
        holder.tv_name.setText("Gabriel " + productList.get(position).getPartnos());
        holder.tv_model.setText(productList.get(position).getManufacture() + " " + productList.get(position).getModel());

        // An MRP without a decimal point gets ".00" added, so "450" shows as 450.00, while
        // "1250.5" is shown unchanged.
        if (productList.get(position).getMrp().contains(".")) {
            holder.tv_price.setText("MRP. " + context.getResources().getString(R.string.rupee) + " " +
                    productList.get(position).getMrp());
        } else {
            holder.tv_price.setText("MRP. " + context.getResources().getString(R.string.rupee) + " " +
                    productList.get(position).getMrp() + ".00");
        }

        holder.tv_desc.setText(productList.get(position).getCompletedescription());
        holder.tv_count.setText(String.valueOf(0));
        holder.tv_count.setText(String.valueOf(productList.get(position).getProductCount()));
        // Glide caches the image on disk in every form it loads it, so a row that is shown again
        // doesn't fetch it again.
        Glide.with(context).load(productList.get(position).getProdimage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img_product);
        // The name, description, price and image listeners all open the same details screen for
        // this row's position.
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

        // The count has no upper limit. The product is updated first, so the value shown and any
        // stored quantity match it.
        holder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = productList.get(position).getProductCount();
                count++;
                productList.get(position).setProductCount(count);
                holder.tv_count.setText(String.valueOf(productList.get(position).getProductCount()));
                // A ticked product's stored quantity follows the count shown.
                if (productList.get(position).isSelected())
                    arry_product_quantity.set(arry_product_id.indexOf(productList.get(position).getProductid()), String.valueOf(count));

            }
        });

        // Counts stop at 0 and never go negative. A tap at 0 changes nothing, not even the stored
        // quantity.
        holder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productList.get(position).getProductCount() > 0) {
                    count = productList.get(position).getProductCount();
                    count--;
                    productList.get(position).setProductCount(count);
                    holder.tv_count.setText(String.valueOf(productList.get(position).getProductCount()));
                    if (productList.get(position).isSelected())
                        arry_product_quantity.set(arry_product_id.indexOf(productList.get(position).getProductid()), String.valueOf(count));
                }

            }
        });

        // The listener is attached before setTag and setChecked below. The setChecked call at the
        // end of binding therefore also fires this listener; a state that already matches the
        // product's is no change and is ignored.
        holder.mCheckProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The row index is read from the tag set during binding, and the tag must already
                // be set before the setChecked call at the end of binding.
                int getPosition = (Integer) buttonView.getTag();
                if (productList.get(getPosition).isSelected() == isChecked) return;
                productList.get(getPosition).setSelected(buttonView.isChecked());
                if (holder.mCheckProduct.isChecked()) {
                    // Checking a row with a quantity of 0 is refused: the box is unchecked again
                    // and the row unselected here, as CompoundButton doesn't call this listener
                    // again while it is calling it.
                    if (String.valueOf(productList.get(position).getProductCount()).equals("0")) {
                        Toast.makeText(context, "select atleast 1 quantity", Toast.LENGTH_SHORT).show();
                        holder.mCheckProduct.setChecked(false);
                        productList.get(getPosition).setSelected(false);
                    } else {
                        // Ticking a product with a count of 3 appends its id and "3" to the ends
                        // of the two shared lists.
                        holder.mCheckProduct.setChecked(true);
                        arry_product_id.add(productList.get(position).getProductid());
                        arry_product_quantity.add(String.valueOf(productList.get(position).getProductCount()));
                    }

                } else {
                    // The quantity is removed at its id's index, so the two lists stay paired.
                    arry_product_quantity.remove(arry_product_id.indexOf(productList.get(position).getProductid()));
                    // remove with a String argument drops the first matching id. That is the same
                    // index its quantity was just removed from.
                    arry_product_id.remove(productList.get(position).getProductid());
                }
            }
        });
        // The tag is set before setChecked, because setChecked can fire the listener and the
        // listener reads the position from the tag.
        holder.mCheckProduct.setTag(position);
        holder.mCheckProduct.setChecked(productList.get(position).isSelected());

    }


    /**
     * Opens ProductDetails with the adapter's title under "title" and the product id under "Id".
     * The context must be a BaseActivity, because the fragment is swapped in by casting to it.
     */
    public void moveFragment(final int position) {

        Fragment fragment = new ProductDetails();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("Id", productList.get(position).getProductid());
        fragment.setArguments(b);
        ((BaseActivity) context).changeFragment(fragment);

    }



}
