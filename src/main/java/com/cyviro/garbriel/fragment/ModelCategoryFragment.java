/*
 * Shows the vehicle models for one category and manufacturer and passes the ticked ones on to a
 * product list. onCreateView reads the ids and titles from the fragment arguments and starts
 * getVehicleList. The callback of that request parses the reply with Gson and hands the list to
 * initListDisplay, which binds it to the RecyclerView. The parsed list stays in vehicleList, and
 * onClick reads the selected flags of those Vehicle objects through getModelIds. A submit press
 * finds selections only after the request has returned a list.
 */
package com.cyviro.garbriel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.adapter.ModelCatAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.Vehicle;
import com.cyviro.garbriel.model.VehicleCatResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class ModelCategoryFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView view_product,tv_title,tv_top;
    VehicleCatResponse vehicleCatResponse;
    ModelCatAdapter modelCatAdapter;
    List<Vehicle> vehicleList;
    /**
     * model_ids is rebuilt on each submit. The other fields start empty, so a missing argument
     * bundle still leaves text to display and a URL to build.
     */
    String cat_id="",man_id="",model_ids="",title_top="",title="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.model_cat_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        view_product=view.findViewById(R.id.tv_submit);
        tv_title=view.findViewById(R.id.tv_title);
        tv_top=view.findViewById(R.id.title_top);
        view_product.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // getString returns null for an absent key, which replaces the empty default; string
            // concatenation then puts the text "null" into the request URL.
            cat_id = bundle.getString("cat_id");
            man_id = bundle.getString("man_id");
            title = bundle.getString("title");
            title_top = bundle.getString("title_top");
        }
        tv_title.setText(title);
        tv_top.setText(title_top);
        // The request starts on every view creation, so each time this view is rebuilt the list is
        // fetched again from the server.
        getVehicleList();
        return view;
    }

    /**
     * Builds a fresh vertical layout manager and adapter for each loaded list rather than updating
     * an existing adapter.
     */
    private void initListDisplay(List<Vehicle> modelArrayList) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        modelCatAdapter = new ModelCatAdapter(getActivity(), modelArrayList);
        recyclerView.setAdapter(modelCatAdapter);
        modelCatAdapter.notifyDataSetChanged();
    }

    public void getVehicleList() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        // The category id comes before the manufacturer id in the path, so category 3 and
        // manufacturer 7 give base/3/7.
        String url = ApiConst.VEHICLELISTCATMANUFACTUREWISE+"/"+cat_id+"/"+man_id;
        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {

            @Override
            public void getResult(String result) {
                Log.d("Response>>", String.valueOf(result));
                // The dialog is closed before any outcome is examined, so it goes away on success,
                // on a server message and on a failed parse alike.
                Constants.cancelDialog();
                if (result != null && !result.equals("")) {
                    try {
                        Gson gson = new Gson();
                        vehicleCatResponse = gson.fromJson(result, VehicleCatResponse.class);
                        // Only the message "Record Found", in any letter case, loads the list; any
                        // other message is shown to the user as it arrives.
                        if (vehicleCatResponse.getMessage().equalsIgnoreCase("Record Found")) {
                            vehicleList = vehicleCatResponse.getVehicleListResult();
                            initListDisplay(vehicleList);
                        } else {
                            Toast.makeText(getActivity(),vehicleCatResponse.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                getModelIds();
                if (model_ids.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(), "Please select model first", Toast.LENGTH_SHORT).show();
                }else {
                    ProductList productListFragment = new ProductList();
                    Bundle bundle = new Bundle();
                    // The product list title comes from the first loaded vehicle's type, whichever
                    // vehicles were ticked.
                    bundle.putString("title", vehicleList.get(0).getVehicle_type());
                    bundle.putString("Id", model_ids);
                    bundle.putString("cat_id", cat_id);
                    bundle.putString("man_id", man_id);
                    // Marks the ids as coming from a category, whereas the segment flow sends
                    // "segment" under the same key.
                    bundle.putString("type", "category");
                    productListFragment.setArguments(bundle);
                    ((BaseActivity) getActivity()).changeFragment(productListFragment);
                }
                break;
        }
    }

    private void getModelIds() {
        model_ids="";
        // Nothing is selected while no list has loaded.
        if (vehicleList == null) return;
        for (int x=0; x<vehicleList.size(); x++){
                if (vehicleList.get(x).isSelected()){
                    // Each ticked id is followed by a comma, so ticking ids 12 and 15 gives
                    // "12,15,", and that string is passed on unchanged.
                    model_ids=model_ids+vehicleList.get(x).getVehicle_id()+",";
                }
        }
    }
}
