/*
 * Loads one HTML page of text from the server into a WebView when the view is created. getData
 * requests ABOUTUS with the fixed id 3, closes the progress dialog when the reply arrives and
 * parses the reply with org.json. On a "Record Found" msg the first entry's description is
 * rendered; otherwise the msg is toasted. A null or empty reply shows a generic error toast.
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

public class WarrantyFragment extends Fragment {
    WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.warranty_fragment, container, false);
        // Assigned before getData runs because the callback writes into this WebView.
        webView = view.findViewById(R.id.webview);
        getData();

        return view;
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        String url = ApiConst.ABOUTUS + "/3";

        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // optString yields "" for a missing msg, which fails the match and toasts
                        // an empty text.
                        if (jsonObject.optString("msg").equalsIgnoreCase("Record Found")) {
                            // Only element 0 is used. A missing or empty categorylist makes
                            // getJSONArray or getJSONObject throw, which is caught and printed,
                            // leaving the page blank. A missing description becomes "" and loads
                            // an empty page.
                            String description = jsonObject.getJSONArray("categorylist").getJSONObject(0).optString("description");
                            String mimeType = "text/html";
                            String encoding = "UTF-8";
                            // The description is the page body itself, not a URL, and is read as
                            // plain UTF-8 text, so "%" and "#" show as they are.
                            webView.loadDataWithBaseURL(null, description, mimeType, encoding, null);
                        } else {
                            Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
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
