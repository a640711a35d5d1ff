/*
 * Fetches the products for an id list passed in as an argument and shows them in a RecyclerView
 * that can switch between a vertical list and a two-column grid. onCreateView reads the arguments,
 * trims the id list and calls getProductList. When the reply says "Record Found", getProductList
 * stores productList, shows it as a list and attaches the swipe helper. Sorting by MRP, swiping
 * and the layout switch all read or reorder that shared productList. The flag field records the
 * current layout so a sort rebuilds the same one, and the plus icon and a left swipe both open
 * EnquiryFragment with "id:quantity" text.
 */
package com.cyviro.garbriel.fragment;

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
import com.cyviro.garbriel.model.ProductModelResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class FilterList extends Fragment implements View.OnClickListener
{
    ImageView img_grid,img_list,img_sort,img_filter,img_plus;
    RecyclerView recyclerView;
    TextView tv_title;
    /**
     * title is shown in the header and passed to every adapter and to the swipe enquiry; modelIds
     * is id without its last character and is appended to the request URL.
     */
    String title="",id="",modelIds="";
    ProductModelResponse productResponse;
    /**
     * productList stays null until a "Record Found" reply arrives; sorting reorders it in place.
     */
    List<Product> productList;
    ListGridAdapter listGridAdapter;
    Bundle bundle;

    /**
     * Holds the sort sheet only while it is showing; its dismiss listener resets it to null.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * One Paint is reused on every swipe frame, and its colour is set before each rectangle is
     * drawn.
     */
    private Paint p = new Paint();

    /**
     * Set to "0" for ascending, "1" for descending and "" for any other radio choice; nothing in
     * this class reads it back.
     */
    private String radiovalue = "";
    /**
     * Holds "list" or "grid"; the sort handler reads it to rebuild the layout the user is viewing.
     */
    private String flag = "list";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.product_list, container, false);
        img_grid = view.findViewById(R.id.img_grid);
        img_list = view.findViewById(R.id.img_list);
        img_sort = view.findViewById(R.id.img_sort);
        img_filter = view.findViewById(R.id.img_filter);
        img_plus = view.findViewById(R.id.img_plus);
        recyclerView = view.findViewById(R.id.recycler_view);
        tv_title = view.findViewById(R.id.tv_title);

        title = getArguments().getString("title");
        // For example, an Id of "4,9," gives modelIds "4,9". Id must be non-null, because it is
        // dereferenced by equalsIgnoreCase below.
        id = getArguments().getString("Id");

        tv_title.setText(title);

        img_list.setOnClickListener(this);
        img_grid.setOnClickListener(this);
        img_sort.setOnClickListener(this);
        img_filter.setOnClickListener(this);
        img_plus.setOnClickListener(this);
        img_filter.setVisibility(View.GONE);

        // drop the trailing separator from the id list
        if(!id.equalsIgnoreCase(""))
            modelIds = id.substring(0, id.length()-1);

        // A new view shows the list layout and its icons, so the flag starts there too.
        flag = "list";
        // The request runs each time the view is created, so returning to this fragment fetches
        // the products again and starts in list layout.
        getProductList();

        return view;
    }

    /**
     * Builds a new layout manager and adapter over the current productList, so a list that was
     * just re-sorted shows in its new order.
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
        // With two spans and vertical orientation, products fill rows of two and the grid scrolls
        // down.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        listGridAdapter = new ListGridAdapter(getActivity(), "Grid", title, productList);
        recyclerView.setAdapter(listGridAdapter);
        listGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_sort:
                // There is nothing to sort until a list has loaded.
                if (productList != null)
                    prepareSortBySheet();
                break;

            case R.id.img_grid:
                // The icon for the layout now shown is hidden, so only a switch to the other
                // layout is offered.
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
                // The host activity must be a BaseActivity, or this cast throws
                // ClassCastException.
                Fragment fragment = new FilterFragment();
                ((BaseActivity) getActivity()).changeFragment(fragment);
                break;

            case  R.id.img_plus:
                //allows_multiple_insert
                if(ListGridAdapter.arry_product_quantity.size() == 0)
                {
                    Toast.makeText(getActivity(), "Select one or more product", Toast.LENGTH_SHORT).show();
                    return;
                }
                else
                {
                    // The selection lives in static lists on ListGridAdapter, which are paired by
                    // index, so the id and quantity lists must stay the same length. For example,
                    // ids ["7","9"] with quantities ["2","1"] give "7:2, 9:1".
                    int totalSize = ListGridAdapter.arry_product_id.size();
                    ArrayList<String> array_list = new ArrayList<>(totalSize);
                    for (int i=0; i<totalSize ; i++)
                    {
                        array_list.add(ListGridAdapter.arry_product_id.get(i)+":"+ListGridAdapter.arry_product_quantity.get(i));
                    }
                    String joined = TextUtils.join(", ", array_list);

                    Fragment enquiryFragment = new EnquiryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", joined);
                    enquiryFragment.setArguments(bundle);
                    ((BaseActivity) getActivity()).changeFragment(enquiryFragment);
                }
                break;
        }
    }

    public void getProductList()
    {
        JSONObject jsonObject = new JSONObject();
        // The progress dialog shown here is cancelled first in the callback, whatever the reply
        // is.
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        // FILTERPRODUCTLIST already ends in "/", so the ids are appended directly. When no Id was
        // passed, modelIds stays "" and the URL ends in "/".
        String url = ApiConst.FILTERPRODUCTLIST + modelIds;
        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>()
        {
            @Override
            public void getResult(String response)
            {
                // Logs before the null check below; a null response is logged as "null".
                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if(response != null && !response.equals(""))
                {
                    try
                    {
                        Gson gson = new Gson();
                        productResponse = gson.fromJson(response, ProductModelResponse.class);
                        // Any other message is shown as a toast and leaves productList as it was.
                        // A parse error or a null message is caught below and only printed.
                        if(productResponse.getMessage().equalsIgnoreCase("Record Found"))
                        {
                            productList = productResponse.getProductList();
                            // The list layout is set up here directly, matching the list icons and
                            // flag set in onCreateView.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(layoutManager);
                            listGridAdapter = new ListGridAdapter(getActivity(), "List", title, productList);
                            recyclerView.setAdapter(listGridAdapter);

                            // The swipe helper is attached only after productList is set, because
                            // onSwiped indexes into it.
                            initSwipe();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), productResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                }
            }
        });
    }

    private void initSwipe()
    {
        // 0 drag directions and LEFT only: items can be swiped left but never dragged.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT )
        {
            @Override
            public boolean onMove(RecyclerView recyclerView,RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
            {
                // The adapter position indexes productList directly. This holds because each
                // adapter is built over that same list, and a sort rebuilds the adapter.
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT)
                {
                    Fragment enquiryFragment = new EnquiryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // Sends one product in the same "id:count" form as the plus icon, along with
                    // the title.
                    bundle.putString("product_id", productList.get(position).getProductid()+":"+productList.get(position).getProductCount());
                    enquiryFragment.setArguments(bundle);
                    ((BaseActivity) getActivity()).changeFragment(enquiryFragment);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
            {
                // Paints only during a swipe; other states pass straight to super.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
                {
                    View itemView = viewHolder.itemView;
                    float height = itemView.getBottom() - itemView.getTop();
                    // The icon is a square one third of the row height, inset by the same amount.
                    // For a 120px row, width is 40, so the icon spans top+40 to top+80.
                    float width = height / 3;

                    if (dX > 0)
                    {
                        p.setColor(Color.parseColor("#207495"));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.enquiry_add);
                        RectF icon_dest = new RectF(itemView.getLeft() + width, itemView.getTop() + width, itemView.getLeft() + 2 * width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                    else
                    {
                        p.setColor(Color.parseColor("#207495"));
                        // For a left swipe dX is negative, so the background grows from the right
                        // edge. With right=1080 and dX=-300, it spans 780 to 1080, and the icon
                        // sits at 1000 to 1040.
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.enquiry_add);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                }
                // Called after the background is drawn, so the translated item is drawn over it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void prepareSortBySheet()
    {
        // A new sheet is created on each tap of the sort icon.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.sort_by_bottom_sheet, null);

        RadioGroup radioGroup = view.findViewById(R.id.rg_sortby);

        radioGroup.setOnCheckedChangeListener((radioGroup1, id) -> {
            // The position of the checked button decides the order: the first child sorts
            // ascending, the second descending, and any other child only clears radiovalue.
            int pos = radioGroup1.indexOfChild(radioGroup1.findViewById(id));
            switch (pos)
            {
                case 0:
                    radiovalue = "0";
                    // Sorts the shared list in place, then rebuilds whichever layout flag names so
                    // the new adapter shows the new order.
                    Collections.sort(productList, new AscendingList());
                    if(flag.equalsIgnoreCase("list"))
                        initListDisplay();
                    else
                        initGridDisplay();
                    break;

                case 1:
                    radiovalue = "1";
                    Collections.sort(productList, new DescendingList());
                    if(flag.equalsIgnoreCase("list"))
                        initListDisplay();
                    else
                        initGridDisplay();
                    break;

                default:
                    radiovalue = "";
            }
            // Any choice closes the sheet.
            if(this.bottomSheetDialog != null && this.bottomSheetDialog.isShowing()){
                this.bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        // Registered after show; clearing the field lets the next tap start from a fresh dialog.
        bottomSheetDialog.setOnDismissListener(dialogInterface -> bottomSheetDialog = null);
    }

    class AscendingList implements Comparator<Product>
    {
        @Override
        public int compare(Product o1, Product o2) {
            // Each MRP string is parsed as a float on every comparison, so "99.5" sorts before
            // "120", which plain string order would reverse. A non-numeric MRP throws
            // NumberFormatException and a null one throws NullPointerException.
            return Float.compare(Float.valueOf(o1.getMrp()), Float.valueOf(o2.getMrp()));
        }
    }

    class DescendingList implements Comparator<Product>
    {
        @Override
        public int compare(Product o1, Product o2) {
            // The arguments are swapped relative to AscendingList to give descending order.
            return Float.compare(Float.valueOf(o2.getMrp()), Float.valueOf(o1.getMrp()));
        }
    }
}
