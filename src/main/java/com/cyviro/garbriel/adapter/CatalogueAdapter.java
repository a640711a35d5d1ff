/*
 * Feeds an expandable list with a two-level catalogue: each group is a Category showing its
 * category type, and its children are that category's SubCategory entries showing their segment
 * type. Row views are reused when the list passes one back. Tapping a child builds arguments from
 * both the category and the segment, then asks the hosting BaseActivity to open a
 * CatalogueListGridFragment.
 */
package com.cyviro.garbriel.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.fragment.CatalogueListGridFragment;
import com.cyviro.garbriel.model.Category;
import com.cyviro.garbriel.model.SubCategory;

import java.util.List;

public class CatalogueAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so the adapter sees later edits the caller makes to this
     * list.
     */
    private List<Category> catList;

    public CatalogueAdapter(Context context, List<Category> catList) {
        this.context = context;
        this.catList = catList;
    }

    @Override
    public int getGroupCount() {
        return catList.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each category must carry a non-null subcategory list, since both this and
        // getChildrenCount index into it directly.
        List<SubCategory> productList = catList.get(groupPosition).getSubcatListResult();
        return productList.get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat across groups; for example, the first child
        // of every group has id 0.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return catList.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SubCategory> productList = catList.get(groupPosition).getSubcatListResult();
        return productList.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {

        Category headerInfo = (Category) getGroup(groupPosition);

        if (view == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row's root layout parameters from XML are not
            // applied.
            view = inf.inflate(R.layout.catalogue_parent_row, null);
        }

        TextView heading = view.findViewById(R.id.tv_name);

        heading.setText(headerInfo.getCategory_type());

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean b, View view, ViewGroup viewGroup) {
        final SubCategory detailInfo = (SubCategory) getChild(groupPosition, childPosition);

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.catalogue_child_row, null);
        }

        LinearLayout ll_row = view.findViewById(R.id.ll_row);
        TextView tv_name = view.findViewById(R.id.tv_name);

        tv_name.setText(detailInfo.getSegment_type());


        // The listener is set on every bind, so a recycled row always opens the child it currently
        // shows.
        ll_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's Context must be a BaseActivity, because the click ends by casting
                // it to reach changeFragment.
                Fragment fragment = new CatalogueListGridFragment();
                Bundle bundle = new Bundle();
                // For category id 3 and segment id 7, the bundle gets Id "/3/7", seg_id "7," and
                // baseId "3/". The title is the segment type, a space, then the category type.
                bundle.putString("title", detailInfo.getSegment_type()+" "+catList.get(groupPosition).getCategory_type());
                bundle.putString("Id", "/" + catList.get(groupPosition).getCat_id() + "/" + detailInfo.getSeg_id());
                bundle.putString("seg_id", detailInfo.getSeg_id() + ",");
                bundle.putString("baseId", catList.get(groupPosition).getCat_id() +"/");
                fragment.setArguments(bundle);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });

        return view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
