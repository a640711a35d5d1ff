/*
 * Walks the browsing routes. Product family rows expand a description, the Catalogue's expandable
 * groups open a product list, and Search leads by segment or by category through manufacturers to
 * ticked vehicles and their products. Each step waits for the expected screen class and the server
 * path it should request, so the asserted paths record which ids each screen sends. Toggling
 * server.down makes loads fail, so the tests also check that vehicle and product screens with
 * nothing loaded still answer the submit and list buttons with a toast.
 */
package com.cyviro.garbriel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyviro.garbriel.fragment.Category;
import com.cyviro.garbriel.fragment.CatalogueFragment;
import com.cyviro.garbriel.fragment.CatalogueListGridFragment;
import com.cyviro.garbriel.fragment.ModelCategoryFragment;
import com.cyviro.garbriel.fragment.ModelFragment;
import com.cyviro.garbriel.fragment.ProductFamilyFragment;
import com.cyviro.garbriel.fragment.ProductList;
import com.cyviro.garbriel.fragment.SearchFragment;
import com.cyviro.garbriel.fragment.Segment;
import com.cyviro.garbriel.fragment.SegmentCategory;
import com.cyviro.garbriel.fragment.SubCategory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BrowseTest extends AppTest {

    @Test
    public void productFamilyListsTheCategoriesAndATapOpensAndClosesADescription() throws Exception {
        tap(activity.findViewById(R.id.rl_productfamily));
        waitForScreen(ProductFamilyFragment.class);
        RecyclerView list = rows(R.id.recycler_view, 3);
        View row = row(list, 0);
        assertEquals("Shock Absorbers", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // ll_product holds the row's description. It starts GONE and each tap on rl_product
        // toggles it, so two taps bring it back to GONE.
        View description = row.findViewById(R.id.ll_product);
        assertEquals(View.GONE, description.getVisibility());
        tap(row.findViewById(R.id.rl_product));
        assertEquals(View.VISIBLE, description.getVisibility());
        // The description WebView's content is matched in lowercase, while the row title is
        // capitalised.
        assertTrue(html(row.findViewById(R.id.webview)).contains("shock absorbers"));
        tap(row.findViewById(R.id.rl_product));
        assertEquals(View.GONE, description.getVisibility());
    }

    @Test
    public void catalogueSegmentOpensItsProducts() throws Exception {
        tap(activity.findViewById(R.id.rl_catalogue));
        waitForScreen(CatalogueFragment.class);
        ExpandableListView categories = find(R.id.lvExp);
        // The group count is read only after the adapter is non-null, since the categories load
        // after the screen appears.
        waitFor("categories", () -> categories.getExpandableListAdapter() != null);
        assertEquals(3, categories.getExpandableListAdapter().getGroupCount());
        categories.expandGroup(0);
        // idle() lets the group expansion run before its child view is built.
        idle();
        // The child view is built straight from the adapter for group 0, child 0. Performing its
        // ll_row click opens that entry's products.
        View child = categories.getExpandableListAdapter().getChildView(0, 0, false, null, categories);
        assertEquals("Passenger Car", ((TextView) child.findViewById(R.id.tv_name)).getText().toString());
        child.findViewById(R.id.ll_row).performClick();
        waitForScreen(CatalogueListGridFragment.class);
        // The request path must carry two ids, both 1 here, for the chosen group and child.
        waitForRequest("ProductListCategorySegmentWise/1/1");
        rows(R.id.recycler_view, 3);
        assertEquals("Passenger Car Shock Absorbers", ((TextView) find(R.id.tv_title)).getText().toString());
    }

    @Test
    public void segmentThenManufacturerThenTickedVehiclesOpenTheirProducts() throws Exception {
        openSearch();
        openManufacturers(R.id.tv_segment, Segment.class, SegmentCategory.class);
        waitForRequest("ManufactureList/1");
        tap(row(rows(R.id.recycler_view, 2), 0).findViewById(R.id.ll_product));
        waitForScreen(ModelFragment.class);
        waitForRequest("VehicleList/1/1");
        RecyclerView vehicles = rows(R.id.recycler_view, 2);

        // Submitting with no vehicle ticked only raises a toast, and the test carries on from the
        // same screen.
        tap(find(R.id.tv_submit));
        assertEquals("Please select model first", toast());
        ((CheckBox) row(vehicles, 0).findViewById(R.id.checkbox)).setChecked(true);
        tap(find(R.id.tv_submit));
        waitForScreen(ProductList.class);
        // One ticked vehicle gives a single id in this path. The category route below joins two
        // ticked vehicles as 11,12.
        waitForRequest("ProductListModelWise/11");
        rows(R.id.recycler_view, 2);
    }

    @Test
    public void categoryThenManufacturerThenTickedVehiclesOpenTheirProducts() throws Exception {
        openSearch();
        openManufacturers(R.id.tv_category, Category.class, SubCategory.class);
        waitForRequest("ManufactureListCategoryWise/1");
        tap(row(rows(R.id.recycler_view, 2), 0).findViewById(R.id.ll_product));
        waitForScreen(ModelCategoryFragment.class);
        waitForRequest("VehicleListCategoryManufacturerWise/1/1");
        RecyclerView vehicles = rows(R.id.recycler_view, 2);

        tap(find(R.id.tv_submit));
        assertEquals("Please select model first", toast());
        ((CheckBox) row(vehicles, 0).findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) row(vehicles, 1).findViewById(R.id.checkbox)).setChecked(true);
        tap(find(R.id.tv_submit));
        waitForScreen(ProductList.class);
        // The category route uses a different endpoint. Two leading ids are followed by the ticked
        // vehicle ids joined with a comma.
        waitForRequest("ProductListModelWisenew/1/1/11,12");
        rows(R.id.recycler_view, 3);
    }

    /** Taps a manufacturer while the server is down; the vehicle screen then has no list. */
    private void submitWithNoVehicles(Class<? extends android.support.v4.app.Fragment> screen) throws InterruptedException {
        RecyclerView manufacturers = rows(R.id.recycler_view, 2);
        // server.down is set before the tap so that the vehicle request fails. It is reset at the
        // end so that later loads in the same test succeed.
        server.down = true;
        tap(row(manufacturers, 0).findViewById(R.id.ll_product));
        waitForScreen(screen);
        waitForToast("Oops! Something went wrong");
        tap(find(R.id.tv_submit));
        assertEquals("Please select model first", toast());
        server.down = false;
    }

    @Test
    public void vehicleScreensThatFailedToLoadAskForAModel() throws Exception {
        openSearch();
        openManufacturers(R.id.tv_segment, Segment.class, SegmentCategory.class);
        submitWithNoVehicles(ModelFragment.class);

        while (!(screen() instanceof SearchFragment)) activity.onBackPressed();
        waitForScreen(SearchFragment.class);
        openManufacturers(R.id.tv_category, Category.class, SubCategory.class);
        submitWithNoVehicles(ModelCategoryFragment.class);
    }

    @Test
    public void productsThatFailedToLoadLeaveNothingToSortOrSend() throws Exception {
        openSearch();
        openManufacturers(R.id.tv_segment, Segment.class, SegmentCategory.class);
        tap(row(rows(R.id.recycler_view, 2), 0).findViewById(R.id.ll_product));
        waitForScreen(ModelFragment.class);
        ((CheckBox) row(rows(R.id.recycler_view, 2), 0).findViewById(R.id.checkbox)).setChecked(true);
        // Only the product request fails, after a vehicle was ticked, so ProductList opens with no
        // list for listButtonsWithNoList to check.
        server.down = true;
        tap(find(R.id.tv_submit));
        waitForScreen(ProductList.class);
        listButtonsWithNoList();
    }

    /** From Search: the segment or category link, then the first row, which lists manufacturers. */
    private void openManufacturers(int link, Class<? extends android.support.v4.app.Fragment> list,
                                   Class<? extends android.support.v4.app.Fragment> manufacturers) throws InterruptedException {
        tap(find(link));
        waitForScreen(list);
        // Segment and category lists are both expected to show three rows, and the first row is
        // tapped.
        tap(row(rows(R.id.recycler_view, 3), 0).findViewById(R.id.ll_product));
        waitForScreen(manufacturers);
    }

    private void openSearch() throws InterruptedException {
        // The search control is looked up on the activity rather than inside the Dashboard
        // fragment.
        tap(activity.findViewById(R.id.search));
        waitForScreen(SearchFragment.class);
    }
}
