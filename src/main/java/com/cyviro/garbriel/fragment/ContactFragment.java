/*
 * Fetches page 4 of the ABOUTUS endpoint and shows the description HTML of the first categorylist
 * entry in the WebView of the warranty_fragment layout. A progress dialog that cannot be cancelled
 * is shown before the request and closed when the reply arrives. An empty reply, which is how
 * ApiCall reports a failed request, gives a generic toast, and any msg other than "Record Found"
 * is shown as a toast.
 */
package com.cyviro.garbriel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.volley.ApiCall;

import org.json.JSONObject;

/**
 * The footer's Contact tab: page 4 of the ABOUTUS endpoint in a WebView, as WarrantyFragment
 * shows page 3.
 */
public class ContactFragment extends Fragment {
    WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.warranty_fragment, container, false);
        webView = view.findViewById(R.id.webview);
        // Called after webView is assigned, because the reply callback writes into that field.
        getData();

        return view;
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        // The trailing "/4" selects which page of that endpoint is fetched.
        String url = ApiConst.ABOUTUS + "/4";

        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                // Closed before any checks, so the dialog goes away on every reply, including
                // failures and replies that throw while parsing.
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Only this message, compared without case, counts as success; a missing
                        // msg gives "" from optString and ends up in the toast branch.
                        if (jsonObject.optString("msg").equalsIgnoreCase("Record Found")) {
                            // Only the first entry is read; an empty or missing array throws, and
                            // the catch below leaves the page blank.
                            String description = jsonObject.getJSONArray("categorylist").getJSONObject(0).optString("description");
                            String mimeType = "text/html";
                            String encoding = "UTF-8";
                            // The HTML is given as text with no base URL or history URL, so the
                            // WebView renders it without fetching a page.
                            webView.loadDataWithBaseURL(null, description, mimeType, encoding, null);
                        } else {
                            Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Parsing failures are only printed, with no toast for the user.
                        e.printStackTrace();
                    }


                } else {
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                }
            }
        });
    }
}
