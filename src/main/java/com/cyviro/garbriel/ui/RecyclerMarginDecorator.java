/*
 * Adds a fixed pixel gap around each RecyclerView item by returning the same offsets from
 * getItemOffsets for every view.
 */
package com.cyviro.garbriel.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyviro.garbriel.R;

public class RecyclerMarginDecorator extends RecyclerView.ItemDecoration {

    private int marginHorizontal = 0;
    private int marginVertical = 0;

    public enum ORIENTATION {HORIZONTAL, VERTICAL, BOTH}


    /**
     * Uses the given pixel value for all four sides.
     */
    public RecyclerMarginDecorator(int margin) {
        this.marginVertical = margin;
        this.marginHorizontal = margin;
    }

    /**
     * Reads base_recycler_margin in pixels. VERTICAL sets only top and bottom and HORIZONTAL only
     * left and right. BOTH, or a null orientation, falls to the last branch and sets all four.
     */
    public RecyclerMarginDecorator(Context context, ORIENTATION orientation) {
        if (orientation == ORIENTATION.VERTICAL) {
            this.marginVertical = context.getResources().getDimensionPixelSize(R.dimen.base_recycler_margin);
        } else if (orientation == ORIENTATION.HORIZONTAL) {
            this.marginHorizontal = context.getResources().getDimensionPixelSize(R.dimen.base_recycler_margin);
        } else {
            this.marginVertical = context.getResources().getDimensionPixelSize(R.dimen.base_recycler_margin);
            this.marginHorizontal = this.marginVertical;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Each item gets the margin on every side, so neighbouring gaps add up. With a margin of
        // 8, items sit 16 px apart but only 8 px from the list edges.
        outRect.set(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
    }
}
