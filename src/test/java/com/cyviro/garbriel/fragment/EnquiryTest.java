/*
 * Drives the enquiry form. Both spinners must load, and a complete form is posted, with each JSON
 * field it sends checked on the test server's recorded enquiries. The required fields are checked
 * one at a time in a fixed order, and nothing is posted while any check fails.
 */
package com.cyviro.garbriel.fragment;

import android.widget.EditText;
import android.widget.Spinner;

import com.cyviro.garbriel.AppTest;
import com.cyviro.garbriel.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EnquiryTest extends AppTest {

    private void openEnquiry() throws InterruptedException {
        tap(activity.findViewById(R.id.ll_enquiry));
        waitForScreen(EnquiryFragment.class);
        Spinner who = find(R.id.spinner_who), userType = find(R.id.spinner_usertype);
        // The two spinners are filled by separate loads, so the form is used only once both
        // adapters are set.
        waitFor("both spinners", () -> who.getAdapter() != null && userType.getAdapter() != null);
    }

    private void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    /**
     * The toast is read straight after the tap, so each validation message must appear without
     * waiting for any load.
     */
    private void submitAndExpect(String message) {
        tap(find(R.id.tv_submit));
        assertEquals(message, toast());
    }

    @Test
    public void enquiryFillsBothSpinnersAndPostsTheForm() throws Exception {
        openEnquiry();
        assertEquals(2, ((Spinner) find(R.id.spinner_who)).getAdapter().getCount());
        assertEquals(3, ((Spinner) find(R.id.spinner_usertype)).getAdapter().getCount());
        type(R.id.input_fname, "Asha");
        type(R.id.input_lname, "Rao");
        type(R.id.input_company, "Rao Motors");
        type(R.id.input_phone, "9800000000");
        type(R.id.input_state, "Kerala");
        type(R.id.input_city, "Kochi");
        type(R.id.input_email, "asha@example.com");
        type(R.id.input_enquiry, "Need ten");
        tap(find(R.id.tv_submit));
        // The reply toast carries the first name and enquiry number 1.
        waitForToast("Thank you Asha, your enquiry no. 1 is received");

        JsonObject posted = server.enquiries.get(0);
        assertEquals("Asha", posted.get("firstname").getAsString());
        assertEquals("Rao", posted.get("lastname").getAsString());
        assertEquals("Rao Motors", posted.get("companyname").getAsString());
        assertEquals("9800000000", posted.get("phoneno").getAsString());
        assertEquals("Kerala", posted.get("state").getAsString());
        assertEquals("Kochi", posted.get("city").getAsString());
        assertEquals("asha@example.com", posted.get("emailid").getAsString());
        assertEquals("Need ten", posted.get("enquiry").getAsString());
        // usertype and quantity are never typed by the test, so these values come from the form's
        // own defaults.
        assertEquals("Retailer", posted.get("usertype").getAsString());
        assertEquals("0:0", posted.get("quantity").getAsString());
    }

    @Test
    public void checksRunInOrderAndNothingIsPostedUntilTheyPass() throws Exception {
        openEnquiry();
        submitAndExpect("Please Enter First Name");
        type(R.id.input_fname, "Asha");
        submitAndExpect("Please Enter Phone Number");
        type(R.id.input_phone, "9800000000");
        submitAndExpect("Please Enter State");
        type(R.id.input_state, "Kerala");
        submitAndExpect("Please Enter City");
        type(R.id.input_city, "Kochi");
        submitAndExpect("Please Enter Email");
        // An address without @ gets past the empty check but fails the format check.
        type(R.id.input_email, "asha.example.com");
        submitAndExpect("Please Enter Valid Email");
        // idle() lets any queued work run before confirming that no enquiry reached the server.
        idle();
        assertTrue(server.enquiries.isEmpty());
    }
}
