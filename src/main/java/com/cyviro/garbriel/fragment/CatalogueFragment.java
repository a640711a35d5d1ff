/*
 * Shows product categories in an expandable list. onCreateView finds the list and starts a
 * category request, and the callback parses the JSON reply with Gson into a CategoryResponse. On a
 * "Record Found" message, the category list backs a new CatalogueAdapter set on the list. Any
 * other message is toasted, and a null or empty reply gives a generic error toast. The progress
 * dialog opened before the request is cancelled first in the callback.
 */
package com.cyviro.garbriel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.adapter.CatalogueAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.CategoryResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CatalogueFragment extends Fragment

{
    ExpandableListView expListView;

    CategoryResponse categoryResponse;

    List<com.cyviro.garbriel.model.Category> categoryList;

    CatalogueAdapter productAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.catalogue_fragment, container, false);

        expListView = view.findViewById(R.id.lvExp);

        // Must follow the lookup of expListView, because the callback sets the adapter on it.
        getCategory();


        return view;
    }

    private void getCategory() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        ApiCall.getInstance().callingApi(ApiConst.CATEGORYLIST, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                // Cancelled before parsing, so the dialog closes even when Gson or the message
                // check throws.
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {

                        Gson gson = new Gson();

                        categoryResponse = gson.fromJson(response, CategoryResponse.class);

                        // The comparison ignores case; any exception while reading the reply is
                        // printed below, and the list is left without an adapter.
                        if (categoryResponse.getMsg().equalsIgnoreCase("Record Found")) {
                            categoryList = categoryResponse.getCategoryListResult();
                            // A new adapter is built on each successful reply, replacing any
                            // earlier one.
                            productAdapter = new CatalogueAdapter(getActivity(), categoryList);
                            expListView.setAdapter(productAdapter);
                        } else {
                            Toast.makeText(getActivity(), categoryResponse.getMsg(), Toast.LENGTH_SHORT).show();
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
