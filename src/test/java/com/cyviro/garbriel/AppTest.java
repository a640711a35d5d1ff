package com.cyviro.garbriel;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviro.garbriel.adapter.ListGridAdapter;
import com.cyviro.garbriel.adapter.NewArrivalsAdapter;
import com.cyviro.garbriel.stub.CatalogueServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the catalogue stand-in and BaseActivity, as the start command does, and drives the app as
 * a person would: taps, then waits until the screen shows the reply.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected CatalogueServer server;
    protected BaseActivity activity;

    @Before
    public void launch() throws Exception {
        server = CatalogueServer.startAsProxy();
        // These static lists outlive a test in the same JVM, so they are cleared before the
        // activity is built.
        ListGridAdapter.arry_product_id.clear();
        ListGridAdapter.arry_product_quantity.clear();
        NewArrivalsAdapter.arry_product_id.clear();
        NewArrivalsAdapter.arry_product_quantity.clear();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Lets the first screen start its requests and lay out before the test begins.
        idle();
    }

    @After
    public void stopServer() throws InterruptedException {
        // Replies still on their way reach the screens while they are there.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
        // The server stops only after the replies still pending have been handled.
        server.stop();
    }

    /** Runs the main looper, a frame at a time, until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of a 20 ms idle and a 20 ms sleep give about 8 s before the timeout.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected void idle() {
        // Moves the looper clock on by 20 ms and runs the tasks that come due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View window = activity.getWindow().getDecorView();
        // Measures and lays out the window at 480x800, so that views report isShown correctly and
        // RecyclerView creates its rows.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        // Drawing runs the views' animations, such as the drawer's slide.
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Waits until the screen is of that class and has its view. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForScreen(Class<T> type) throws InterruptedException {
        // A non-null view means onCreateView has run.
        waitFor(type.getSimpleName(), () -> type.isInstance(screen()) && screen().getView() != null);
        return (T) screen();
    }

    /** Waits until the server has received a request for that path, below MotorService.svc/. */
    protected void waitForRequest(String path) throws InterruptedException {
        waitFor("a request for " + path, () -> server.requests.contains("/MotorService.svc/" + path));
    }

    protected <T extends View> T find(int id) {
        return screen().getView().findViewById(id);
    }

    /** Waits until the recycler view shows that many rows. */
    protected RecyclerView rows(int id, int count) throws InterruptedException {
        waitFor(count + " rows", () -> {
            RecyclerView list = find(id);
            // A child count above zero means the rows have been laid out, not just counted by the
            // adapter.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
        });
        return find(id);
    }

    /** Catalogue, Shock Absorbers expanded: its Passenger Car row. */
    protected View openCatalogue() throws InterruptedException {
        tap(activity.findViewById(R.id.rl_catalogue));
        waitForScreen(com.cyviro.garbriel.fragment.CatalogueFragment.class);
        android.widget.ExpandableListView categories = find(R.id.lvExp);
        waitFor("categories", () -> categories.getExpandableListAdapter() != null);
        categories.expandGroup(0);
        // The row is built by the adapter for the tap, not taken from the list on screen.
        return categories.getExpandableListAdapter().getChildView(0, 0, false, null, categories);
    }

    /** Catalogue, Shock Absorbers, Passenger Car: products 101 (1450), 102 (899.5) and 106 (1199). */
    protected RecyclerView openCatalogueList() throws InterruptedException {
        openCatalogue().findViewById(R.id.ll_row).performClick();
        waitForScreen(com.cyviro.garbriel.fragment.CatalogueListGridFragment.class);
        return rows(R.id.recycler_view, 3);
    }

    protected View row(RecyclerView list, int position) {
        // This is null for a position that is not laid out; call rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void tap(View view) {
        // performClick fires even on hidden views, so this check keeps taps to what a person could
        // see.
        assertTrue("tapped view is shown", view.isShown());
        view.performClick();
        idle();
    }

    /** Drags the row sideways by dx and lets it go. */
    protected void swipe(RecyclerView list, View row, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts from the centre of the row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dx/10, 10 ms apart, so the drag reads as a swipe.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        // The finger lifts at 110 ms, at the full offset dx.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    protected String toast() {
        // Only the latest toast is visible here; earlier ones are not kept.
        return ShadowToast.getTextOfLatestToast();
    }

    protected void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The HTML that the web view was last given as its page, or "" before any. */
    protected static String html(View webView) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL load = shadowOf((android.webkit.WebView) webView).getLastLoadDataWithBaseURL();
        // The data of the last load only; earlier pages are not kept.
        return load == null ? "" : load.data;
    }

    /**
     * A list screen whose list failed to load: sort, if it is offered, grid and list change
     * nothing, and the send button asks for a product.
     */
    protected void listButtonsWithNoList() throws InterruptedException {
        waitForToast("Oops! Something went wrong");
        tap(find(R.id.img_sort));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only a screen that offers sort opens a bottom sheet; the isShowing check keeps an older
        // dialog from being used.
        if (sheet instanceof android.support.design.widget.BottomSheetDialog && sheet.isShowing()) {
            ((android.widget.RadioGroup) sheet.findViewById(R.id.rg_sortby)).getChildAt(0).performClick();
            idle();
        }
        tap(find(R.id.img_grid));
        tap(find(R.id.img_list));
        // With no rows, the only plus button is the screen's own.
        tap(find(R.id.img_plus));
        assertEquals("Select one or more product", toast());
    }

    /** The texts that the view shows, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
