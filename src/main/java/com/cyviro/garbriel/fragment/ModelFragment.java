/*
 * Shows the vehicle models for one segment and manufacturer and passes the ticked ones on to a
 * product list. onCreateView reads the ids and titles from the fragment arguments and starts
 * getVehicleList. The callback of that request parses the reply with Gson and hands it to
 * initListDisplay for the RecyclerView. The parsed list stays in vehicleList, and onClick turns
 * its selected flags into a comma-separated id string through getModelIds. A submit press finds
 * selections only once the request has returned a list, and a nested comparator can order vehicles
 * by type name.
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
import com.cyviro.garbriel.adapter.ModelAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.Vehicle;
import com.cyviro.garbriel.model.VehicleResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class ModelFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView view_product,tv_title,tv_top;
    VehicleResponse vehicleResponse;
    ModelAdapter modelAdapter;
    List<Vehicle> vehicleList;
    /**
     * Empty defaults keep the title views and the request URL usable when no argument bundle was
     * supplied.
     */
    String seg_id="",man_id="",model_ids="",title_top="",title="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.model_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        view_product=view.findViewById(R.id.tv_submit);
        tv_title=view.findViewById(R.id.tv_title);
        tv_top=view.findViewById(R.id.title_top);
        view_product.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // An absent key makes getString return null, which overwrites the default and is
            // concatenated into the URL as the text "null".
            seg_id = bundle.getString("seg_id");
            man_id = bundle.getString("man_id");
            title = bundle.getString("title");
            title_top = bundle.getString("title_top");
        }
        tv_title.setText(title);
        tv_top.setText(title_top);
        // Called on every view creation, so the list is fetched again whenever this view is
        // rebuilt.
        getVehicleList();
        return view;
    }

    /**
     * Each loaded list gets a new layout manager and adapter instead of refreshing the old
     * adapter.
     */
    private void initListDisplay(List<Vehicle> modelArrayList) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        modelAdapter = new ModelAdapter(getActivity(), modelArrayList);
        recyclerView.setAdapter(modelAdapter);
        modelAdapter.notifyDataSetChanged();
    }

    public void getVehicleList() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        // The segment id comes before the manufacturer id in the path, so segment 2 and
        // manufacturer 9 give base/2/9.
        String url = ApiConst.VEHICLELIST+"/"+seg_id+"/"+man_id;
        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {

            @Override
            public void getResult(String result) {
                Log.d("Response>>", String.valueOf(result));
                // Closing the dialog first means it is dismissed whatever the reply turns out to
                // be.
                Constants.cancelDialog();
                if (result != null && !result.equals("")) {
                    try {
                        Gson gson = new Gson();
                        vehicleResponse = gson.fromJson(result, VehicleResponse.class);
                        // The comparison ignores case, so "record found" also loads the list;
                        // every other message is shown as a short toast.
                        if (vehicleResponse.getMessage().equalsIgnoreCase("Record Found")) {
                            vehicleList = vehicleResponse.getVehicleListResult();
                            initListDisplay(vehicleList);
                        } else {
                            Toast.makeText(getActivity(),vehicleResponse.getMessage(),Toast.LENGTH_SHORT).show();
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
                // Empty means nothing was ticked, or no vehicle list has loaded.
                if (model_ids.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(), "Please select model first", Toast.LENGTH_SHORT).show();
                }else {
                    ProductList productListFragment = new ProductList();
                    Bundle bundle = new Bundle();
                    // The title is the first loaded vehicle's type, not necessarily that of a
                    // ticked one.
                    bundle.putString("title", vehicleList.get(0).getVehicle_type());
                    bundle.putString("Id", model_ids);
                    // The segment id travels under the "cat_id" key. The "segment" type set below
                    // tells it apart from the category flow, which sends "category" with the same
                    // key.
                    bundle.putString("cat_id", seg_id);
                    bundle.putString("man_id", man_id);
                    bundle.putString("type", "segment");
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
        for (int x=0;x<vehicleList.size();x++){
                if (vehicleList.get(x).isSelected()){
                    // Every ticked id gains a trailing comma, so ids 4 and 8 give "4,8,", which is
                    // sent as is.
                    model_ids=model_ids+vehicleList.get(x).getVehicle_id()+",";
                }
        }
    }

    /**
     * Orders vehicles by type with String.compareTo, which is case-sensitive, so "Truck" sorts
     * before "bus" because capitals precede lowercase letters.
     */
    class Alphabatically implements Comparator<Vehicle> {

        @Override
        public int compare(Vehicle obj1, Vehicle obj2) {
            return obj1.getVehicle_type().compareTo(obj2.getVehicle_type());
        }
    }
}
