/*
 * Exercises FilterFragment's three tabs, segment, manufacturer and model; each tab loads for the
 * rows ticked on the tab before it. Tabs are switched by checking their RadioButton, and Apply
 * opens FilterList with a FilteredProductList path. The path starts with a flag, 0 from New
 * Arrivals and 1 from a catalogue list, then level-id groups such as 1-1;2-1;3-11, where level 1
 * is segments, 2 manufacturers and 3 models, with ids joined by commas. Ticks on a later tab count
 * only while the earlier choices that loaded it still hold.
 */
package com.cyviro.garbriel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.cyviro.garbriel.AppTest;
import com.cyviro.garbriel.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FilterTest extends AppTest {

    /** New Arrivals' filter button: every category, starting on the segment tab. */
    private FilterFragment openFilter() throws InterruptedException {
        tap(activity.findViewById(R.id.rl_newarrivals));
        NewArrivalsFragment list = waitForScreen(NewArrivalsFragment.class);
        rows(R.id.recycler_view, 3);
        tap(list.img_filter);
        FilterFragment filter = waitForScreen(FilterFragment.class);
        waitForRequest("SegmentList");
        rows(R.id.recycler_view, 3);
        return filter;
    }

    /** Ticks the row, or unticks it when it is ticked. */
    private void tick(int position) {
        RecyclerView list = find(R.id.recycler_view);
        CheckBox box = row(list, position).findViewById(R.id.checkbox);
        // Toggling rather than setting means a second tick on the same row clears it.
        box.setChecked(!box.isChecked());
    }

    private void tab(int id) {
        ((RadioButton) find(id)).setChecked(true);
        // idle() lets the tab change run, including any load it starts or the refusal toast it
        // shows.
        idle();
    }

    private void applyAndExpect(String ids) throws InterruptedException {
        tap(find(R.id.apply_filter));
        waitForScreen(FilterList.class);
        // Only the request path is checked, and its ids part encodes the whole filter choice.
        waitForRequest("FilteredProductList/" + ids);
    }

    @Test
    public void segmentManufacturerAndModelTabsFilterTheProducts() throws Exception {
        openFilter();
        tick(0);
        tab(R.id.radio_man);
        waitForRequest("ManufactureListBySegmentForFilter/1");
        rows(R.id.recycler_view, 2);
        tick(0);
        tab(R.id.radio_model);
        waitForRequest("ModelListBySegmentManufactureForFilter/1/1");
        rows(R.id.recycler_view, 2);
        tick(0);
        // Segment 1, manufacturer 1 and model 11 were ticked, giving one group per level.
        applyAndExpect("0/1-1;2-1;3-11");
        rows(R.id.recycler_view, 2);
        assertEquals("Filter List", screen().getArguments().getString("title"));
    }

    /** Passenger Car, then Maruti Suzuki, then Swift. */
    private void tickOnEachTab() throws InterruptedException {
        openFilter();
        tick(0);
        tab(R.id.radio_man);
        rows(R.id.recycler_view, 2);
        tick(0);
        tab(R.id.radio_model);
        rows(R.id.recycler_view, 2);
        tick(0);
        // Back on manufacturers, tick(0) clears the first one and tick(1) ticks the second. The
        // ticked model was therefore loaded for a manufacturer that is no longer chosen.
        tab(R.id.radio_man);
        tick(0);
        tick(1);
    }

    @Test
    public void changingAnEarlierTabReloadsTheLaterOnes() throws Exception {
        tickOnEachTab();
        tab(R.id.radio_model);
        // The model tab reloads for segment 1 and manufacturer 2, and shows one model.
        waitForRequest("ModelListBySegmentManufactureForFilter/1/2");
        rows(R.id.recycler_view, 1);
        // Segment 1 is cleared and segment 2 is ticked, which reloads manufacturers for segment 2.
        // After a manufacturer is ticked there and segment 1 alone is restored, only 1-1 is sent.
        tab(R.id.radio_seg);
        tick(0);
        tick(1);
        tab(R.id.radio_man);
        waitForRequest("ManufactureListBySegmentForFilter/2");
        rows(R.id.recycler_view, 1);
        tick(0);
        tab(R.id.radio_seg);
        tick(1);
        tick(0);
        applyAndExpect("0/1-1");
    }

    @Test
    public void ticksInAListLoadedForOtherChoicesDoNotCount() throws Exception {
        tickOnEachTab();
        // The model ticked under manufacturer 1 is dropped, leaving only segment 1 and
        // manufacturer 2.
        applyAndExpect("0/1-1;2-2");
    }

    @Test
    public void filteredProductsThatFailedToLoadLeaveNothingToSortOrSend() throws Exception {
        openFilter();
        tick(0);
        server.down = true;
        tap(find(R.id.apply_filter));
        waitForScreen(FilterList.class);
        listButtonsWithNoList();
    }

    @Test
    public void eachTabNeedsTheOneBefore() throws Exception {
        FilterFragment filter = openFilter();
        tab(R.id.radio_man);
        // Moving on with no segment ticked is refused with a toast and the segment tab stays
        // checked. Apply is refused the same way.
        assertEquals("Please select atleast one segment", toast());
        assertTrue(((RadioButton) find(R.id.radio_seg)).isChecked());
        tap(find(R.id.apply_filter));
        assertEquals("Please select segment item", toast());

        tick(0);
        tab(R.id.radio_man);
        rows(R.id.recycler_view, 2);
        tab(R.id.radio_model);
        assertEquals("Please select atleast one Manufacture", toast());
        assertTrue(((RadioButton) find(R.id.radio_man)).isChecked());
        // None of the refusals leaves the filter screen.
        assertTrue(screen() == filter);
    }

    @Test
    public void segmentsAloneFilterByLevelOne() throws Exception {
        openFilter();
        tick(0);
        tick(1);
        applyAndExpect("0/1-1,2");
        rows(R.id.recycler_view, 5);
    }

    @Test
    public void manufacturersWithoutModelsStopAtLevelTwo() throws Exception {
        openFilter();
        tick(0);
        tab(R.id.radio_man);
        rows(R.id.recycler_view, 2);
        tick(1);
        // With the model tab never visited, the path stops at level 2.
        applyAndExpect("0/1-1;2-2");
        rows(R.id.recycler_view, 1);
    }

    @Test
    public void fromACatalogueListTheFilterStartsOnThatSegmentsManufacturersInItsCategory() throws Exception {
        openCatalogueList();
        CatalogueListGridFragment list = (CatalogueListGridFragment) screen();
        tap(list.img_filter);
        waitForScreen(FilterFragment.class);
        waitForRequest("ManufactureListBySegmentForFilter/1");
        rows(R.id.recycler_view, 2);
        // From a catalogue list the segment is already fixed, so the segment tab is hidden and the
        // manufacturer tab starts checked. Applying with nothing ticked still sends 1/1-1.
        assertEquals(View.GONE, find(R.id.radio_seg).getVisibility());
        assertTrue(((RadioButton) find(R.id.radio_man)).isChecked());
        applyAndExpect("1/1-1");
        rows(R.id.recycler_view, 3);
    }
}
