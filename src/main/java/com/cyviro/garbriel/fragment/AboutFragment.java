/*
 * Builds an about page: it inflates a layout with a web view and a header area, then requests one
 * page record from the about-us endpoint. When the JSON reply's "msg" is "Record Found", the first
 * "categorylist" entry gives HTML for the web view and a "pageimages" array. That array becomes
 * PageImages objects in imgList, which go to a child header pager placed in fl_headerView. The
 * progress dialog opens before the request and closes first thing in the callback. Other messages
 * are toasted, and a null or empty reply gives a generic error toast.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.PageImages;
import com.cyviro.garbriel.volley.ApiCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutFragment extends Fragment

{
    ImageView img_about;

    /**
     * Filled from "pageimages" and cleared at the start of every getData, so a second request does
     * not append to the first one's images.
     */
    ArrayList<PageImages> imgList = new ArrayList<>();

    WebView webView;
    TextView tv_img_about;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.about_fragment, container, false);

        img_about = view.findViewById(R.id.img_about);

        webView = view.findViewById(R.id.webview);

        // The callback writes into webView, so the request starts only after that lookup.
        getData();

        return view;
    }

    private void setHeaderPagerView(ArrayList<PageImages> listData) {
        try {
            Fragment hdr = HeaderPagerFragment.getInstance(listData);
            // The isAdded check skips the replace when the returned fragment is already attached,
            // so a repeated reply does not add the same instance twice.
            if (!hdr.isAdded())
                getChildFragmentManager().beginTransaction().replace(R.id.fl_headerView, hdr).commit();

        } catch (Exception e) {
            // Any failure while committing the transaction is only printed; the web view content
            // stays as loaded.
            e.printStackTrace();
        }

    }

    private void getData() {
        imgList.clear();
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        // The suffix is fixed, so every visit requests the same page record.
        String url = ApiConst.ABOUTUS + "/2";
        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                // Closed before any parsing, so the dialog goes away even when the JSON below
                // throws.
                Constants.cancelDialog();
                if (response != null && !response.equals("")) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        // optString returns "" for a missing "msg", so such a reply reaches the
                        // else branch and toasts an empty message.
                        if (jsonObject.optString("msg").equalsIgnoreCase("Record Found")){

                            JSONArray catList = jsonObject.getJSONArray("categorylist");

                            // Only the first category is read; an empty array throws, and the
                            // catch below prints it without telling the user.
                            JSONObject categoryObject = catList.getJSONObject(0);

                            String description = categoryObject.optString("description");
                            categoryObject.optString("heading");
                            categoryObject.optString("pid");
                            categoryObject.optString("status");
                            // getJSONArray throws when "pageimages" is absent, so then neither the
                            // web view nor the header is updated.
                            JSONArray imgArray = categoryObject.getJSONArray("pageimages");

                            for (int i=0;i<imgArray.length();i++){
                                PageImages pageImages = new PageImages();

                                JSONObject imageObject = imgArray.getJSONObject(i);

                                // optString stores "" for any missing id, path or title instead of
                                // failing.
                                pageImages.setId(imageObject.optString("id"));
                                pageImages.setImagepath(imageObject.optString("imagepath"));
                                pageImages.setImagetitle(imageObject.optString("imagetitle"));

                                imgList.add(pageImages);

                            }


                            // With a null base URL, the description is loaded as UTF-8 HTML text,
                            // and relative links in it have nothing to resolve against.
                            webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);

                              // Runs after the loop, so the pager gets every image from this
                              // reply.
                              setHeaderPagerView(imgList);

                        }else {
                            Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        }



                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    // Reached for a null or empty reply only.
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                }

            }
        });

    }
}
