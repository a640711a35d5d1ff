/*
 * Inflates zoom_image_fragment and puts the bundled map drawable into its TouchImageView.
 */
package com.cyviro.garbriel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyviro.garbriel.R;
import com.cyviro.garbriel.ui.TouchImageView;

/**
 * The exports map, zoomable up to 4x: the fragment twin of ZoomActivity.
 */
public class ZoomImageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zoom_image_fragment, container, false);
        TouchImageView img_map = view.findViewById(R.id.img_map);
        img_map.setImageResource(R.drawable.map);
        // Raises the pinch limit from the default of 3x, so a pinch with a combined factor of 5
        // from 1x stops at 4x.
        img_map.setMaxZoom(4f);
        return view;
    }
}
