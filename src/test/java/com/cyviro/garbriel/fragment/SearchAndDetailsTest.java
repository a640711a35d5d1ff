/*
 * Drives the search screen and the product details screen through the AppTest helpers. search
 * opens the search screen only when it isn't already showing, types the text and taps the search
 * icon. openFirstResult builds on it: it taps the first row, then waits for the details request
 * for that row's Id and for a filled product name. Each test then checks toasts, the request path
 * the app sent, the fields shown or the arguments handed to the next screen.
 */
package com.cyviro.garbriel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviro.garbriel.AppTest;
import com.cyviro.garbriel.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchAndDetailsTest extends AppTest {

    private ListView search(String text) throws InterruptedException {
        // The search button is tapped only from another screen, so a second search can be run
        // straight from the results screen.
        if (!(screen() instanceof SearchFragment)) {
            tap(activity.findViewById(R.id.search));
            waitForScreen(SearchFragment.class);
        }
        ((EditText) find(R.id.edSearch)).setText(text);
        tap(find(R.id.img_search));
        // Returns the list at once, so callers must wait for its adapter and rows before reading
        // them.
        return find(R.id.mListView);
    }

    private ProductDetails openFirstResult(String text) throws InterruptedException {
        ListView results = search(text);
        // Rows must exist before getChildAt(0) is read, or it gives null.
        waitFor("results", () -> results.getAdapter() != null && results.getChildCount() > 0);
        tap(results.getChildAt(0).findViewById(R.id.ll_product));
        ProductDetails details = waitForScreen(ProductDetails.class);
        // The expected path is built from the Id in the details screen's arguments, so it follows
        // whichever product was tapped.
        waitForRequest("ProductDetails/" + details.getArguments().getString("Id"));
        // A request that has been sent doesn't prove the views are filled, so the name field is
        // waited for as well.
        waitFor("details", () -> ((TextView) find(R.id.product_name)).length() > 0);
        return details;
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void searchSendsTheTextWithoutSpacesAndAResultOpensItsDetails() throws Exception {
        search("");
        assertEquals("Enter search data", toast());

        ListView results = search("Rear shock");
        // The app strips the space before sending, so "Rear shock" goes out as "Rearshock".
        waitForRequest("SearchProducts/Rearshock");
        // getCount checks that the adapter holds exactly two products, and getChildCount checks
        // that both rows are laid out before they are read and tapped.
        waitFor("two results", () -> results.getAdapter() != null && results.getAdapter().getCount() == 2 && results.getChildCount() == 2);
        assertEquals("Gabriel SA-1101", ((TextView) results.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        tap(results.getChildAt(1).findViewById(R.id.ll_product));
        ProductDetails details = waitForScreen(ProductDetails.class);
        // The second row gives Id "105", which shows that the tapped row decides what the details
        // screen loads.
        assertEquals("105", details.getArguments().getString("Id"));
        assertEquals("Rear Shock Absorber", text(R.id.tv_title));
    }

    @Test
    public void searchThatFindsNothingSaysSo() throws Exception {
        search("zzz");
        waitForRequest("SearchProducts/zzz");
        waitForToast("Record Not Found");
    }

    @Test
    public void searchSendsASlashAsPartOfTheText() throws Exception {
        search("Front/Rear");
        waitForToast("Record Not Found");
        assertEquals(null, ((ListView) find(R.id.mListView)).getAdapter());
    }

    @Test
    public void detailsThatFailedToLoadAddNothingToTheEnquiry() throws Exception {
        ListView results = search("SA-1101");
        waitFor("results", () -> results.getAdapter() != null && results.getChildCount() > 0);
        // This is set after the results arrive, so only the details request made by the tap below
        // fails.
        server.down = true;
        tap(results.getChildAt(0).findViewById(R.id.ll_product));
        waitForScreen(ProductDetails.class);
        waitForToast("Oops! Something went wrong");
        tap(find(R.id.add_enquiry));
        // With no details loaded, the add button leaves the details screen in place.
        assertTrue(screen() instanceof ProductDetails);
    }

    @Test
    public void detailsShowTheProductAndAddItToTheEnquiry() throws Exception {
        openFirstResult("SA-1101");
        assertEquals("Gabriel SA-1101", text(R.id.product_name));
        assertEquals("HSN Code - 87088000", text(R.id.hsn_code));
        assertEquals("MRP. ₹ 1450.00", text(R.id.price));
        assertEquals("Swift", text(R.id.vehicle_model));
        assertEquals("Maruti Suzuki", text(R.id.vehicle_make));
        assertEquals("Rear gas shock absorber, twin tube", text(R.id.code_desc));
        assertEquals("1 piece", text(R.id.model_code));
        LinearLayout features = find(R.id.ll_keyFeature);
        assertEquals(2, features.getChildCount());
        assertEquals("Twin tube gas charged", ((TextView) features.getChildAt(0).findViewById(R.id.key_line)).getText().toString());

        tap(find(R.id.add_enquiry));
        EnquiryFragment enquiry = waitForScreen(EnquiryFragment.class);
        assertEquals("101:0", enquiry.getArguments().getString("product_id"));
    }

    @Test
    public void detailsPriceKeepsDecimalsOrSaysNaAndHidesMissingKeyFeatures() throws Exception {
        openFirstResult("SA-1202");
        // 899.5 keeps its single decimal, while SA-1101 above shows 1450.00.
        assertEquals("MRP. ₹ 899.5", text(R.id.price));
        assertEquals(View.GONE, find(R.id.tv_key).getVisibility());
        // This returns to the search screen, so the next openFirstResult skips tapping the search
        // button.
        activity.onBackPressed();
        waitForScreen(SearchFragment.class);
        openFirstResult("SA-1505");
        assertEquals("NA", text(R.id.price));
        assertTrue(find(R.id.add_enquiry).isShown());
    }
}
