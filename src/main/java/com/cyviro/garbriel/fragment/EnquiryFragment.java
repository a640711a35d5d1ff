/*
 * Collects an enquiry form, loads its two dropdowns from the server and posts the filled form
 * back. onCreateView binds the fields, reads an optional "product_id" argument and starts a
 * chained load: getWho fills the who spinner, then getUserType fills the user type spinner, and
 * that spinner's selection is copied into user_type. Submitting runs checkValidate, and only when
 * it passes does callApi build the JSON body for postEnquiry to send, with the server's reply
 * message shown as a toast. Every network result arrives through an InstanceListner callback, and
 * these steps share state through the fragment's fields.
 */
package com.cyviro.garbriel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviro.garbriel.ApiConstants.ApiConst;
import com.cyviro.garbriel.R;
import com.cyviro.garbriel.constants.Constants;
import com.cyviro.garbriel.interfaces.InstanceListner;
import com.cyviro.garbriel.model.UserType;
import com.cyviro.garbriel.model.UserTypeResponse;
import com.cyviro.garbriel.model.Who;
import com.cyviro.garbriel.model.WhoRUResponse;
import com.cyviro.garbriel.volley.ApiCall;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFragment extends Fragment {

    EditText fname,lname,compName,phone,state,city,email,enquiry;
    Spinner who_spinner,usertype_spinner;
    TextView tv_submit;
    /**
     * user_type holds the label of the selected user type and stays empty until the spinner
     * reports a selection; it is sent as it is with the enquiry.
     */
    String str_who = "",user_type = "";
    /**
     * Sent as the "quantity" value of the enquiry; it stays "0:0" when the fragment is opened
     * without arguments.
     */
    String product_id = "0:0";

    UserTypeResponse userTypeResponse;
    WhoRUResponse whoRUResponse;

    /**
     * These lists come from the last parsed responses, and the spinner adapters are built over the
     * same lists, so a spinner position indexes straight into them.
     */
    List<UserType> userTypeList;
    List<Who> whoList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.enquiry_fragment, container, false);

        fname = view.findViewById(R.id.input_fname);
        lname = view.findViewById(R.id.input_lname);
        compName = view.findViewById(R.id.input_company);
        phone = view.findViewById(R.id.input_phone);
        state = view.findViewById(R.id.input_state);
        city = view.findViewById(R.id.input_city);
        email = view.findViewById(R.id.input_email);
        enquiry = view.findViewById(R.id.input_enquiry);
        who_spinner = view.findViewById(R.id.spinner_who);
        usertype_spinner = view.findViewById(R.id.spinner_usertype);
        tv_submit = view.findViewById(R.id.tv_submit);

        // Arguments are optional; with no bundle, product_id keeps its default.
        Bundle bundle = getArguments();

        if(bundle != null){
            product_id = bundle.getString("product_id");
        }
        // getWho fills the who spinner and then requests the user type list itself.
        getWho();

        usertype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i is valid for userTypeList because getUserType built this spinner's
                // adapter over that list.
                user_type = userTypeList.get(i).getUsertype();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // callApi runs only when every checked field passes; otherwise checkValidate has
                // already shown a toast.
                if (checkValidate()){
                    callApi();
                }
            }
        });

        return view;
    }

    /**
     * Builds the request body as an outer object with a single "enquiry" key that wraps the form
     * fields, for example {"enquiry":{"firstname":"A",...,"usertype":"",...,"quantity":"0:0"}},
     * and passes it to postEnquiry. A JSONException here only prints a stack trace, and nothing is
     * sent.
     */
    public void callApi(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("firstname",fname.getText().toString());
            jsonObject.put("lastname",lname.getText().toString());
            jsonObject.put("companyname",compName.getText().toString());
            jsonObject.put("phoneno",phone.getText().toString());
            jsonObject.put("state",state.getText().toString());
            jsonObject.put("city",city.getText().toString());
            jsonObject.put("emailid",email.getText().toString());
            jsonObject.put("enquiry",enquiry.getText().toString());
            jsonObject.put("usertype", user_type);
            // The product id travels under the "quantity" key.
            jsonObject.put("quantity",product_id);


            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("enquiry",jsonObject);

            postEnquiry(jsonObject1);

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the user type list with an empty JSON body while a progress dialog is shown. The
     * callback cancels the dialog first, so it closes on success, on a server message and on an
     * empty reply alike.
     */
    private void getUserType() {

        JSONObject jsonObject = new JSONObject();

        Constants.customProgressDailog(getActivity(),"Please Wait...");

        String url = ApiConst.USERTYPELIST;
        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {

                // Log.d throws on a null message, so a null response is logged as "null".
                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();

                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();

                        userTypeResponse = gson.fromJson(response, UserTypeResponse.class);

                        // Only the message "Record Found", in any case, fills the spinner; any
                        // other message is shown to the user, and the spinner keeps whatever
                        // adapter it had.
                        if(userTypeResponse.getMessage().equalsIgnoreCase("Record Found")){

                            userTypeList = userTypeResponse.getUserTypeList();

                            usertype_spinner.setAdapter(new SpinnerUserTypeAdapter(getActivity(), R.layout.spinner_item, userTypeList));

                        }else {
                            Toast.makeText(getActivity(),userTypeResponse.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Parse failures, including a missing message field, are only printed; no
                        // toast appears, and the dialog is already closed.
                        e.printStackTrace();
                    }

                } else {
                    Constants.customToast(getActivity(), "Oops! Something went wrong");
                }
            }
        });
    }

    /**
     * Requests the who list with an empty body and, unlike the other two calls, without a progress
     * dialog; the user type request is never started if this reply is empty or fails to parse.
     */
    private void getWho() {

        JSONObject jsonObject = new JSONObject();

        String url = ApiConst.WHORU;
        ApiCall.getInstance().callingApi(url, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {

                Log.d("Response>>", String.valueOf(response));

                if (response != null && !response.equals("")) {
                    try {
                        Gson gson = new Gson();

                        whoRUResponse = gson.fromJson(response, WhoRUResponse.class);

                        // The response message is not checked here; the list is used as returned.
                        whoList = whoRUResponse.getWhoList();

                        who_spinner.setAdapter(new SpinnerTitleAdapter(getActivity(), R.layout.spinner_item, whoList));

                        getUserType();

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
     * Sends the built body through callingPostApi under a progress dialog, which the callback
     * cancels before reading the reply.
     */
    private void postEnquiry(JSONObject jsonObject) {

        Constants.customProgressDailog(getActivity(),"Please Wait...");

        ApiCall.getInstance().callingPostApi(ApiConst.ADDENQUIRY, jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String response) {

                Log.d("Response>>", String.valueOf(response));
                Constants.cancelDialog();

                if (response != null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // The reply must hold an "AddEnquiryResult" object, or getJSONObject
                        // throws and the catch below only prints it; a missing "Message" gives an
                        // empty toast text through optString.
                        String message = jsonObject.getJSONObject("AddEnquiryResult").optString("Message");

                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();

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
     * Checks fields in a fixed order and stops at the first failure, showing one toast for it and
     * returning false; for example, an empty phone together with an empty city reports only the
     * phone. Last name, company and enquiry text are not checked.
     */
    private boolean checkValidate() {

        String emailString = email.getText().toString();

        boolean flag = false;

        if (TextUtils.isEmpty(fname.getText().toString())) {
            Constants.customToast(getActivity(), "Please Enter First Name");

        } else if (TextUtils.isEmpty(phone.getText().toString())) {
            Constants.customToast(getActivity(), "Please Enter Phone Number");

        } else if (TextUtils.isEmpty(state.getText().toString())) {
            Constants.customToast(getActivity(), "Please Enter State");

        } else if (TextUtils.isEmpty(city.getText().toString())) {
            Constants.customToast(getActivity(), "Please Enter City");

        } else if (TextUtils.isEmpty(email.getText().toString())) {
            Constants.customToast(getActivity(), "Please Enter Email");

        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
            // This branch is reached only when the email is non-empty, so an empty email gets the
            // earlier message rather than this one.
            Constants.customToast(getActivity(), "Please Enter Valid Email");

        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Adapter for the user type spinner: the closed spinner shows a spinner_item row with its
     * image hidden and 16sp text, and the open dropdown shows spinner_item1 rows with 18sp text,
     * both labelled by getUsertype.
     */
    class SpinnerUserTypeAdapter extends ArrayAdapter<UserType> {

        /**
         * This is the same list passed to super; each row reads its label from it by position.
         */
        List<UserType> objects;

        public SpinnerUserTypeAdapter(Context ctx, int txtViewResourceId,
                                      List<UserType> objects) {

            super(ctx, txtViewResourceId, objects);

            this.objects = objects;
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getChildView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        private View getCustomView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call through the activity's inflater, so the fragment
            // must still be attached whenever the spinner draws.
            View mySpinner = getActivity().getLayoutInflater().inflate(
                    R.layout.spinner_item, parent, false);
            TextView main_text = mySpinner
                    .findViewById(R.id.tv);

            ImageView iv = mySpinner.findViewById(R.id.iv);

            iv.setVisibility(View.GONE);

            main_text.setText(objects.get(position).getUsertype());
            main_text.setTextSize(16);

            return mySpinner;
        }

        private View getChildView(int position, View convertView, ViewGroup parent) {

            View mySpinner = getActivity().getLayoutInflater().inflate(
                    R.layout.spinner_item1, parent, false);
            TextView main_text = mySpinner
                    .findViewById(R.id.tv);
            main_text.setText(objects.get(position).getUsertype());
            main_text.setTextSize(18);
            return mySpinner;
        }
    }

    /**
     * Uses the same row scheme as SpinnerUserTypeAdapter, labelled by getWhoru, for the who
     * spinner.
     */
    class SpinnerTitleAdapter extends ArrayAdapter<Who> {

        List<Who> objects;

        public SpinnerTitleAdapter(Context ctx, int txtViewResourceId,
                                   List<Who> objects) {

            super(ctx, txtViewResourceId, objects);

            this.objects = objects;
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getChildView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        private View getCustomView(final int position, View convertView, ViewGroup parent) {
            View mySpinner = getActivity().getLayoutInflater().inflate(
                    R.layout.spinner_item, parent, false);
            TextView main_text = mySpinner
                    .findViewById(R.id.tv);

            // Hiding the image view leaves only the text in the closed spinner.
            ImageView iv = mySpinner.findViewById(R.id.iv);

            iv.setVisibility(View.GONE);

            main_text.setText(objects.get(position).getWhoru());
            main_text.setTextSize(16);

            return mySpinner;
        }

        /**
         * Dropdown rows use the spinner_item1 layout at 18sp, larger than the 16sp closed view.
         */
        private View getChildView(int position, View convertView, ViewGroup parent) {

            View mySpinner = getActivity().getLayoutInflater().inflate(
                    R.layout.spinner_item1, parent, false);
            TextView main_text = mySpinner
                    .findViewById(R.id.tv);
            main_text.setText(objects.get(position).getWhoru());
            main_text.setTextSize(18);
            return mySpinner;
        }
    }
}
