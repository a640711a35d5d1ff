/*
 * Shows the full details of one product whose id and screen title arrive as fragment arguments.
 * onCreateView binds the views, reads the arguments and starts getProductDetail. That method calls
 * the detail endpoint with the id appended and, on a "Record Found" reply, fills the text fields
 * from the first product, loads its image with Glide and builds key-feature rows through
 * populatedKeyFeature. The product field set there is what the add-enquiry button later sends to
 * EnquiryFragment, so the button acts only after a successful response.
 */
package com.cyviro.garbriel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.KeyFeature;
import com.cyviro.garbriel.model.Product;
import com.cyviro.garbriel.model.ProductDetailResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class ProductDetails extends Fragment implements View.OnClickListener {
    TextView tv_title, tv_key;
    TextView product_name, hsn_code, model_code, product_type, part_no;
    TextView vehicle_make, vehicle_model, standard_packaging, segment, add_enquiry, complete_desc, price;
    ImageView img_product;
    ProductDetailResponse productDetailResponse;
    List<Product> productList;
    /**
     * Both come from the arguments; title is shown in the header and passed on to the enquiry
     * screen.
     */
    String title = "", id = "";
    /**
     * The first entry of the detail response; it stays null until a "Record Found" reply arrives.
     */
    Product product;
    LinearLayout ll_ketfeature;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_main_detail, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        ll_ketfeature = view.findViewById(R.id.ll_keyFeature);
        tv_key = view.findViewById(R.id.tv_key);

        product_name = view.findViewById(R.id.product_name);
        add_enquiry = view.findViewById(R.id.add_enquiry);
        hsn_code = view.findViewById(R.id.hsn_code);
        model_code = view.findViewById(R.id.model_code);
        product_type = view.findViewById(R.id.product_type);
        part_no = view.findViewById(R.id.part_no);
        vehicle_make = view.findViewById(R.id.vehicle_make);
        vehicle_model = view.findViewById(R.id.vehicle_model);

        standard_packaging = view.findViewById(R.id.code_desc);

        segment = view.findViewById(R.id.segment);
        complete_desc = view.findViewById(R.id.description);
        price = view.findViewById(R.id.price);
        img_product = view.findViewById(R.id.img_product);

        add_enquiry.setOnClickListener(this);

        // Reads the keys "title" and "Id" (capital I), so callers must supply a Bundle with those
        // keys before the view is created.
        title = getArguments().getString("title");
        id = getArguments().getString("Id");

        tv_title.setText(title);
        getProductDetail();


        return view;
    }

    public void getProductDetail() {
        JSONObject jsonObject = new JSONObject();
        Constants.customProgressDailog(getActivity(), "Please Wait...");
        // The product id is appended as a path segment, so an id of 42 requests PRODUCTDETAILS/42.
        String url = ApiConst.PRODUCTDETAILS + "/" + id;
        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {
                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();
                if (response == null || response.equals("")) {
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                } else {
                    try {
                        Gson gson = new Gson();
                        productDetailResponse = gson.fromJson(response, ProductDetailResponse.class);
                        // Only a "Record Found" message, ignoring case, fills the screen; any
                        // other message is shown as a toast and the fields stay as they were.
                        if (productDetailResponse.getMessage().equalsIgnoreCase("Record Found")) {
                            productList = productDetailResponse.getProductList();
                            // Only the first product of the response list is shown.
                            product = productList.get(0);

                            product_name.setText("Gabriel " + product.getPartnos());
                            hsn_code.setText("HSN Code - " + product.getHsncode());
                            product_type.setText(product.getTypeofproduct());
                            part_no.setText(product.getPartnos());
                            vehicle_make.setText(product.getManufacture());
                            vehicle_model.setText(product.getModel());
                            segment.setText(product.getSegment());
                            complete_desc.setText(product.getCompletedescription());

                            // An empty MRP shows NA. A value with a decimal point is shown as it
                            // is, and a whole number gets ".00" appended: 250 appears as "MRP. ",
                            // the rupee string and "250.00", while 249.5 stays 249.5.
                            if (product.getMrp().equals("")) {
                                price.setText("NA");
                            } else {
                                if (product.getMrp().contains(".")) {

                                    price.setText("MRP. " + getActivity().getResources().getString(R.string.rupee) + " " + product.getMrp());
                                } else {
                                    price.setText("MRP. " + getActivity().getResources().getString(R.string.rupee) + " " + product.getMrp() + ".00");
                                }

                            }

                            model_code.setText(product.getStandardpackaging());
                            standard_packaging.setText(product.getCompletedescription());
                            // Glide loads the image asynchronously, and DiskCacheStrategy.ALL
                            // keeps both the original and the resized image in its disk cache.
                            Glide.with(getActivity())
                                    .load(product.getProdimage())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(img_product);

                            // The key-feature heading and its container are shown only when there
                            // is at least one feature.
                            if (product.getKeyFeatureList().size() > 0) {
                                tv_key.setVisibility(View.VISIBLE);
                                ll_ketfeature.setVisibility(View.VISIBLE);
                                populatedKeyFeature(product.getKeyFeatureList());
                            } else {
                                tv_key.setVisibility(View.GONE);
                                ll_ketfeature.setVisibility(View.GONE);
                            }

                        } else
                            Toast.makeText(getActivity(), productDetailResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        // Errors from parsing or from a missing field are only printed, leaving
                        // whichever fields were set before the failure.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    //------------------------------------------populating the List of key features-----------------
    private void populatedKeyFeature(List<KeyFeature> keyFeatureList) {

        try {

            // Clearing first stops rows from piling up if the features are populated again.
            ll_ketfeature.removeAllViews();

            for (int i = 0; i < keyFeatureList.size(); i++) {
                // Inflating with the container as parent but attachToRoot false gives the row the
                // container's layout params, and the row is then added explicitly.
                View hiddenInfo = getActivity().getLayoutInflater().inflate(R.layout.key_row, ll_ketfeature, false);
                ll_ketfeature.addView(hiddenInfo);
                TextView key = hiddenInfo.findViewById(R.id.key_line);
                TextView tv_bullet = hiddenInfo.findViewById(R.id.tv_dot);
                // Each row shows a bullet character before its feature text.
                tv_bullet.setText("\u2022");

                key.setText(keyFeatureList.get(i).getFeaturekeys());


            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // product is set only after a successful detail response; until then the button does
            // nothing. The enquiry entry uses the same "id:count" format as the list screen.
            case R.id.add_enquiry:
                if (product == null) break;
                //Add this to enquiry list
                Fragment fragment = new EnquiryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("product_id", product.getProductid() + ":" + product.getProductCount());
                fragment.setArguments(bundle);
                ((BaseActivity) getActivity()).changeFragment(fragment);
                break;
        }
    }

}
