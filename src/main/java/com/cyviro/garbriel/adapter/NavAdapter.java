/*
 * Builds the navigation drawer's menu rows, pairing each label with the icon at the same index.
 * Tapping a row closes the drawer and then shows the screen for that row's position through
 * BaseActivity.changeFragment. The context must be a BaseActivity, and the labels must follow the
 * icon order, since both are looked up by position.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.fragment.CatalogueFragment;
import com.cyviro.garbriel.fragment.Dashboard;
import com.cyviro.garbriel.fragment.NewArrivalsFragment;
import com.cyviro.garbriel.fragment.ProductFamilyFragment;
import com.cyviro.garbriel.fragment.SearchFragment;
import com.cyviro.garbriel.fragment.ZoomImageFragment;

import java.util.List;

public class NavAdapter extends RecyclerView.Adapter<NavAdapter.MyViewHolder> {
    private Context context;
    List<String> menuList;
    /**
     * Six icons in menu order; onBindViewHolder indexes this array by position, so a menuList
     * longer than six throws ArrayIndexOutOfBoundsException.
     */
    int[] myImageList = new int[]{R.drawable.home, R.drawable.product_family, R.drawable.catalouge_menu, R.drawable.new_arrivals, R.drawable.export, R.drawable.search_filled};
    DrawerLayout drawer;
    String title;

    public NavAdapter(Context ctx, List<String> menuList, DrawerLayout drawer) {
        context = ctx;
        this.menuList = menuList;
        this.drawer = drawer;
    }

    @Override
    public int getItemCount() {
        // One row per menu label.
        return menuList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.menu_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_name.setText(menuList.get(position));
        // Label and icon share the row's position.
        holder.img_menu.setImageResource(myImageList[position]);

        holder.ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is closed before the screen changes, on every tap.
                drawer.closeDrawer(GravityCompat.START);
                // Positions 0 to 5 map to Dashboard, ProductFamilyFragment, CatalogueFragment,
                // NewArrivalsFragment, ZoomImageFragment and SearchFragment; any other position
                // only closes the drawer.
                if (position == 0) {
                    ((BaseActivity) context).changeFragment(new Dashboard());
                } else if (position == 1) {
                    ((BaseActivity) context).changeFragment(new ProductFamilyFragment());
                } else if (position == 2) {
                    ((BaseActivity) context).changeFragment(new CatalogueFragment());
                } else if (position == 3) {
                    ((BaseActivity) context).changeFragment(new NewArrivalsFragment());
                } else if (position == 4) {
                    ((BaseActivity) context).changeFragment(new ZoomImageFragment());
                } else if (position == 5) {
                    ((BaseActivity) context).changeFragment(new SearchFragment());
                }
            }
        });
    }


    /**
     * Holds the menu row's label, icon and clickable container.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_menu;
        LinearLayout ll_menu;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.category_name);
            img_menu = view.findViewById(R.id.menu_img);
            ll_menu = view.findViewById(R.id.ll_menu);
        }
    }
}
