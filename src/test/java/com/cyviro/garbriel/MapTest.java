/*
 * Checks the exports map. The Dashboard's exports tile opens ZoomImageFragment, whose
 * TouchImageView scale follows synthetic two-finger pinches and stays between 1 and 4; the scale
 * is read from the view's image matrix. ZoomActivity is also built on its own and must show the
 * same kind of view, with an image and visible.
 */
package com.cyviro.garbriel;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cyviro.garbriel.fragment.ZoomImageFragment;
import com.cyviro.garbriel.ui.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MapTest extends AppTest {

    /** Two fingers that start fromSpan apart and end toSpan apart, about the view's centre. */
    private static void pinch(ImageView view, float fromSpan, float toSpan) {
        long t = SystemClock.uptimeMillis();
        // Both fingers stay on one horizontal line through the fixed point 600,200, which is their
        // midpoint throughout.
        float cx = 600, cy = 200;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        int steps = 10;
        // i runs from -1 to steps+1. At -1 the second finger goes down, from 0 to steps the
        // fingers move, and at steps+1 the second finger lifts. The clamp holds span at fromSpan
        // or toSpan at the ends. For 200 to 400 with ten steps, i=5 gives span 300, with the
        // fingers at x 450 and 750.
        for (int i = -1; i <= steps + 1; i++) {
            float span = fromSpan + (toSpan - fromSpan) * Math.max(0, Math.min(steps, i)) / steps;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = cx - span / 2; a.y = cy; b.x = cx + span / 2; b.y = cy;
            a.pressure = b.pressure = a.size = b.size = 1;
            // Shifting index 1 into the action makes the pointer down and up refer to the second
            // finger.
            int action = i == -1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : i == steps + 1 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            if (i == -1) {
                // The first finger goes down alone, with ACTION_DOWN, before the second finger
                // joins.
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.x, a.y, 0));
            }
            // Event times rise by 20 ms from t+20 at i=-1, so each event is later than the one
            // before.
            view.onTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 2), action, 2, props,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 20 * (steps + 4), MotionEvent.ACTION_UP, cx, cy, 0));
    }

    private static float zoom(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X is the matrix's horizontal scale and is read here as the zoom level.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void exportsTileShowsTheMapZoomableUpToFourTimes() throws Exception {
        tap(activity.findViewById(R.id.rl_gabriel));
        waitForScreen(ZoomImageFragment.class);
        TouchImageView map = find(R.id.img_map);
        assertNotNull(map.getDrawable());
        pinch(map, 200, 400);
        assertTrue("zoomed in", zoom(map) > 1.5f && zoom(map) < 4f);
        // A span growing fivefold from a zoom above 1.5 would pass 4, so this checks the upper
        // cap. The shrink that follows checks the floor of 1.
        pinch(map, 200, 1000);
        assertEquals(4f, zoom(map), 0.01f);
        pinch(map, 1000, 200);
        assertEquals(1f, zoom(map), 0.01f);
    }

    @Test
    public void zoomActivityShowsTheMap() {
        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class).setup().get();
        ImageView map = zoom.findViewById(R.id.img_map);
        assertTrue(map instanceof TouchImageView);
        assertNotNull(map.getDrawable());
        assertTrue(map.isShown());
    }
}
