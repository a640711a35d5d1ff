/*
 * Binds an indicator to a ViewPager, optionally at a start page. Extending OnPageChangeListener
 * lets it receive that pager's page events.
 */
package com.cyviro.garbriel.ui;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
   void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
   void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
