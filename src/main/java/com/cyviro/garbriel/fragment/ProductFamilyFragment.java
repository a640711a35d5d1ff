/*
 * Fetches the category list from the server when the view is created and shows it as a vertical
 * list. onCreateView inflates product_family, keeps the RecyclerView and calls getCategory.
 * getCategory shows a progress dialog and sends an empty JSON object to the CATEGORYLIST endpoint
 * through ApiCall. The callback parses the reply with Gson into a CategoryResponse. Only when its
 * message equals "Record Found", ignoring case, are a layout manager and a ProductFamilyAdapter
 * over the returned categories attached; any other message is shown as a toast.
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
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.adapter.ProductFamilyAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.CategoryResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class ProductFamilyFragment extends Fragment {
    private RecyclerView recyclerView;
    CategoryResponse categoryResponse;
    List<com.cyviro.garbriel.model.Category> categoryList;
    ProductFamilyAdapter productFamilyAdapter;
    public ProductFamilyFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_family, container, false);
        // Kept in a field because the network callback fills it after onCreateView has already
        // returned the view.
        recyclerView =  view.findViewById(R.id.recycler_view);
        getCategory();
        return view;
    }


    private void getCategory() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(),"Please Wait...");
        ApiCall.getInstance().callingApi(ApiConst.CATEGORYLIST, jsonObject,new InstanceListner<String>(){
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                // Closed before any check, so the progress dialog goes away however the reply is
                // handled.
                Constants.cancelDialog();
                // A null or empty reply gets a generic toast. A reply that fails to parse falls
                // into the catch, which only prints the stack trace, so the list stays empty.
                if(response !=null && !response.equals("")){
                    try{
                        Gson gson = new Gson();
                        categoryResponse = gson.fromJson(response, CategoryResponse.class);
                        if (categoryResponse.getMsg().equalsIgnoreCase("Record Found")) {
                            categoryList=categoryResponse.getCategoryListResult();
                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutManager);
                            productFamilyAdapter =new ProductFamilyAdapter(getActivity(),categoryList);
                            recyclerView.setAdapter(productFamilyAdapter);
                        } else {
                            Toast.makeText(getActivity(),categoryResponse.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                }
            }
        });
    }
}
