/*
 * Shows the new-arrivals catalogue in a RecyclerView. The user can switch it between a one-column
 * list and a two-column grid, sort it by MRP, and swipe a row to start an enquiry. onCreateView
 * wires the header icons, then either reuses a product list the fragment already holds or fetches
 * one through ApiCall, whose callback parses it with Gson and installs the adapter. The flag field
 * records the current layout so that a sort redraws in the same one. productList is shared by the
 * adapter, the sort comparators and the swipe handler, while multi-product enquiries read the
 * static selection lists on NewArrivalsAdapter.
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
import com.cyviro.garbriel.adapter.NewArrivalsAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.NewArrivalResponse;
import com.cyviro.garbriel.model.Product;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class NewArrivalsFragment extends Fragment implements View.OnClickListener {
    Bundle bundle;

    ImageView img_sort, img_plus, img_filter;
    TextView tv_title;
    ImageView img_grid, img_list;
    RecyclerView recyclerView;
    NewArrivalResponse newArrivalResponse;
    /**
     * Filled only by getProductList's callback; it lives on the fragment instance, so a recreated
     * view can show it again without a new request.
     */
    List<Product> productList;
    NewArrivalsAdapter newArrivalsAdapter;
    /**
     * Passed to every adapter built here and to the enquiry screen opened by a swipe.
     */
    String title = "New Arrivals";
    /**
     * One Paint is reused for every swipe frame; only its colour is set before each draw.
     */
    private Paint p = new Paint();
    /**
     * Holds the sort sheet while it exists; the dismiss listener sets it back to null, so the
     * isShowing check in the radio listener is skipped once the sheet has gone.
     */
    private BottomSheetDialog bottomSheetDialog;
    private String radiovalue = "";
    /**
     * Holds either "list" or "grid", kept in step with the icon the user last pressed, so a sort
     * rebuilds the layout currently on screen.
     */
    String flag = "list";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newarrivals_fragment, container, false);
        img_grid = view.findViewById(R.id.img_grid);
        img_list = view.findViewById(R.id.img_list);
        recyclerView = view.findViewById(R.id.recycler_view);
        tv_title = view.findViewById(R.id.tv_title);
        img_sort = view.findViewById(R.id.img_sort);
        img_filter = view.findViewById(R.id.img_filter);
        img_plus = view.findViewById(R.id.img_plus);
        tv_title.setText("New Arrivals");
        img_list.setOnClickListener(this);
        img_grid.setOnClickListener(this);
        img_sort.setOnClickListener(this);
        img_filter.setOnClickListener(this);
        img_plus.setOnClickListener(this);
        // A new view shows the list layout and its icons, so the flag starts there too.
        flag = "list";
        // When the fragment still holds a loaded list, for example on return from the back stack,
        // the list is shown at once and swipe is attached to the new RecyclerView. Otherwise a
        // request is made, and its callback attaches swipe once it answers.
        if (productList != null && productList.size() > 0) {
            initListDisplay();
            initSwipe();
        } else {
            getProductList();
        }

        return view;
    }


    //--------------------initializing RecyclerView to display in list view---------------------------------------------
    private void initListDisplay() {
        // Each call replaces both the layout manager and the adapter, which is also how a freshly
        // sorted productList gets redrawn.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is built on every switch; the selections stay, as arry_product_id and
        // arry_product_quantity are static.
        newArrivalsAdapter = new NewArrivalsAdapter(getActivity(), "List", title, productList);
        recyclerView.setAdapter(newArrivalsAdapter);
        newArrivalsAdapter.notifyDataSetChanged();
    }

    //--------------------initializing RecyclerView to display in grid view--------------------------------------------
    private void initGridDisplay() {
        // Two columns; the orientation constant comes from LinearLayoutManager, which
        // GridLayoutManager extends.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        newArrivalsAdapter = new NewArrivalsAdapter(getActivity(), "Grid", title, productList);
        recyclerView.setAdapter(newArrivalsAdapter);
        newArrivalsAdapter.notifyDataSetChanged();
    }

    //------------------Handling ALl click Events--------------------------------------------------------------------
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_sort:
                // There is nothing to sort until a list has loaded.
                if (productList != null)
                    prepareSortBySheet();
                break;
            case R.id.img_grid:
                // Only the icon for the other layout stays visible, so pressing it switches back.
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
                Fragment fragment = new FilterFragment();
                Bundle bundle = new Bundle();
                bundle.putString("baseId", "0/");
                fragment.setArguments(bundle);
                ((BaseActivity) getActivity()).changeFragment(fragment);
                break;
            case R.id.img_plus:
                // The enquiry button reads the selections held in NewArrivalsAdapter's static lists.
                // If no product has a quantity, the user gets a toast and no navigation happens.
                if (NewArrivalsAdapter.arry_product_quantity.size() == 0) {
                    Toast.makeText(getActivity(), "Select one or more product", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The loop is bounded by the id list and reads quantities at the same index, so it
                // relies on the two static lists staying parallel, the i-th quantity belonging to
                // the i-th id.
                int size = NewArrivalsAdapter.arry_product_id.size();
                ArrayList<String> productEntries = new ArrayList<String>(size);
                for (int i = 0; i < size; i++) {
                    productEntries.add(NewArrivalsAdapter.arry_product_id.get(i) + ":" + NewArrivalsAdapter.arry_product_quantity.get(i));
                }

                // Builds one string of id:quantity pairs; ids 12 and 15 with quantities 2 and 1
                // become "12:2, 15:1".
                String joined = TextUtils.join(", ", productEntries);
                // add enquiry to enquiry list
                Fragment fragment1 = new EnquiryFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("product_id", joined);
                fragment1.setArguments(bundle1);
                ((BaseActivity) getActivity()).changeFragment(fragment1);
            default:
                break;
        }
    }

    public void getProductList() {
        JSONObject jsonObject = new JSONObject();
        // The progress dialog opened here is closed first thing in the callback, whatever the
        // response.
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        // The request body is an empty JSON object; the endpoint alone selects the data.
        String url = ApiConst.NEWARRIVALS;
        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if (response == null || response.equals("")) {
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                } else {
                    try {
                        Gson gson = new Gson();
                        // A parse failure, or a reply without a message, throws inside this try;
                        // the catch only prints the stack trace, so the screen is left as it was.
                        newArrivalResponse = gson.fromJson(response, NewArrivalResponse.class);
                        productList = newArrivalResponse.getProductList();
                        // A "Record Not Found" message, ignoring case, is shown as a toast; any
                        // other message is treated as success and gets the vertical list layout.
                        if (newArrivalResponse.getMessage().equalsIgnoreCase("Record Not Found"))
                            Toast.makeText(getActivity(), "" + newArrivalResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        else {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(layoutManager);

                        }
                        // The adapter starts in List mode, matching flag, which onCreateView set
                        // to "list".
                        newArrivalsAdapter = new NewArrivalsAdapter(getActivity(), "List", title, productList);
                        recyclerView.setAdapter(newArrivalsAdapter);
                        initSwipe();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

            }
        });
    }


    //-----------------------swipe left on an item to add it to the enquiry------------------------------------------------
    private void initSwipe() {
        // Drag flags 0 and swipe flag LEFT: rows cannot be dragged, and only leftward swipes are
        // reported to onSwiped.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {


                // The adapter position is used directly as an index into productList, the list
                // handed to the adapter. The single-product enquiry uses the same id:count format
                // as the multi-product button, for example "12:2". The row is neither removed nor
                // restored here.
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    Fragment fragment = new EnquiryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("product_id", productList.get(position).getProductid() + ":" + productList.get(position).getProductCount());
                    fragment.setArguments(bundle);
                    ((BaseActivity) getActivity()).changeFragment(fragment);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                Bitmap icon;
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    // The icon is sized from the row height. For a 150px row, width is 50, so the
                    // icon covers the middle third vertically and sits one third of the height in
                    // from the uncovered edge.
                    float height = itemView.getBottom() - itemView.getTop();
                    float width = height / 3;

                    // Positive dX uncovers space at the left edge and negative dX at the right;
                    // each branch paints that strip and places the icon near that edge.
                    if (dX > 0) {
                        p.setColor(Color.parseColor("#207495"));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, p);

                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.enquiry_add);

                        RectF icon_dest = new RectF(itemView.getLeft() + width, itemView.getTop() + width, itemView.getLeft() + 2 * width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    } else {
                        p.setColor(Color.parseColor("#207495"));
                        // For a left swipe dX is negative, so right + dX is the strip's left edge;
                        // with dX = -120 on a row ending at 1080, the strip spans 960 to 1080.
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.enquiry_add);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                }
                // Calling super after painting lets ItemTouchHelper move the row itself on top of
                // the coloured background.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    //==================................. comparator to compare the values to implement the sort feature.....=================================================
    class AscendingList implements Comparator<Product> {
        @Override
        public int compare(Product e1, Product e2) {
            // MRPs are compared as parsed floats, so "99" sorts before "150", which plain string
            // order would reverse; every MRP must parse as a number for the sort to complete.
            return Float.compare(Float.valueOf(e1.getMrp()), Float.valueOf(e2.getMrp()));
        }
    }

    class DescendingList implements Comparator<Product> {
        @Override
        public int compare(Product e1, Product e2) {
            // Same parse with the arguments swapped, giving the highest MRP first.
            return Float.compare(Float.valueOf(e2.getMrp()), Float.valueOf(e1.getMrp()));
        }
    }

    //==================================Bottom sheet to provide the option of Sort by in product list=================================
    private void prepareSortBySheet() {
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.sort_by_bottom_sheet, null);
        RadioGroup radioGroup = view.findViewById(R.id.rg_sortby);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The checked button's position within the group decides the order, not its id:
                // the first child sorts ascending, the second descending, and any other child only
                // clears radiovalue.
                int pos = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
                switch (pos) {
                    case 0:
                        radiovalue = "0";
                        // productList is sorted in place, then the layout named by flag is rebuilt
                        // from it so the new order shows.
                        Collections.sort(productList, new AscendingList());
                        if (flag.equalsIgnoreCase("list")) {
                            initListDisplay();
                        } else {
                            initGridDisplay();
                        }
                        break;
                    case 1:
                        radiovalue = "1";
                        Collections.sort(productList, new DescendingList());
                        if (flag.equalsIgnoreCase("list")) {
                            initListDisplay();
                        } else {
                            initGridDisplay();
                        }
                        break;
                    default:
                        radiovalue = "";
                        break;
                }
                // Choosing an option closes the sheet, and the dismiss listener then clears the
                // field.
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomSheetDialog = null;
            }
        });
    }


}
