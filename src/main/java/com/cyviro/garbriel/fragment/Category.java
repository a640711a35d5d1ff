/*
 * Shows the category list in a vertical RecyclerView. onCreateView finds the view and starts the
 * category request, and the callback parses the reply with Gson into a CategoryResponse. On
 * "Record Found", the categories are kept in categoryList and passed to initListDisplay, which
 * sets a new layout manager and CategoryAdapter. Other messages are toasted, and a null or empty
 * reply shows a generic error toast. It sends the same request as CatalogueFragment but shows the
 * result with a different adapter.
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
import com.cyviro.garbriel.adapter.CategoryAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.CategoryResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class Category extends Fragment

{
    RecyclerView recyclerView;

    CategoryResponse categoryResponse;

    List<com.cyviro.garbriel.model.Category> categoryList;

    CategoryAdapter categoryAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.category, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        getCategory();
        return view;
    }

    /**
     * The parameter shadows the field of the same name; the only caller passes that field, so both
     * refer to one list.
     */
    private void initListDisplay(List<com.cyviro.garbriel.model.Category> categoryList)

    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        categoryAdapter = new CategoryAdapter(getActivity(), categoryList);

        recyclerView.setAdapter(categoryAdapter);

        categoryAdapter.notifyDataSetChanged();
    }

    private void getCategory() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(),"Please Wait...");
        ApiCall.getInstance().callingApi(ApiConst.CATEGORYLIST, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                // Log.d is given the response before the null check below, so a null response is
                // logged as "null".
                Log.d("Response>>", String.valueOf(response));
                // Closed before parsing, so no outcome leaves the dialog open.
                Constants.cancelDialog();
                if (response != null && !response.equals("")){
                    try {

                        Gson gson = new Gson();

                        categoryResponse = gson.fromJson(response, CategoryResponse.class);

                        // The check ignores case; a failure while parsing or reading the message
                        // is caught and printed, leaving the list without an adapter.
                        if (categoryResponse.getMsg().equalsIgnoreCase("Record Found")){
                            categoryList = categoryResponse.getCategoryListResult();
                            initListDisplay(categoryList);}
                        else{
                            // Shows the server's own message text unchanged.
                            Toast.makeText(getActivity(), categoryResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e){
                        e.printStackTrace();

                    }
                }
                else {
                    Constants.customToast(getActivity(),"Oops! Something went wrong");
                }

            }
        });
    }
}
