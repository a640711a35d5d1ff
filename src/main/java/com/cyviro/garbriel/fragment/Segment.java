/*
 * Shows the list of segments as a two-column grid fetched from the server when the view is
 * created. onCreateView inflates the layout, keeps the RecyclerView and starts getSegmentList. The
 * callback of getSegmentList closes the progress dialog, parses the JSON reply with Gson and, on a
 * "Record Found" message, hands the list to initGridDisplay. Any other message is shown as a
 * toast, and a null or empty reply shows a generic error toast.
 */
package com.cyviro.garbriel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.adapter.SegmentGridAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.SegmentResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class Segment extends Fragment {
    RecyclerView recyclerView;
    SegmentGridAdapter segmentGridAdapter;
    SegmentResponse segmentResponse;
    List<com.cyviro.garbriel.model.Segment> segmentList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.segment, container, false);
        // Assigned before the request starts because the callback builds the grid on this field.
        recyclerView = view.findViewById(R.id.recycler_view);
        getSegmentList();
        return view;
    }

    /**
     * Builds a fresh layout manager and adapter on each call, so a second successful reply
     * replaces the grid rather than adding to it.
     */
    private void initGridDisplay(List<com.cyviro.garbriel.model.Segment> segmentList) {
        // Span count 2 lays items out left to right, two per row: 5 segments give three rows, the
        // last holding one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        segmentGridAdapter = new SegmentGridAdapter(getActivity(), "Grid", segmentList);
        recyclerView.setAdapter(segmentGridAdapter);
    }

    public void getSegmentList() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        String url = ApiConst.SEGMENTLIST;

        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                // Log.d above runs before this null check, so a null response is logged as
                // "null".
                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();
                        segmentResponse = gson.fromJson(response, SegmentResponse.class);

                        // The match ignores case, so "record found" also passes. A null message or
                        // malformed JSON throws inside the try and is only printed, leaving the
                        // grid empty.
                        if (segmentResponse.getMessage().equalsIgnoreCase("Record Found")) {

                            segmentList = segmentResponse.getSegmentListResult();
                            initGridDisplay(segmentList);

                        } else {
                            Toast.makeText(getActivity(), segmentResponse.getMessage(), Toast.LENGTH_SHORT).show();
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
