/*
 * Checks what the back key does on three routes. From a footer page such as Warranty or Contact,
 * back lands on a new Dashboard instance and that tab's background returns to footer_color. From
 * Enquiry opened over the Catalogue, back pops one screen at a time and clears the Enquiry tab.
 * From a filtered list, back returns to the same New Arrivals instance and passes over the filter
 * screen. A tab's highlight is read as the colour of its ColorDrawable background.
 */
package com.cyviro.garbriel;

import android.graphics.drawable.ColorDrawable;

import com.cyviro.garbriel.fragment.CatalogueFragment;
import com.cyviro.garbriel.fragment.ContactFragment;
import com.cyviro.garbriel.fragment.Dashboard;
import com.cyviro.garbriel.fragment.EnquiryFragment;
import com.cyviro.garbriel.fragment.FilterFragment;
import com.cyviro.garbriel.fragment.FilterList;
import com.cyviro.garbriel.fragment.NewArrivalsFragment;
import com.cyviro.garbriel.fragment.WarrantyFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class BackTest extends AppTest {

    /**
     * The cast assumes each footer tab's background is a plain ColorDrawable; any other drawable
     * type would throw ClassCastException here.
     */
    private int colour(int tab) {
        return ((ColorDrawable) activity.findViewById(tab).getBackground()).getColor();
    }

    @Test
    public void backFromAFooterPageOpensAFreshDashboardAndClearsTheTab() throws Exception {
        Dashboard first = waitForScreen(Dashboard.class);
        tap(activity.findViewById(R.id.ll_warranty));
        waitForScreen(WarrantyFragment.class);
        assertEquals(activity.getResources().getColor(R.color.tab_color), colour(R.id.ll_warranty));
        // About is checked as well, to show that only the tapped tab takes tab_color.
        assertEquals(activity.getResources().getColor(R.color.footer_color), colour(R.id.ll_about));
        activity.onBackPressed();
        // assertNotSame compares references, so the Dashboard after back must be a different
        // object from the first one. The filter case below uses assertEquals, where fragment
        // equality is identity, and expects the same instance.
        assertNotSame(first, waitForScreen(Dashboard.class));
        assertEquals(activity.getResources().getColor(R.color.footer_color), colour(R.id.ll_warranty));

        tap(activity.findViewById(R.id.ll_contact));
        waitForScreen(ContactFragment.class);
        activity.onBackPressed();
        waitForScreen(Dashboard.class);
        assertEquals(activity.getResources().getColor(R.color.footer_color), colour(R.id.ll_contact));
    }

    @Test
    public void backElsewhereGoesOneScreenBackAndClearsTheEnquiryTab() throws Exception {
        tap(activity.findViewById(R.id.rl_catalogue));
        waitForScreen(CatalogueFragment.class);
        tap(activity.findViewById(R.id.ll_enquiry));
        waitForScreen(EnquiryFragment.class);
        assertEquals(activity.getResources().getColor(R.color.tab_color), colour(R.id.ll_enquiry));
        activity.onBackPressed();
        waitForScreen(CatalogueFragment.class);
        assertEquals(activity.getResources().getColor(R.color.footer_color), colour(R.id.ll_enquiry));
        // The second back pops the Catalogue and the activity is still alive on the Dashboard;
        // only a third back, pressed from the Dashboard, finishes it.
        activity.onBackPressed();
        waitForScreen(Dashboard.class);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromAFilteredListSkipsTheFilter() throws Exception {
        tap(activity.findViewById(R.id.rl_newarrivals));
        NewArrivalsFragment arrivals = waitForScreen(NewArrivalsFragment.class);
        rows(R.id.recycler_view, 3);
        // screen() is the fragment on display, and the filter button is looked up inside that
        // fragment's own view.
        tap(screen().getView().findViewById(R.id.img_filter));
        waitForScreen(FilterFragment.class);
        tick();
        tap(find(R.id.apply_filter));
        waitForScreen(FilterList.class);
        // One back press must land on New Arrivals, not on the FilterFragment that opened the
        // filtered list.
        activity.onBackPressed();
        assertEquals(arrivals, waitForScreen(NewArrivalsFragment.class));
    }

    /**
     * Ticks the first of the filter's three rows so that Apply has a choice to send.
     */
    private void tick() throws InterruptedException {
        ((android.widget.CheckBox) row(rows(R.id.recycler_view, 3), 0).findViewById(R.id.checkbox)).setChecked(true);
    }
}
