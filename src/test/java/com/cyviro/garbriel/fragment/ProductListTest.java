/*
 * Checks the product lists shared by the catalogue list and New Arrivals: plus and minus
 * quantities, ticking rows, list and grid layouts, sorting by MRP, opening details, and sending
 * ticked or swiped rows to EnquiryFragment. What is sent is read from the enquiry's product_id
 * argument, which holds id:quantity pairs joined by a comma and a space, such as "101:2, 106:1".
 */
package com.cyviro.garbriel.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyviro.garbriel.AppTest;
import com.cyviro.garbriel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductListTest extends AppTest {

    /**
     * Collects the text of the given TextView from every adapter position, in adapter order.
     */
    private List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private void sort(int button) {
        tap(((CatalogueListGridFragment) screen()).img_sort);
        // The sort choices sit in the most recently shown dialog, and the child index of rg_sortby
        // selects the order.
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.rg_sortby);
        group.getChildAt(button).performClick();
        idle();
    }

    private void tap(RecyclerView list, int position, int id) {
        tap(row(list, position).findViewById(id));
    }

    /**
     * Rows 0 and 2 are ticked with the same quantity and row 2 is unticked; row 1's quantity is
     * changed between ticking and unticking it; row 0's after ticking. The layout is then
     * switched, which binds every row again, and the ticked rows are sent.
     */
    private String tickChangeUntickAndRebind(RecyclerView list, View send) throws InterruptedException {
        // Tracing to 101:2: row 0 is ticked at quantity 1 and a later plus raises its shown count
        // to 2, which the sent value follows. Rows 1 and 2 are each ticked and then unticked, so
        // only row 0 is sent.
        tap(list, 0, R.id.img_plus);
        tap(list, 0, R.id.checkBox);
        tap(list, 1, R.id.img_plus);
        tap(list, 1, R.id.img_plus);
        tap(list, 1, R.id.checkBox);
        tap(list, 2, R.id.img_plus);
        tap(list, 2, R.id.checkBox);
        tap(list, 2, R.id.checkBox);
        tap(list, 1, R.id.img_plus);
        tap(list, 1, R.id.checkBox);
        tap(list, 0, R.id.img_plus);
        tap(find(R.id.img_grid));
        tap(find(R.id.img_list));
        // Row 0 must still be ticked after the grid and list round trip rebinds it.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkBox)).isChecked());
        tap(send);
        // The product_id argument of the opened enquiry is what the send button passed on.
        return waitForScreen(EnquiryFragment.class).getArguments().getString("product_id");
    }

    @Test
    public void tickedRowsKeepTheirShownQuantityThroughUntickingAndRebinding() throws Exception {
        RecyclerView list = openCatalogueList();
        assertEquals("101:2", tickChangeUntickAndRebind(list, ((CatalogueListGridFragment) screen()).img_plus));

        while (!(screen() instanceof Dashboard)) activity.onBackPressed();
        tap(activity.findViewById(R.id.rl_newarrivals));
        waitForScreen(NewArrivalsFragment.class);
        list = rows(R.id.recycler_view, 3);
        // The first New Arrivals row starts at quantity 0, so ticking it is refused.
        tap(list, 0, R.id.checkBox);
        assertEquals("select atleast 1 quantity", toast());
        assertEquals("101:2", tickChangeUntickAndRebind(list, ((NewArrivalsFragment) screen()).img_plus));
    }

    @Test
    public void aListThatFailedToLoadLeavesNothingToSortOrSend() throws Exception {
        // The server is down while New Arrivals opens, then back up to reach the Catalogue. It
        // goes down again just before an entry is opened, so only that product list fails.
        server.down = true;
        tap(activity.findViewById(R.id.rl_newarrivals));
        waitForScreen(NewArrivalsFragment.class);
        listButtonsWithNoList();

        activity.onBackPressed();
        waitForScreen(Dashboard.class);
        server.down = false;
        View passengerCar = openCatalogue();
        server.down = true;
        passengerCar.findViewById(R.id.ll_row).performClick();
        waitForScreen(CatalogueListGridFragment.class);
        listButtonsWithNoList();
    }

    @Test
    public void catalogueListShowsPricesSwitchesToGridAndSortsByMrp() throws Exception {
        RecyclerView list = openCatalogueList();
        // Prices are checked in adapter order, before any sort.
        assertEquals(Arrays.asList("MRP. ₹ 1450.00", "MRP. ₹ 899.5", "MRP. ₹ 1199.00"), column(list, R.id.price));

        tap(((CatalogueListGridFragment) screen()).img_grid);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        sort(0);
        assertEquals(Arrays.asList("Gabriel SA-1202", "Gabriel SA-1106", "Gabriel SA-1101"), column(list, R.id.tv_name));
        assertTrue("still a grid", list.getLayoutManager() instanceof GridLayoutManager);
        // The two sort orders are the reverse of each other, and the grid layout survives sorting.
        sort(1);
        assertEquals(Arrays.asList("Gabriel SA-1101", "Gabriel SA-1106", "Gabriel SA-1202"), column(list, R.id.tv_name));

        tap(((CatalogueListGridFragment) screen()).img_list);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void quantityNeverGoesBelowZeroAndARowWithoutQuantityCannotBeTicked() throws Exception {
        RecyclerView list = openCatalogueList();
        View row = row(list, 0);
        TextView count = row.findViewById(R.id.tv_count);
        tap(row.findViewById(R.id.img_plus));
        assertEquals("1", count.getText().toString());
        // Two minus taps from 1 end at 0, not -1.
        tap(row.findViewById(R.id.img_minus));
        tap(row.findViewById(R.id.img_minus));
        assertEquals("0", count.getText().toString());

        CheckBox tick = row.findViewById(R.id.checkBox);
        tap(tick);
        assertEquals("select atleast 1 quantity", toast());
        assertFalse(tick.isChecked());
        // With nothing ticked the send button only toasts, and the list stays on screen.
        tap(((CatalogueListGridFragment) screen()).img_plus);
        assertEquals("Select one or more product", toast());
        assertTrue(screen() instanceof CatalogueListGridFragment);

        tap(row.findViewById(R.id.img_plus));
        tap(tick);
        assertTrue(tick.isChecked());
        tap(((CatalogueListGridFragment) screen()).img_plus);
        // One plus and a tick send 101:1.
        assertEquals("101:1", waitForScreen(EnquiryFragment.class).getArguments().getString("product_id"));
    }

    @Test
    public void plusButtonSendsTheTickedRowsToTheEnquiry() throws Exception {
        RecyclerView list = openCatalogueList();
        tap(row(list, 0).findViewById(R.id.img_plus));
        tap(row(list, 0).findViewById(R.id.img_plus));
        tap(row(list, 0).findViewById(R.id.checkBox));
        tap(row(list, 2).findViewById(R.id.img_plus));
        tap(row(list, 2).findViewById(R.id.checkBox));
        tap(((CatalogueListGridFragment) screen()).img_plus);
        EnquiryFragment enquiry = waitForScreen(EnquiryFragment.class);
        // Row 0 at quantity 2 and row 2 at quantity 1 are sent in row order.
        assertEquals("101:2, 106:1", enquiry.getArguments().getString("product_id"));
    }

    @Test
    public void swipingARowSendsItAloneToTheEnquiry() throws Exception {
        RecyclerView list = openCatalogueList();
        tap(row(list, 1).findViewById(R.id.img_plus));
        // A positive offset of 400 swipes row 1 and sends that row alone, 102:1, without it being
        // ticked.
        swipe(list, row(list, 1), 400);
        EnquiryFragment enquiry = waitForScreen(EnquiryFragment.class);
        assertEquals("102:1", enquiry.getArguments().getString("product_id"));
    }

    @Test
    public void nameDescriptionPriceAndImageOpenTheProductDetails() throws Exception {
        for (int id : new int[]{R.id.tv_name, R.id.tv_desc, R.id.price, R.id.img_product}) {
            // The first pass opens the list, and each later pass reuses it once back has returned
            // to CatalogueListGridFragment.
            RecyclerView list = screen() instanceof CatalogueListGridFragment ? rows(R.id.recycler_view, 3) : openCatalogueList();
            tap(row(list, 2).findViewById(id));
            ProductDetails details = waitForScreen(ProductDetails.class);
            // Each of the four tapped views in row 2 opens details for product 106.
            assertEquals("106", details.getArguments().getString("Id"));
            activity.onBackPressed();
            waitForScreen(CatalogueListGridFragment.class);
        }
    }

    @Test
    public void newArrivalsListsTheNewProductsAndALeftSwipeSendsOne() throws Exception {
        tap(activity.findViewById(R.id.rl_newarrivals));
        NewArrivalsFragment screen = waitForScreen(NewArrivalsFragment.class);
        waitForRequest("NewArrivalProducts");
        RecyclerView list = rows(R.id.recycler_view, 3);
        assertEquals(Arrays.asList("Gabriel SA-1101", "Gabriel SA-1202", "Gabriel FF-1404"), column(list, R.id.tv_name));
        assertEquals("New Arrivals", ((TextView) find(R.id.tv_title)).getText().toString());
        // A swipe with a negative offset on row 2, whose quantity was never raised, sends 104:0,
        // so unlike ticking a swipe is not refused at quantity 0.
        swipe(list, row(list, 2), -400);
        EnquiryFragment enquiry = waitForScreen(EnquiryFragment.class);
        assertEquals("104:0", enquiry.getArguments().getString("product_id"));
    }
}
