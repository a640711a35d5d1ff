/*
 * Searches products by free text and lists the results, with segment and category links shown
 * while the field is empty. onCreateView wires the views: typing hides the below_segment panel,
 * and emptying the field brings it back and dismisses the keyboard. The search icon rejects empty
 * text, hides the toolbar and calls getSearchData, which sends the text as a URL path segment to
 * the SEARCH endpoint. Its callback parses a SearchResponse. Unless the message is "Record Not
 * Found", it binds the products to a MySimpleSearchAdapter, shows the toolbar again and closes the
 * keyboard.
 */
package com.cyviro.garbriel.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.adapter.MySimpleSearchAdapter;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.Product;
import com.cyviro.garbriel.model.SearchResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class SearchFragment extends Fragment implements View.OnClickListener , AdapterView.OnItemClickListener{

    TextView tv_segment, tv_category;
    ImageView img_search;
    EditText mtxt;
    RelativeLayout below_segment;
    ListView mListView;
    MySimpleSearchAdapter mAdapter;
    List<Product> productList;
    SearchResponse searchResponse;
    String message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        mListView = view.findViewById(R.id.mListView);
        mtxt = view.findViewById(R.id.edSearch);
        img_search = view.findViewById(R.id.img_search);
        tv_segment = view.findViewById(R.id.tv_segment);
        tv_category = view.findViewById(R.id.tv_category);
        below_segment = view.findViewById(R.id.below_segment);
        tv_category.setOnClickListener(this);
        tv_segment.setOnClickListener(this);
        // A list kept from an earlier search on this fragment instance is shown again when the
        // view is recreated.
        if (productList != null) {
            mListView.setVisibility(View.VISIBLE);
            mAdapter = new MySimpleSearchAdapter(getActivity(),productList);
            mListView.setAdapter(mAdapter);
        }
        mtxt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (mtxt.getText().length() != 0) {
                    below_segment.setVisibility(View.GONE);
                } else {
                    below_segment.setVisibility(View.VISIBLE);
                    ((BaseActivity) getActivity()).dismissKeyboard(getActivity());
                }
            }
        });

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only catches zero length, so text made of spaces passes. Those
                // spaces are later removed from the URL, leaving an empty last segment.
                if (TextUtils.isEmpty(mtxt.getText().toString())) {
                    Toast.makeText(getActivity(), "Enter search data", Toast.LENGTH_SHORT).show();
                } else {
                    // The toolbar stays hidden while the request runs and is shown again only when
                    // results are listed.
                    mListView.setVisibility(View.VISIBLE);
                    ((BaseActivity) getActivity()).visibleToolbar(false);
                    below_segment.setVisibility(View.GONE);
                    getSearchData(mtxt.getText().toString());
                }
            }
        });
        mListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each tap creates a new Segment or Category fragment and hands it to
        // BaseActivity.changeFragment.
        switch (view.getId()) {
            case R.id.tv_segment:
                ((BaseActivity)getActivity()).changeFragment(new Segment());
                break;
            case R.id.tv_category:
                ((BaseActivity)getActivity()).changeFragment(new Category());
                break;
        }
    }
    public void getSearchData(String searchText) {
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        JSONObject jsonObject = new JSONObject();
        // Old results are cleared before the request; the reply then replaces productList with its
        // own list.
        if (productList != null) {
            productList.clear();
        }
        // The text is sent as one path segment: characters such as "/", "?", "#" and "%" are
        // percent-encoded, and spaces are left for the line below.
        String url = ApiConst.SEARCH+"/"+Uri.encode(searchText, " ");
        // Removing every space after encoding joins the words, so "a/b c" becomes "a%2Fb c" and
        // then "a%2Fbc".
        ApiCall.getInstance().callingApi(url.replaceAll(" ", "").trim(), jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();
                        searchResponse = gson.fromJson(response, SearchResponse.class);
                        // Assigned before the message check, so the field holds the reply's list
                        // whatever the message says.
                        productList = searchResponse.getProductList();
                        // Only this exact message, ignoring case, counts as no results; any other
                        // message lists productList.
                        if (searchResponse.getMessage().equalsIgnoreCase("Record Not Found")) {
                            Toast.makeText(getActivity(), ""+searchResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            mAdapter = new MySimpleSearchAdapter(getActivity(),productList);
                            mListView.setAdapter(mAdapter);
                            ((BaseActivity) getActivity()).visibleToolbar(true);
                            ((BaseActivity) getActivity()).dismissKeyboard(getActivity());
                        }
                    } catch (Exception e) {
                        // A reply that fails to parse only prints the stack trace, leaving the
                        // list and the toolbar as they were.
                        e.printStackTrace();
                    }
                } else {
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                }
            }
        });
    }

    /**
     * Set on mListView in onCreateView; a tap on a result row takes no action.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
