/*
 * Checks the About, Warranty and Contact footer tabs. Each tab opens its fragment, requests
 * PageDetails with its page number, shows an expected phrase in its WebView and turns its tab
 * tab_color. About also hosts a header image pager.
 */
package com.cyviro.garbriel;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyviro.garbriel.fragment.AboutFragment;
import com.cyviro.garbriel.fragment.ContactFragment;
import com.cyviro.garbriel.fragment.HeaderPagerFragment;
import com.cyviro.garbriel.fragment.WarrantyFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PagesTest extends AppTest {

    private void openTab(int tab, Class<? extends Fragment> screen, String page, String text) throws InterruptedException {
        tap(activity.findViewById(tab));
        waitForScreen(screen);
        waitForRequest("PageDetails/" + page);
        // The phrase is polled rather than asserted at once, because the page content arrives
        // after the request.
        waitFor(text, () -> html(find(R.id.webview)).contains(text));
        assertEquals(activity.getResources().getColor(R.color.tab_color), ((ColorDrawable) activity.findViewById(tab).getBackground()).getColor());
    }

    @Test
    public void aboutShowsPageTwoWithAPagerOfItsImages() throws Exception {
        openTab(R.id.ll_about, AboutFragment.class, "2", "About us");
        // The header pager is a child fragment of the About screen, placed in fl_headerView. Its
        // root view is the ViewPager, which holds two pages here.
        waitFor("header pager", () -> screen().getChildFragmentManager().findFragmentById(R.id.fl_headerView) instanceof HeaderPagerFragment);
        ViewPager pager = (ViewPager) screen().getChildFragmentManager().findFragmentById(R.id.fl_headerView).getView();
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.isShown());
    }

    @Test
    public void warrantyShowsPageThree() throws Exception {
        openTab(R.id.ll_warranty, WarrantyFragment.class, "3", "100% covered for 12 months");
    }

    @Test
    public void contactShowsPageFour() throws Exception {
        openTab(R.id.ll_contact, ContactFragment.class, "4", "Customer care");
    }
}
