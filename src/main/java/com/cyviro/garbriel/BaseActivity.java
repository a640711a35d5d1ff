/*
 * Hosts the app's screens as fragments swapped into one frame, with a footer of four tabs, a
 * search icon and a side drawer menu. onCreate wires the views, builds the drawer and opens the
 * dashboard. Footer taps recolour the tabs and call changeFragment, which adapters also reach by
 * casting their Context to this activity. The back button is routed by the type of the fragment
 * currently in the frame: it returns to a new dashboard, pops the back stack, or finishes.
 */
package com.cyviro.garbriel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyviro.garbriel.adapter.NavAdapter;
import com.cyviro.garbriel.fragment.AboutFragment;
import com.cyviro.garbriel.fragment.ContactFragment;
import com.cyviro.garbriel.fragment.Dashboard;
import com.cyviro.garbriel.fragment.EnquiryFragment;
import com.cyviro.garbriel.fragment.FilterList;
import com.cyviro.garbriel.fragment.SearchFragment;
import com.cyviro.garbriel.fragment.WarrantyFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout footer, ll_about, ll_enquiry, ll_warranty, ll_contact;
    RecyclerView recyclerView;
    NavAdapter navAdapter;
    ImageView img_menu, img_search;
    List<String> menuList;
    private Toolbar toolbar;
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        footer = findViewById(R.id.foo);
        ll_about = findViewById(R.id.ll_about);
        ll_enquiry = findViewById(R.id.ll_enquiry);
        ll_warranty = findViewById(R.id.ll_warranty);
        ll_contact = findViewById(R.id.ll_contact);
        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);

        // The toolbar is installed as the action bar first, so the getSupportActionBar() call on
        // the next line refers to it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        img_search = findViewById(R.id.search);
        img_menu = findViewById(R.id.img_menu);
        // initDrawer uses recyclerView and img_menu, so it must stay after both are looked up.
        initDrawer();
        ll_about.setOnClickListener(this);
        ll_enquiry.setOnClickListener(this);
        ll_warranty.setOnClickListener(this);
        ll_contact.setOnClickListener(this);
        img_search.setOnClickListener(this);
        // The first dashboard also goes through changeFragment, so it too lands on the back stack.
        changeFragment(new Dashboard());

    }


    /**
     * Replaces whatever fragment is in frame_layout with the given one, using custom enter and
     * exit animations and their reverse on pop. It records the transaction on the back stack so
     * the back action can undo it. commit() schedules the change rather than running it at once.
     */
    public void changeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Each footer tab paints itself with tab_color and the other three with footer_color before
     * switching screen, so only one tab appears selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_about:
                ll_about.setBackgroundColor(getResources().getColor(R.color.tab_color));
                ll_enquiry.setBackgroundColor(getResources().getColor(R.color.footer_color));
                ll_warranty.setBackgroundColor(getResources().getColor(R.color.footer_color));
                ll_contact.setBackgroundColor(getResources().getColor(R.color.footer_color));
                changeFragment(new AboutFragment());
                break;
            case R.id.ll_enquiry:
                ll_about.setBackgroundColor(getResources().getColor(R.color.footer_color));
                ll_enquiry.setBackgroundColor(getResources().getColor(R.color.tab_color));
                ll_warranty.setBackgroundColor(getResources().getColor(R.color.footer_color));
                ll_contact.setBackgroundColor(getResources().getColor(R.color.footer_color));
                Fragment fragment = new EnquiryFragment();
                Bundle bundle = new Bundle();
                // The enquiry screen opened from the footer gets the fixed product_id "0:0" rather
                // than a real product.
                bundle.putString("product_id", "0:0");
                fragment.setArguments(bundle);
                changeFragment(fragment);
                break;
            case R.id.ll_warranty:
                ll_about.setBackgroundColor(getResources().getColor(R.color.footer_color));
                ll_enquiry.setBackgroundColor(getResources().getColor(R.color.footer_color));
                ll_warranty.setBackgroundColor(getResources().getColor(R.color.tab_color));
                ll_contact.setBackgroundColor(getResources().getColor(R.color.footer_color));
                changeFragment(new WarrantyFragment());
                break;
            case R.id.ll_contact:
                ll_about.setBackgroundColor(getResources().getColor(R.color.footer_color));
                ll_enquiry.setBackgroundColor(getResources().getColor(R.color.footer_color));
                ll_warranty.setBackgroundColor(getResources().getColor(R.color.footer_color));
                ll_contact.setBackgroundColor(getResources().getColor(R.color.tab_color));

                changeFragment(new ContactFragment());
                break;
            case R.id.search:
                Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                // Tapping search while the search screen is already showing does nothing, so
                // repeated taps do not stack copies on the back stack.
                if (!(fragment1 instanceof SearchFragment)) {
                    changeFragment(new SearchFragment());
                }
                break;
        }
    }


    /**
     * Shows or hides the footer tab bar. true makes it VISIBLE, and false makes it GONE so it
     * takes no layout space.
     */
    public void visibleToolbar(boolean visible) {
        if (visible) {
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard from whichever view has focus in the given activity. When nothing is
     * focused there is no window token to use, so it does nothing.
     */
    public void dismissKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), 0);
        }

    }

    /**
     * Fills the drawer with six fixed menu labels and hands them, along with the drawer itself, to
     * NavAdapter. The menu icon then toggles the drawer open or shut from the start edge.
     */
    private void initDrawer() {
        menuList = new ArrayList<>();
        menuList.add("Home");
        menuList.add("Product family");
        menuList.add("Catalogue");
        menuList.add("New Arrivals");
        menuList.add("Gabriel Exports");
        menuList.add("Search");


        drawer = findViewById(R.id.drawer_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        navAdapter = new NavAdapter(BaseActivity.this, menuList, drawer);
        recyclerView.setAdapter(navAdapter);

        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
                }
        });

    }
    @Override
    public void onBackPressed() {

        // The drawer is closed first on every back press, whatever screen is showing.
        drawer.closeDrawer(Gravity.START);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        // The about, warranty and contact screens clear their tab highlight and push a fresh
        // Dashboard rather than popping, so the back stack grows by one entry each time.
        if (fragment instanceof AboutFragment) {
            ll_about.setBackgroundColor(getResources().getColor(R.color.footer_color));
            changeFragment(new Dashboard());
        } else if (fragment instanceof WarrantyFragment) {
            ll_warranty.setBackgroundColor(getResources().getColor(R.color.footer_color));
            changeFragment(new Dashboard());
        } else if(fragment instanceof FilterList){
            // Leaving a filtered list pops two back-stack entries, skipping the screen directly
            // beneath it.
            for(int i=0;i<2;i++){
                super.onBackPressed();
            }
        }else if (fragment instanceof ContactFragment) {
            ll_contact.setBackgroundColor(getResources().getColor(R.color.footer_color));
            changeFragment(new Dashboard());
        } else if (fragment instanceof Dashboard) {
        // Back on the dashboard exits the activity instead of popping earlier entries.
        finish();
    } else {
            // Any other screen, enquiry included, clears the enquiry highlight and pops one entry.
            ll_enquiry.setBackgroundColor(getResources().getColor(R.color.footer_color));
            super.onBackPressed();
        }
    }
}
