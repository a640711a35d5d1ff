/*
 * Builds a ViewPager in code, with one centre-cropped ImageView per PageImages entry, created when
 * the pager asks for a page and removed when it drops it. The image list reaches the fragment only
 * through getInstance.
 */
package com.cyviro.garbriel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyviro.garbriel.model.PageImages;

import java.util.ArrayList;

/**
 * The About page's header: a ViewPager of the page images, loaded with Glide from their paths.
 */
public class HeaderPagerFragment extends Fragment {

    ArrayList<PageImages> imgList = new ArrayList<>();

    /**
     * The list is set on the field, not in the arguments Bundle, so it lives only in this
     * instance; a fragment created any other way keeps the empty list from the initializer and
     * shows no pages.
     */
    public static HeaderPagerFragment getInstance(ArrayList<PageImages> imgList) {
        HeaderPagerFragment fragment = new HeaderPagerFragment();
        fragment.imgList = imgList;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewPager viewPager = new ViewPager(getActivity());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object that instantiateItem returns is the ImageView itself, so comparing
                // identity is enough to match a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so a
                // page that is swiped back into view does not fetch again.
                Glide.with(getActivity()).load(imgList.get(position).getImagepath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added; without it, dropped pages
                // would pile up in the container.
                container.removeView((View) object);
            }
        });
        return viewPager;
    }
}
