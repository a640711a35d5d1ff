/*
 * Checks the launch screen: the Dashboard must show its four tiles in any order and the toolbar
 * must be shown. The footer foo must hold exactly About, Enquiry, Warranty and Contact, in that
 * order.
 */
package com.cyviro.garbriel;

import com.cyviro.garbriel.fragment.Dashboard;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void opensOnTheDashboardWithToolbarTilesAndFooter() throws Exception {
        waitForScreen(Dashboard.class);
        assertTrue(texts(screen().getView()).containsAll(java.util.Arrays.asList("Product family", "Catalogue", "New Arrivals", "Exports map")));
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertEquals(java.util.Arrays.asList("About", "Enquiry", "Warranty", "Contact"), texts(activity.findViewById(R.id.foo)));
    }
}
