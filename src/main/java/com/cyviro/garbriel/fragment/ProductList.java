/*
 * Shows the products for a set of model ids. The user can switch between list and grid layouts,
 * sort by price, swipe a row left to open an enquiry for it, or send every selected product to an
 * enquiry at once. onCreateView reads the fragment arguments, derives modelIds, then either
 * redraws an already loaded productList or fetches it with getProductList. productList is shared
 * by the layout builders, the sort sheet and the swipe handler, and flag records the current
 * layout so a sort redraws in the same one. The filter, enquiry and swipe actions all move on
 * through BaseActivity.changeFragment.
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
import com.cyviro.garbriel.model.ProductModelResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class ProductList extends Fragment implements View.OnClickListener {
    ImageView img_filter,img_plus, img_sort,img_grid,img_list;
    RecyclerView recyclerView;
    TextView tv_title;
    /**
     * title is shown in the header and passed to every adapter and to swipe enquiries. modelIds is
     * Id without its last character and goes into the request URL.
     */
    String title="",id= "",modelIds="";
    Bundle bundle;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * One Paint shared by every swipe frame in onChildDraw; its color is set again before each
     * rectangle is drawn.
     */
    private Paint p = new Paint();
    ListGridAdapter listGridAdapter;
    List<Product> productList;
    ProductModelResponse productResponse;
    private String radiovalue = "";
    /**
     * Either "list" or "grid"; sort redraws use it to rebuild the layout that is on screen.
     */
    private String flag = "list";
    /**
     * type picks the request URL in getProductList: "category", in any case, adds cat_id and
     * man_id to the path.
     */
    String cat_id="",man_id="",type="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_list, container, false);
        img_grid=view.findViewById(R.id.img_grid);
        img_list=view.findViewById(R.id.img_list);
        img_sort=view.findViewById(R.id.img_sort);
        img_filter=view.findViewById(R.id.img_filter);
        img_plus=view.findViewById(R.id.img_plus);
        recyclerView=view.findViewById(R.id.recycler_view);
        tv_title=view.findViewById(R.id.tv_title);
        // The arguments must be set and must hold "Id" and "type", since both values are
        // dereferenced below without a null check.
        title=getArguments().getString("title");
        id=getArguments().getString("Id");
        cat_id=getArguments().getString("cat_id");
        man_id=getArguments().getString("man_id");
        type=getArguments().getString("type");
        tv_title.setText(title);
        img_list.setOnClickListener(this);
        img_grid.setOnClickListener(this);
        img_sort.setOnClickListener(this);
        img_filter.setOnClickListener(this);
        img_plus.setOnClickListener(this);
        // Drops the final character, so an Id of "7,9," gives modelIds "7,9"; an empty Id leaves
        // modelIds empty.
        if(!id.equalsIgnoreCase("")){
            modelIds=id.substring(0,id.length()-1);
        }
        // A new view shows the list layout and its icons, so the flag starts there too.
        flag = "list";
        // Fields outlive the view when the same fragment instance comes back. A list that has
        // already loaded is then redrawn and swipe is attached again without another request.
        if(productList!=null && productList.size()>0){
            initListDisplay();
            initSwipe();
        }else{
            getProductList();  //network call
        }
        return view;
    }

    /**
     * Builds a fresh adapter in "List" mode over the shared productList; used by the list button,
     * by sorting and by a recreated view.
     */
    private void initListDisplay() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listGridAdapter = new ListGridAdapter(getActivity(),"List",title,productList);
        recyclerView.setAdapter(listGridAdapter);
        listGridAdapter.notifyDataSetChanged();
    }

    private void initGridDisplay() {

        // Two columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listGridAdapter = new ListGridAdapter(getActivity(),"Grid",title,productList);
        recyclerView.setAdapter(listGridAdapter);
        listGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_sort:
                // There is nothing to sort until a list has loaded.
                if (productList != null)
                    prepareSortBySheet();
                break;
            case R.id.img_grid:
                // Hiding the pressed icon and showing the other keeps only one layout button
                // visible, matching flag.
                img_grid.setVisibility(View.GONE);
                img_list.setVisibility(View.VISIBLE);
                flag="grid";
                initGridDisplay();
                break;
            case R.id.img_list:
                img_list.setVisibility(View.GONE);
                img_grid.setVisibility(View.VISIBLE);
                flag="list";
                initListDisplay();
                break;
            case R.id.img_filter:
                Fragment filterFragment=new FilterFragment();
                Bundle bundle=new Bundle();
                // FilterFragment starts from baseId "0/".
                bundle.putString("baseId","0/");
                filterFragment.setArguments(bundle);
                ((BaseActivity)getActivity()).changeFragment(filterFragment);
                break;
            case R.id.img_plus:
                // The selected ids and quantities live in static lists on ListGridAdapter, shared
                // by every adapter instance. An empty quantity list means nothing has been picked.
                if(ListGridAdapter.arry_product_quantity.size()==0){
                    Toast.makeText(getActivity(), "Select one or more product", Toast.LENGTH_SHORT).show();
                }else{
                    // Pairs the two lists by index, so the quantity list must be at least as long
                    // as the id list. For example, ids [5, 8] with quantities [2, 1] give "5:2,
                    // 8:1".
                    int len=ListGridAdapter.arry_product_id.size();
                    ArrayList<String> newProductIdQuantity=new ArrayList<String>(len);
                    for(int i=0;i<len;i++){
                        newProductIdQuantity.add(ListGridAdapter.arry_product_id.get(i)+":"+ListGridAdapter.arry_product_quantity.get(i));
                    }

                    String joinString = TextUtils.join(", ", newProductIdQuantity);
                    Fragment enquiryFragment=new EnquiryFragment();
                    Bundle bundle1=new Bundle();
                    bundle1.putString("product_id",joinString);
                    enquiryFragment.setArguments(bundle1);
                    ((BaseActivity)getActivity()).changeFragment(enquiryFragment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends an empty JSON body. With cat_id "3", man_id "4" and modelIds "7,9", a category type
     * requests PRODUCTLISTMODELWISENEW/3/4/7,9, and any other type requests
     * PRODUCTLISTMODELWISE/7,9.
     */
    public void getProductList() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        String url ="";
        if(type.equalsIgnoreCase("category")){
            url = ApiConst.PRODUCTLISTMODELWISENEW+"/"+cat_id+"/"+man_id+"/"+modelIds;
        }else{
            url = ApiConst.PRODUCTLISTMODELWISE+"/"+modelIds;
        }
        ApiCall.getInstance().callingApi(url,jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                // Closed before checking the reply, so the dialog goes away whether or not parsing
                // succeeds.
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();
                        productResponse = gson.fromJson(response, ProductModelResponse.class);
                        // On "Record Found" the fragment always starts in list layout and sets up
                        // swipe; onCreateView has set flag to match.
                        if (productResponse.getMessage().equalsIgnoreCase("Record Found")) {
                            // Stored in the field that the sort sheet, the layout toggles and the
                            // swipe handler all read.
                            productList=productResponse.getProductList();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(layoutManager);
                            listGridAdapter = new ListGridAdapter(getActivity(),"List",title,productList);
                            recyclerView.setAdapter(listGridAdapter);
                            initSwipe();
                        } else {
                            Toast.makeText(getActivity(),productResponse.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A parse failure only prints the stack trace; productList keeps its
                        // previous value.
                        e.printStackTrace();
                    }
                } else {
                Constants.customToast(getActivity(), "Oops! Something went wrong");
                }
            }
        });
    }

    private void initSwipe() {
        // Dragging is disabled (0), and only a left swipe is allowed.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0,  ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The swiped row's adapter position indexes productList directly, so adapter rows
                // must follow productList order.
                final int position = viewHolder.getAdapterPosition();
                switch (direction) {
                    case ItemTouchHelper.LEFT:
                        Fragment enquiryFragment=new EnquiryFragment();
                        Bundle bundle1=new Bundle();
                        bundle1.putString("title", title);
                        // Sends one product as "id:count", the same shape the plus button joins
                        // for many products.
                        bundle1.putString("product_id", productList.get(position).getProductid()+":"+productList.get(position).getProductCount());
                        enquiryFragment.setArguments(bundle1);
                        ((BaseActivity)getActivity()).changeFragment(enquiryFragment);
                        break;
                }
            }
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                Bitmap icon;
                if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                    View itemView = viewHolder.itemView;
                    // width is one third of the row height and sizes a square icon inset by that
                    // third. For a 90px row, the icon is 30px square and sits 30px in from top and
                    // bottom.
                    float height = itemView.getBottom() - itemView.getTop();
                    float width = height / 3;
                    if(dX > 0){
                        p.setColor(Color.parseColor("#207495"));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX,itemView.getBottom());
                        c.drawRect(background,p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.enquiry_add);
                        RectF icon_dest = new RectF(itemView.getLeft() + width ,itemView.getTop() + width,itemView.getLeft()+ 2*width,itemView.getBottom() - width);
                        c.drawBitmap(icon,null,icon_dest,p);
                    } else {
                        p.setColor(Color.parseColor("#207495"));
                        // dX is negative here, so the filled strip runs from right + dX to the
                        // right edge and grows as the row slides left. The icon sits between
                        // 2*width and width from the right edge.
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(),itemView.getRight(), itemView.getBottom());
                        c.drawRect(background,p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.enquiry_add);
                        RectF icon_dest = new RectF(itemView.getRight() - 2*width ,itemView.getTop() + width,itemView.getRight() - width,itemView.getBottom() - width);
                        c.drawBitmap(icon,null,icon_dest,p);
                    }
                }
                // The default drawing moves the row by dX, uncovering the background painted
                // above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        // Binds the callback to the current recyclerView, so swipes on its rows reach onSwiped.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Opens a fresh bottom sheet each time. The first radio option sorts productList in place by
     * mrp ascending and the second descending. The adapter is then rebuilt for the layout named by
     * flag, and the sheet closes.
     */
    private void prepareSortBySheet() {

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.sort_by_bottom_sheet, null);
        RadioGroup radioGroup = view.findViewById(R.id.rg_sortby);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                // Works from the checked button's index among the group's children, not its id, so
                // the order of buttons in sort_by_bottom_sheet decides which sort runs.
                int pos= radioGroup.indexOfChild(radioGroup.findViewById(id));
                switch (pos) {
                    case 0:
                        radiovalue = "0";
                        // The sheet opens only once productList has loaded.
                        Collections.sort(productList, new AscendingList());
                        if(flag.equalsIgnoreCase("list")){
                            initListDisplay();
                        }else{
                            initGridDisplay();
                        }
                        break;
                    case 1:
                        radiovalue = "1";
                        Collections.sort(productList, new DescendingList());
                        if(flag.equalsIgnoreCase("list")){
                            initListDisplay();
                        }else{
                            initGridDisplay();
                        }
                        break;
                    default:
                        // Any child beyond the first two only clears radiovalue and leaves the
                        // order as it was.
                        radiovalue = "";
                        break;
                }
                // The dismiss listener below nulls the field, so this check covers a sheet that
                // has already closed.
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        // Clear the reference once the sheet is dismissed
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomSheetDialog = null;
            }
        });
    }

    /**
     * Compares mrp as floats with Float.compare, cheapest first, so 99.5 comes before 120.
     */
    class AscendingList implements Comparator<Product> {
        @Override
        public int compare(Product e1, Product e2) {
            return Float.compare(Float.valueOf(e1.getMrp()), Float.valueOf(e2.getMrp()));
        }
    }

    /**
     * Same comparison with the arguments swapped, so the highest mrp comes first.
     */
    class DescendingList implements Comparator<Product> {
        @Override
        public int compare(Product e1, Product e2) {
            return Float.compare(Float.valueOf(e2.getMrp()), Float.valueOf(e1.getMrp()));
        }
    }
}
