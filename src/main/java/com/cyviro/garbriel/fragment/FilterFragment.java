/*
 * Lets the user narrow a listing by segment, then manufacturer, then model, and opens a FilterList
 * fragment with the chosen ids packed into one string. Each step's list is fetched from the server
 * using the ids picked in the steps before it, and all steps share one RecyclerView whose adapter
 * is swapped as the radio buttons change. Picks are read back from each item's isSelected flag
 * into comma-terminated id strings. The manufacturesFor and modelsFor stamps record which ids each
 * list was loaded for, so ticks in an out-of-date list are ignored. In catalogue mode the segment
 * step is hidden and the segment ids come from the fragment arguments.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.adapter.FilterAdapter;
import com.cyviro.garbriel.adapter.FilterModelAdapter;
import com.cyviro.garbriel.adapter.FilterSegmentAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.FilterManufacture;
import com.cyviro.garbriel.model.FilterManufactureResponse;
import com.cyviro.garbriel.model.FilterModel;
import com.cyviro.garbriel.model.FilterModelResponse;
import com.cyviro.garbriel.model.FilterSegment;
import com.cyviro.garbriel.model.FilterSegmentResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class FilterFragment extends Fragment implements View.OnClickListener {
    /**
     * Only recyclerView is given an adapter; the segment, manufacturer and model lists all take
     * turns in it.
     */
    RecyclerView recyclerView, recyclerSegment, recyclerModel;
    RadioGroup radioGroup;
    RadioButton rgRadio, manuRadio, rgModel;
    TextView apply_filter;
    /**
     * Last parsed server replies; each list below is replaced from its reply's product list when
     * the reply's message is "Record Found".
     */
    FilterManufactureResponse filterManufactureResponse;
    FilterSegmentResponse filterSegmentResponse;
    FilterModelResponse filterModelResponse;
    ArrayList<FilterSegment> filterSegmentArrayList = new ArrayList<>();
    ArrayList<FilterModel> filterModelArrayList = new ArrayList<>();
    ArrayList<FilterManufacture> filterManufactureArrayList = new ArrayList<>();
    FilterAdapter filterAdapter;
    FilterModelAdapter filterModelAdapter;
    FilterSegmentAdapter filterSegmentAdapter;
    /**
     * The id strings hold comma-terminated lists such as "4,9,", and callers strip the last
     * character before use; an empty string means nothing was picked. baseId prefixes the final
     * filter id and defaults to "0/".
     */
    String segment_ids="",manufacture_ids="",model_ids="",title="",baseId="0/";
    /**
     * The segment ids that the manufacturer list was loaded for, and the segment and manufacturer
     * ids that the model list was loaded for; a list loaded for other ids is out of date.
     */
    String manufacturesFor="",modelsFor="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.filter_fragment,container,false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerSegment = view.findViewById(R.id.recycler_seg);
        recyclerModel = view.findViewById(R.id.recycler_model);
        radioGroup = view.findViewById(R.id.radio_group);
        apply_filter = view.findViewById(R.id.apply_filter);
        rgRadio = view.findViewById(R.id.radio_seg);
        manuRadio = view.findViewById(R.id.radio_man);
        rgModel = view.findViewById(R.id.radio_model);
        apply_filter.setOnClickListener(this);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Title and seg_id are read only when baseId is not "0/", so with a "0/" base the
            // fragment always starts at the segment step.
            baseId = getArguments().getString("baseId");
            if(!baseId.equalsIgnoreCase("0/")){
                title = getArguments().getString("title");
                segment_ids = getArguments().getString("seg_id");
            }
        }
        // Catalogue mode: the segment ids passed in are taken as already chosen, so the segment
        // radio is hidden and the manufacturer step opens first. The manufacturer radio is checked
        // before the listener is registered below, so no change callback runs here. The trailing
        // comma is dropped, e.g. "4,9," becomes "4,9".
        if(!title.equalsIgnoreCase("") && title.equalsIgnoreCase("catalogue")) {
            rgRadio.setVisibility(View.GONE);
            manuRadio.setChecked(true);
            String segId = segment_ids.substring(0, segment_ids.length() - 1);
            // The fields outlive the view, so a list already loaded is shown again without a new
            // request.
            if(filterManufactureArrayList.size()>0)
                setManufactureAdapter();
            else
                getManufactureList(segId);
        }else {
            getSegmentList();
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each case puts the matching list into the shared RecyclerView, fetching it first
                // when needed.
                switch (checkedId) {
                    case R.id.radio_seg:
                        setSegmentAdapter();
                        break;
                    case R.id.radio_man:
                        // Outside catalogue mode the segment ids are rebuilt from the current
                        // ticks; in catalogue mode they stay as passed in.
                        if(title.equalsIgnoreCase("") || !title.equalsIgnoreCase("catalogue"))
                            getSegmentIds();
                        // With no segment picked, the segment tab is checked again, which runs
                        // this listener once more and shows the segment list.
                        if (segment_ids.equalsIgnoreCase("")) {
                            rgRadio.setChecked(true);
                            manuRadio.setChecked(false);
                            rgModel.setChecked(false);
                            Toast.makeText(getActivity(), "Please select atleast one segment", Toast.LENGTH_SHORT).show();
                        } else {
                            String segId = segment_ids.substring(0, segment_ids.length() - 1);
                            // The manufacturer list is kept while the segments stay the same, and
                            // loaded again when they change.
                            if (filterManufactureArrayList.size() > 0 && segment_ids.equals(manufacturesFor))
                                setManufactureAdapter();
                            else
                                getManufactureList(segId);
                        }
                        break;
                    case R.id.radio_model:
                        getManufactureIds();
                        // getManufactureIds also yields "" when the manufacturer list was loaded
                        // for other segments, so after changing segments the user must go back to
                        // the manufacturer step before models can load.
                        if (manufacture_ids.equalsIgnoreCase("")) {
                            rgRadio.setChecked(false);
                            manuRadio.setChecked(true);
                            rgModel.setChecked(false);
                            Toast.makeText(getActivity(), "Please select atleast one Manufacture", Toast.LENGTH_SHORT).show();
                        } else {
                            // The request path joins both lists with a slash, e.g. segments "4,9"
                            // and manufacturer "12" give "4,9/12".
                            String segId = segment_ids.substring(0, segment_ids.length() - 1);
                            String manId = manufacture_ids.substring(0, manufacture_ids.length() - 1);
                            // The model list is likewise kept only while both stay the same.
                            if (filterModelArrayList.size() > 0 && (segment_ids + manufacture_ids).equals(modelsFor))
                                setModelAdapter();
                            else
                                getModelList(segId + "/" + manId);
                        }
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Posts an empty JSON body to the category endpoint; only the "msg" field decides the outcome,
     * and "Record Found" leads on to loading the segment list.
     */
    public void getFilterData() {
        JSONObject jsonObject = new JSONObject();
        String url = ApiConst.FILTERCAT;
        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {

                Log.d("Response>>", String.valueOf(response));
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject.optString("status");
                        final String msg = jsonObject.optString("msg");
                        if (msg.equalsIgnoreCase("Record Found")) {
                            getSegmentList();
                        } else {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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


    /**
     * Shows a progress dialog that the callback closes before anything else, so it is dismissed
     * whatever the reply. A parse failure is only printed, and the old segment list stays in
     * place.
     */
    public void getSegmentList() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        ApiCall.getInstance().callingApi(ApiConst.FILTERSEGMENTLIST, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {

                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();
                        // Gson maps the whole reply; the message is compared without regard to
                        // case, and the product list is cast to ArrayList.
                        filterSegmentResponse = gson.fromJson(response, FilterSegmentResponse.class);

                        if (filterSegmentResponse.getMessage().equalsIgnoreCase("Record Found")) {
                            filterSegmentArrayList = (ArrayList<FilterSegment>) filterSegmentResponse.getProductList();
                            setSegmentAdapter();
                        } else {
                            Toast.makeText(getActivity(), filterSegmentResponse.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * The comma-joined segment ids are appended straight to the endpoint path.
     */
    public void getManufactureList(String segId) {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        ApiCall.getInstance().callingApi(ApiConst.FILTERMANUFACTURELIST + segId, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {

                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();
                        filterManufactureResponse = gson.fromJson(response, FilterManufactureResponse.class);

                        if (filterManufactureResponse.getMessage().equalsIgnoreCase("Record Found")) {
                            filterManufactureArrayList = (ArrayList<FilterManufacture>) filterManufactureResponse.getProductList();
                            // Stamps the new list with the segment ids current when the reply
                            // arrives, which the cache check in the listener and getManufactureIds
                            // compare against.
                            manufacturesFor = segment_ids;
                            setManufactureAdapter();
                        } else {
                            Toast.makeText(getActivity(), filterManufactureResponse.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * The id argument is the "segments/manufacturers" path built in the listener.
     */
    public void getModelList(String id) {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        ApiCall.getInstance().callingApi(ApiConst.FILTERMODELLIST + id, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {

                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();
                        filterModelResponse = gson.fromJson(response, FilterModelResponse.class);

                        if (filterModelResponse.getMessage().equalsIgnoreCase("Record Found")) {
                            filterModelArrayList = (ArrayList<FilterModel>) filterModelResponse.getProductList();
                            // Stamped with the concatenation of both id strings, e.g. "4,9," +
                            // "12," gives "4,9,12,".
                            modelsFor = segment_ids + manufacture_ids;
                            setModelAdapter();
                        } else {
                            Toast.makeText(getActivity(), filterModelResponse.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * A new layout manager and adapter are built on every call. Picks survive switching steps
     * because the id collectors read them from the list items, not from the adapter.
     */
    public void setSegmentAdapter() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        filterSegmentAdapter = new FilterSegmentAdapter(getActivity(), filterSegmentArrayList);
        recyclerView.setAdapter(filterSegmentAdapter);
    }

    public void setManufactureAdapter() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        filterAdapter = new FilterAdapter(getActivity(), filterManufactureArrayList);
        recyclerView.setAdapter(filterAdapter);
    }

    public void setModelAdapter() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        filterModelAdapter = new FilterModelAdapter(getActivity(), filterModelArrayList);
        recyclerView.setAdapter(filterModelAdapter);
    }


    /**
     * Walks the segment list in order and adds each selected segid with a trailing comma, e.g.
     * picks 4 and 9 give "4,9,".
     */
    private void getSegmentIds() {
        segment_ids = "";
        for (int i = 0; i < filterSegmentArrayList.size(); i++) {
            if (filterSegmentArrayList.get(i).isSelected()) {
                segment_ids = segment_ids + filterSegmentArrayList.get(i).getSegid() + ",";
            }
        }
    }

    /**
     * Must run after segment_ids is final, since it is compared with the stamp on the manufacturer
     * list; a mismatch leaves manufacture_ids empty.
     */
    private void getManufactureIds() {
        manufacture_ids = "";
        // Ticks in a list loaded for other segments don't count.
        if (!segment_ids.equals(manufacturesFor)) return;
        for (int i = 0; i < filterManufactureArrayList.size(); i++) {
            if (filterManufactureArrayList.get(i).isSelected()) {
                manufacture_ids = manufacture_ids + filterManufactureArrayList.get(i).getManufactureid() + ",";
            }
        }
    }

    /**
     * Model picks count only when the model list was loaded for the present segment and
     * manufacturer ids, so it must run after both are rebuilt.
     */
    private void getModelIds() {
        model_ids = "";
        if (!(segment_ids + manufacture_ids).equals(modelsFor)) return;
        for (int i = 0; i < filterModelArrayList.size(); i++) {
            if (filterModelArrayList.get(i).isSelected()) {
                model_ids = model_ids + filterModelArrayList.get(i).getVehicleid() + ",";
            }
        }
    }

    /**
     * The collectors run in order segment, manufacturer, model, because each later one checks its
     * list's stamp against the ids built just before it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.apply_filter:
                if(title.equalsIgnoreCase("") || !title.equalsIgnoreCase("catalogue"))
                    getSegmentIds();
                getManufactureIds();
                getModelIds();
                // Segments alone, segments with manufacturers, or all three levels decide how much
                // of the filter id is built.
                if(segment_ids.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please select segment item",Toast.LENGTH_SHORT).show();
                }else if(!segment_ids.equalsIgnoreCase("") && manufacture_ids.equalsIgnoreCase("")){
                    String segId = segment_ids.substring(0,segment_ids.length()-1);
                    Fragment fragment = new FilterList();
                    Bundle bundle = new Bundle();
                    // Level 1 holds segments, e.g. baseId "0/" and segments "4,9" give "0/1-4,9,".
                    String ids = baseId+"1-"+segId+",";
                    bundle.putString("title","Filter List");
                    bundle.putString("Id",ids);
                    fragment.setArguments(bundle);
                    ((BaseActivity)getActivity()).changeFragment(fragment);
                }else{
                    String segId = segment_ids.substring(0,segment_ids.length()-1);
                    String manId = manufacture_ids.substring(0,manufacture_ids.length()-1);
                    Fragment fragment = new FilterList();
                    Bundle bundle = new Bundle();
                    if(model_ids.equalsIgnoreCase("")){
                        // Levels are joined by semicolons, e.g. "0/1-4,9;2-12,".
                        String ids = baseId +"1-"+segId+";2-"+manId+",";
                        bundle.putString("title","Filter List");
                        bundle.putString("Id",ids);
                        fragment.setArguments(bundle);
                        ((BaseActivity)getActivity()).changeFragment(fragment);
                    }else {
                        String modelId = model_ids.substring(0, model_ids.length() - 1);
                        // With models 30 and 31 this gives "0/1-4,9;2-12;3-30,31,".
                        String ids = baseId +"1-"+segId+";2-"+manId+";3-"+modelId+",";
                        bundle.putString("title","Filter List");
                        bundle.putString("Id",ids);
                        fragment.setArguments(bundle);
                        ((BaseActivity)getActivity()).changeFragment(fragment);
                    }
                }
                break;
        }
    }
}
