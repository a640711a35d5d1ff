/*
 * Lists the manufacturers for one segment, whose id and title come from the fragment arguments.
 * onCreateView reads the arguments, shows the title and calls getManufactureList, which appends
 * the segment id to the URL. When the reply arrives, the callback closes the progress dialog,
 * parses the reply with Gson and, on a "Record Found" msg, passes the list to initListDisplay.
 * Other messages become a toast, and a null or empty reply shows a generic error toast.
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
import com.cyviro.garbriel.adapter.SegmentCategoryAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.Manufacture;
import com.cyviro.garbriel.model.ManufactureResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class SegmentCategory extends Fragment {
    RecyclerView recyclerView;
    SegmentCategoryAdapter segmentCategoryAdapter;
    ManufactureResponse manufactureResponse;
    List<Manufacture> manufactureList;
    TextView tv_title;
    /**
     * Stays null without arguments; it is used in the request URL and handed to the adapter.
     */
    String seg_id;
    String title = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.segment_category, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        tv_title = view.findViewById(R.id.tv_title);

        // Arguments must be read before getManufactureList runs, since the URL is built from
        // seg_id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString gives null for a missing key, so either field can become null even
            // when a bundle is present.
            seg_id = bundle.getString("segid");
            title = bundle.getString("title");
        }
        tv_title.setText(title);
        getManufactureList();
        return view;
    }

    /**
     * Called only after a successful reply; each call replaces the layout manager and adapter with
     * new ones, laying out one item per row vertically.
     */
    private void initListDisplay(List<Manufacture> manufactureList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        segmentCategoryAdapter = new SegmentCategoryAdapter(getActivity(), manufactureList,seg_id,title);
        recyclerView.setAdapter(segmentCategoryAdapter);
        segmentCategoryAdapter.notifyDataSetChanged();
    }

    public void getManufactureList() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        // String concatenation turns a null id into the text "null": segid "7" gives
        // MANUFACTURELIST/7, and no segid gives MANUFACTURELIST/null.
        String url = ApiConst.MANUFACTURELIST + "/" + seg_id;

        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();
                        manufactureResponse = gson.fromJson(response, ManufactureResponse.class);

                        // A null msg or unparsable JSON throws inside the try and is only printed,
                        // so neither a list nor a toast appears.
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
