/*
 * Lists the manufacturers for one category, whose id and title come from the fragment arguments.
 * onCreateView reads them, shows the title and calls getSubCategory, which adds the category id to
 * the URL. When the reply arrives, the callback closes the progress dialog and parses the reply
 * with Gson into ManufactureCatResponse. On a "Record Found" msg the list goes to initListDisplay,
 * another msg is toasted, and a null or empty reply shows a generic error toast.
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
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.adapter.SubcatagoryAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.Manufacture;
import com.cyviro.garbriel.model.ManufactureCatResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class SubCategory extends Fragment {
    RecyclerView recyclerView;
    SubcatagoryAdapter subcatagoryAdapter;
    ManufactureCatResponse manufactureResponse;
    List<Manufacture> manufactureList;
    /**
     * Defaults to empty, so the URL ends in a bare slash when there are no arguments. A bundle
     * without the "cat_id" key sets it to null instead, giving "/null".
     */
    String cat_id = "";
    String title = "";
    TextView tv_title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_category, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        tv_title = view.findViewById(R.id.tv_title);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cat_id = bundle.getString("cat_id");
            title = bundle.getString("title");
        }
        // Runs after the bundle is read, so the title from the arguments, not the empty default,
        // is shown.
        tv_title.setText(title);
        getSubCategory();

        return view;
    }

    private void initListDisplay(List<Manufacture> manufactureList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The category id and title travel to the adapter together with the list; a new adapter is
        // made on every successful reply.
        subcatagoryAdapter = new SubcatagoryAdapter(getActivity(), manufactureList, cat_id, title);
        recyclerView.setAdapter(subcatagoryAdapter);
        subcatagoryAdapter.notifyDataSetChanged();
    }

    private void getSubCategory() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        // For cat_id "12" the URL is MANUFACTURELISTCATWISE/12.
        String url = ApiConst.MANUFACTURELISTCATWISE + "/" + cat_id;

        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();
                        manufactureResponse = gson.fromJson(response, ManufactureCatResponse.class);

                        // Matched ignoring case. A null msg or bad JSON throws inside the try and
                        // is only printed, so neither the list nor a toast appears.
                        if (manufactureResponse.getMsg().equalsIgnoreCase("Record Found")) {

                            manufactureList = manufactureResponse.getManufactureListResult();
                            initListDisplay(manufactureList);

                        } else {
                            Toast.makeText(getActivity(), manufactureResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                }
            }
        });
    }
}
