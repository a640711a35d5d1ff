/*
 * Opens and closes the navigation drawer with the menu button. It then uses each drawer row in
 * turn, checking the screen that row opens and that the drawer ends fully closed each time.
 */
package com.cyviro.garbriel;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.cyviro.garbriel.fragment.CatalogueFragment;
import com.cyviro.garbriel.fragment.Dashboard;
import com.cyviro.garbriel.fragment.NewArrivalsFragment;
import com.cyviro.garbriel.fragment.ProductFamilyFragment;
import com.cyviro.garbriel.fragment.SearchFragment;
import com.cyviro.garbriel.fragment.ZoomImageFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class DrawerTest extends AppTest {

    @Test
    public void menuButtonOpensAndClosesTheDrawerAndItsRowsOpenTheirScreens() throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.img_menu).performClick();
        waitFor("drawer open", () -> drawer.isDrawerOpen(Gravity.START));
        activity.findViewById(R.id.img_menu).performClick();
        // isDrawerVisible is checked as well, because a drawer that is still sliding shut is no
        // longer open but is still visible.
        waitFor("drawer closed", () -> !drawer.isDrawerOpen(Gravity.START) && !drawer.isDrawerVisible(Gravity.START));

        List<Class<? extends Fragment>> screens = Arrays.asList(ProductFamilyFragment.class, CatalogueFragment.class,
                NewArrivalsFragment.class, ZoomImageFragment.class, SearchFragment.class, Dashboard.class);
        // rows[i] is the adapter position paired with screens.get(i). Position 0 opens the
        // Dashboard and comes last, so the loop finishes back on the Dashboard.
        int[] rows = {1, 2, 3, 4, 5, 0};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(R.id.img_menu).performClick();
            waitFor("drawer open", () -> drawer.isDrawerOpen(Gravity.START));
            // activity.recyclerView is the drawer menu. The view holder is looked up by adapter
            // position, which returns a holder only for a row that is laid out, hence the wait for
            // the open drawer first.
            RecyclerView menu = activity.recyclerView;
            menu.findViewHolderForAdapterPosition(rows[i]).itemView.findViewById(R.id.ll_menu).performClick();
            waitForScreen(screens.get(i));
            waitFor("drawer closed", () -> !drawer.isDrawerOpen(Gravity.START) && !drawer.isDrawerVisible(Gravity.START));
        }
    }
}
