/*
 * Checks MainActivity's category grid against the local backend. It covers names shown with spaces
 * for underscores in a two-column grid, and a pull that picks up a newly added category without a
 * new request queue. It also covers the no-network panel and its retry button when the server is
 * down at start.
 */
package com.selritor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryGridTest extends BackendTest {

    @Test
    public void gridShowsTheCategoriesInTwoColumnsAndPullAsksAgain() throws Exception {
        // Category folders need no files to be listed.
        category("Classic");
        category("Love_Songs");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.home_recyclerView);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeToRefresh);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("[Classic, Love Songs]", shown(grid).toString());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Equal tops put the first two cells side by side in one row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertFalse(swipe.isRefreshing());

        category("Funny");
        long threads = volleyThreads();
        pullToRefresh(swipe);
        waitFor(() -> grid.getChildCount() == 3);
        // The thread count must not grow, so the refresh reuses the request queue.
        assertTrue(volleyThreads() <= threads);
        assertEquals("[Classic, Funny, Love Songs]", shown(grid).toString());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void backendDownHidesTheGridAndRefreshAsksAgain() throws Exception {
        category("Classic");
        // The server is down before the activity starts, so the very first load fails.
        backendDown();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.home_recyclerView);
        View panel = activity.findViewById(R.id.Rlt_noNetwork);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        // The refresh indicator is off after the failure too.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeToRefresh)).isRefreshing());

        backendUp();
        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Both visibilities switch synchronously on the click, before the answer arrives.
        assertEquals(View.VISIBLE, grid.getVisibility());
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("[Classic]", shown(grid).toString());
    }
}
