/*
 * Builds the dashboard screen of four tappable tiles and sends each tap to a different fragment.
 * onCreateView inflates the layout, asks the host activity to show its toolbar, and registers this
 * fragment as the click listener for every tile. onClick then picks the destination by the tapped
 * view's id and hands a new fragment instance to the host's changeFragment.
 */
package com.cyviro.garbriel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyviro.garbriel.BaseActivity;
import com.cyviro.garbriel.R;

public class Dashboard extends Fragment implements View.OnClickListener{

    RelativeLayout rl_productfamily,rl_catalogue,rl_newarrival,rl_gabriel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The host activity must be a BaseActivity, because both the toolbar call below and every
        // click cast getActivity() to it.
        View view = inflater.inflate(R.layout.dashboard, container, false);

        ((BaseActivity) getActivity()).visibleToolbar(true);

        rl_productfamily = view.findViewById(R.id.rl_productfamily);
        rl_catalogue = view.findViewById(R.id.rl_catalogue);
        rl_newarrival = view.findViewById(R.id.rl_newarrivals);
        rl_gabriel = view.findViewById(R.id.rl_gabriel);

        rl_productfamily.setOnClickListener(this);
        rl_catalogue.setOnClickListener(this);
        rl_newarrival.setOnClickListener(this);
        rl_gabriel.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {

        // Each tap builds a fresh destination fragment; an id that matches none of the cases is
        // ignored.
        switch (view.getId()) {

            case R.id.rl_productfamily:
                ((BaseActivity) getActivity()).changeFragment(new ProductFamilyFragment());
                break;

            case R.id.rl_catalogue:
                ((BaseActivity) getActivity()).changeFragment(new CatalogueFragment());
                break;

            case R.id.rl_newarrivals:
                ((BaseActivity) getActivity()).changeFragment(new NewArrivalsFragment());
                break;

            case R.id.rl_gabriel:
                ((BaseActivity) getActivity()).changeFragment(new ZoomImageFragment());
                break;
        }
    }
}
