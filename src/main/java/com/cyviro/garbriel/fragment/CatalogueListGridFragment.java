/*
 * Lists the products of one catalogue segment. Title, Id, seg_id and baseId come from the
 * arguments, and the list is fetched from the product-list endpoint with Id appended unless a
 * non-empty list is already held. The same productList feeds a ListGridAdapter in either a
 * vertical list or a two-column grid. The flag field remembers which layout is shown, so sorting
 * by MRP rebuilds the current one. Swiping a row right opens an EnquiryFragment for that product,
 * and the plus icon joins the selections held in ListGridAdapter's static lists into one enquiry.
 * The filter icon opens FilterFragment; both navigations go through BaseActivity.changeFragment.
 */
package com.cyviro.garbriel.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.adapter.ListGridAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.Product;
import com.cyviro.garbriel.model.ProductResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class CatalogueListGridFragment extends Fragment implements View.OnClickListener

{
    /**
     * The grid and list icons swap visibility, so the one showing always offers the other layout.
     */
    ImageView img_grid,img_list,img_sort,img_filter,img_plus;

    RecyclerView recyclerView;

    ProductResponse productResponse;

    /**
     * Survives view re-creation of the same fragment instance, so coming back reuses the loaded
     * list instead of requesting again.
     */
    List<Product> productList;

    ListGridAdapter listGridAdapter;

    TextView tv_title;

    Bundle bundle;

    String title = "";

    /**
     * Taken from the "Id" argument and appended to the product-list URL.
     */
    String id = "";
    private String seg_id = "";
    /**
     * Shared by every swipe draw; only its colour is set before each use.
     */
    private Paint p = new Paint();
    /**
     * Set to "0" for ascending, "1" for descending, and "" for any other option.
     */
    private String radiovalue = "";
    /**
     * Non-null only while a sort sheet is open; the dismiss listener clears it.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * "list" or "grid", matching the layout on screen; the sort handler reads it to pick which
     * layout to rebuild.
     */
    private String flag = "list";

    /**
     * Forwarded unchanged to FilterFragment along with seg_id.
     */
    String baseId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.catalogue_list_grid, container, false);

        img_grid = view.findViewById(R.id.img_grid);

        img_list = view.findViewById(R.id.img_list);

        recyclerView = view.findViewById(R.id.recycler_view);

        tv_title = view.findViewById(R.id.tv_title);

        img_sort = view.findViewById(R.id.img_sort);

        img_filter = view.findViewById(R.id.img_filter);

        img_plus = view.findViewById(R.id.img_plus);
        // The fragment must be created with arguments; a null getArguments() throws here, and a
        // missing key yields null.
        title = getArguments().getString("title");
        id = getArguments().getString("Id");
        seg_id = getArguments().getString("seg_id");

        baseId = getArguments().getString("baseId");

        tv_title.setText(title);

        img_list.setOnClickListener(this);

        img_grid.setOnClickListener(this);

        img_sort.setOnClickListener(this);

        img_filter.setOnClickListener(this);

        img_plus.setOnClickListener(this);

        // A new view shows the list layout and its icons, so the flag starts there too.
        flag = "list";
        // A non-empty list held from an earlier view is redisplayed without a network call; a null
        // or empty list triggers a fresh request.
        if (productList != null && productList.size() > 0) {
            initListDisplay();
            // The swipe helper must be attached again because this RecyclerView is new with the
            // new view.
            initSwipe();
        }else {
            getProductList();
        }

        return view;
    }

    /**
     * Each call makes a fresh vertical layout manager and a "List" adapter over productList, so
     * the scroll position starts at the top again.
     */
    private void initListDisplay()

    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        listGridAdapter = new ListGridAdapter(getActivity(), "List", title, productList);

        recyclerView.setAdapter(listGridAdapter);

        listGridAdapter.notifyDataSetChanged();
    }

    private void initGridDisplay()

    {
        // Two columns per row; besides the layout manager, only the "Grid" mode string passed to
        // the adapter differs from the list display.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        listGridAdapter = new ListGridAdapter(getActivity(), "Grid", title, productList);

        recyclerView.setAdapter(listGridAdapter);

        listGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_sort:

                // There is nothing to sort until a list has loaded.
                if (productList != null)
                    prepareSortBySheet();

                break;


            case R.id.img_grid:

                // Hiding the grid icon and showing the list icon lets the user switch back.
                img_grid.setVisibility(View.GONE);

                img_list.setVisibility(View.VISIBLE);

                flag = "grid";

                initGridDisplay();

                break;


            case R.id.img_list:

                img_list.setVisibility(View.GONE);
                img_grid.setVisibility(View.VISIBLE);

                flag = "list";

                initListDisplay();

                break;

            case R.id.img_filter:

                // FilterFragment receives a fixed "catalogue" title plus this screen's seg_id and
                // baseId.
                Fragment fragment = new FilterFragment();

                Bundle bundle = new Bundle();

                bundle.putString("title","catalogue");

                bundle.putString("seg_id",seg_id);

                bundle.putString("baseId",baseId);

                fragment.setArguments(bundle);

                ((BaseActivity)getActivity()).changeFragment(fragment);

                break;

            case R.id.img_plus:

                // The selection lives in static lists on ListGridAdapter, shared by every adapter
                // instance; emptiness is checked on the quantities only.
                if (ListGridAdapter.arry_product_quantity.size() == 0){

                    Toast.makeText(getActivity(), "Select one or more product", Toast.LENGTH_SHORT).show();

                }else
                {

                    // The loop is sized by the id list and indexes the quantity list in parallel,
                    // so both must have the same length and order.
                    int size = ListGridAdapter.arry_product_id.size();

                    // Each entry is "productId:quantity"
                    ArrayList<String> myList = new ArrayList<String>(size);
                    for(int i = 0; i < size; i++) {
                        String value =(ListGridAdapter.arry_product_id.get(i)+":"+ListGridAdapter.arry_product_quantity.get(i));
                        myList.add(value);
                    }

                    // Example: ids 12 and 40 with quantities 1 and 3 give "12:1, 40:3", passed as
                    // one product_id string.
                    String result = TextUtils.join(", ", myList);

                    Fragment fragment1 = new EnquiryFragment();

                    Bundle bundle1 = new Bundle();

                    bundle1.putString("product_id", result);

                    fragment1.setArguments(bundle1);

                    ((BaseActivity) getActivity()).changeFragment(fragment1);

                }



                break;


        }

    }

    public void getProductList()

    {

        JSONObject jsonObject = new JSONObject();

        Constants.customProgressDailog(getActivity(), "Please Wait...");

        // Id is concatenated directly, so a null Id becomes the text "null" in the URL.
        String url = ApiConst.PRODUCTLISTCATSEG + id;

        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {

                Log.d("Response>>", String.valueOf(response));

                Constants.cancelDialog();

                if (response != null && !response.equals("")) {
                    try {

                        Gson gson = new Gson();

                        productResponse = gson.fromJson(response, ProductResponse.class);

                        // Assigned before the message check, so a "Record Not Found" reply still
                        // replaces the held list.
                        productList = productResponse.getProductList();

                        if (productResponse.getMessage().equalsIgnoreCase("Record Not Found")) {

                            Toast.makeText(getActivity(), "" + productResponse.getMessage(), Toast.LENGTH_SHORT).show();

                        } else {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                            recyclerView.setLayoutManager(layoutManager);
                        }

                        // The adapter always starts in list mode here, matching the "list" flag
                        // set in onCreateView.
                        listGridAdapter = new ListGridAdapter(getActivity(), "List", title, productList);

                        recyclerView.setAdapter(listGridAdapter);

                        // Runs once per successful reply, attaching the swipe handler to the
                        // current RecyclerView.
                        initSwipe();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                }

            }
        });
    }

    // SWIPE CODE

    private void initSwipe() {
        // Drag flags of 0 disable moving rows, and RIGHT is the only swipe direction enabled.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false rejects every move.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Swiping right opens an enquiry for the swiped product
                int position = viewHolder.getAdapterPosition();

                if (direction == ItemTouchHelper.RIGHT) {

                    Fragment fragment = new EnquiryFragment();

                    Bundle bundle = new Bundle();

                    bundle.putString("title", title);

                    // Builds the same "productId:count" form the plus icon uses. The adapter
                    // position indexes productList because the adapter was built over that list.
                    bundle.putString("product_id", productList.get(position).getProductid()+":"+productList.get(position).getProductCount());

                    fragment.setArguments(bundle);

                    ((BaseActivity) getActivity()).changeFragment(fragment);
                }

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                Bitmap icon;

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;

                    float height = itemView.getBottom() - itemView.getTop();

                    // The icon box is a third of the row height. Example: a 150px row gives width
                    // 50, so the icon fills left+50 to left+100 and top+50 to bottom-50, a 50px
                    // square.
                    float width = height / 3;

                    if (dX > 0) {
                        p.setColor(Color.parseColor("#207495"));
                        // Uses dX as the right edge, which equals the swiped distance when the row
                        // starts at x = 0.
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.enquiry_add);
                        RectF icon_dest = new RectF(itemView.getLeft() + width, itemView.getTop() + width, itemView.getLeft() + 2 * width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    } else {
                        // Mirror of the branch above, anchored to the right edge, for dX of zero
                        // or less.
                        p.setColor(Color.parseColor("#207495"));
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.enquiry_add);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                }

                // super slides the row by dX; the background and icon drawn here show in the strip
                // it uncovers.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Builds a new bottom sheet on each call. Picking an option sorts productList in place by MRP,
     * rebuilds the current layout, then closes the sheet.
     */
    private void prepareSortBySheet()

    {
        bottomSheetDialog = new BottomSheetDialog(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.sort_by_bottom_sheet, null);

        RadioGroup radioGroup = view.findViewById(R.id.rg_sortby);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Uses the child index, not the id, so the button order in sort_by_bottom_sheet
                // decides that index 0 is ascending and index 1 is descending.
                int pos = group.indexOfChild(group.findViewById(checkedId));

                switch (pos) {
                    case 0:

                        radiovalue = "0";

                        // Sorted in place, so after the adapter is rebuilt the swipe handler's
                        // positions follow the new order.
                        Collections.sort(productList, new AscendingList());

                        if (flag.equalsIgnoreCase("list")){
                            initListDisplay();
                        }else {
                            initGridDisplay();
                        }

                        break;

                    case 1:

                        radiovalue = "1";

                        Collections.sort(productList, new DescendingList());

                        if (flag.equalsIgnoreCase("list")){
                            initListDisplay();
                        }else {
                            initGridDisplay();
                        }

                        break;

                    default:

                        radiovalue = "";
                }

                // The null and showing check avoids dismissing a sheet that is already closed.
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing())

                {

                    bottomSheetDialog.dismiss();

                }

            }
        });


        bottomSheetDialog.setContentView(view);

        bottomSheetDialog.show();

        // Clearing the field on dismiss keeps it non-null only while a sheet is open.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                bottomSheetDialog = null;

            }
        });


    }

    /**
     * Orders by MRP converted with Float.valueOf, lowest first; for example, 120 and 99.5 sort as
     * 99.5, 120. A value that fails to convert throws out of the sort handler.
     */
    class AscendingList implements Comparator<Product>

    {

        @Override
        public int compare(Product e1, Product e2) {
            return Float.compare(Float.valueOf(e1.getMrp()), Float.valueOf(e2.getMrp()));
        }
    }

    /**
     * The same conversion with the arguments swapped, so 120 comes before 99.5.
     */
    class DescendingList implements Comparator<Product>

    {

        @Override
        public int compare(Product e1, Product e2) {
            return Float.compare(Float.valueOf(e2.getMrp()), Float.valueOf(e1.getMrp()));
        }
    }
}
