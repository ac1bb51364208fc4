/*
 * Drives CategoryActivity against the local backend: opening a category from the grid, its list
 * and pull to refresh, the no-network panel and its retry button, an unknown category, an answer
 * that is no list, and stopping a preview on back. The helpers are static so other tests can reuse
 * them to open categories and prepare playback.
 */
package com.selritor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends BackendTest {

    /** Opens a category as the user does: a tap on its cell in MainActivity's grid. */
    static CategoryActivity openCategory(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.home_recyclerView);
        // The grid shows spaces for underscores, so the cell is found by its displayed text, while
        // the extra must keep the raw name.
        waitFor(() -> shown(grid).contains(name.replace("_", " ")));
        grid.getChildAt(shown(grid).indexOf(name.replace("_", " "))).performClick();
        // Robolectric records the started intent instead of launching it, and the test builds the
        // activity from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("cata"));
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /** The device can play this 30 s track; it posts the prepared event after create() returns. */
    static void playable(String url) {
        // Registers the URL's media with a 30000 ms duration and no preparation delay, so a
        // MediaPlayer given that URL can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** Taps a row's play and lets the device prepare the track. */
    static void playRow(RecyclerView list, int row, String ringtone) {
        // Rows play from this URL built from the ringtone name, so it must be registered before
        // the tap.
        playable("http://ringtones.example/RingTones/All/" + ringtone + ".mp3");
        list.getChildAt(row).findViewById(R.id.btn_play).performClick();
        // Advances the main looper's clock by 1.2 s in all, running the posted playback tasks due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void tapInTheGridListsTheCategorysRingtones() throws Exception {
        category("Classic", "Old Phone");
        category("Love_Songs", "Heartbeat", "Sweet Melody");
        CategoryActivity activity = openCategory("Love_Songs");
        assertEquals("Love Songs", ((TextView) activity.findViewById(R.id.cataName)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("[Heartbeat, Sweet Melody]", shown(list).toString());
        // The list shows an ad wrapper, while recyclerViewadapter holds the two ringtones
        // themselves.
        assertTrue(list.getAdapter() instanceof FBNativeAdAdapter);
        assertEquals(2, activity.recyclerViewadapter.getItemCount());

        // A file added on the backend appears only after a refresh. The refresh must reuse the
        // request queue, and the names are expected in alphabetical order.
        category("Love_Songs", "Bells");
        long threads = volleyThreads();
        pullToRefresh(activity.findViewById(R.id.swipeToRefresh));
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(volleyThreads() <= threads);
        assertEquals("[Bells, Heartbeat, Sweet Melody]", shown(list).toString());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeToRefresh)).isRefreshing());
    }

    @Test
    public void backendDownShowsNoNetworkAndRefreshAsksAgain() throws Exception {
        CategoryActivity activity = openClassic("Duck");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        // The server is taken down after the first load, so the failure comes from the refresh.
        backendDown();
        pullToRefresh(activity.findViewById(R.id.swipeToRefresh));
        View panel = activity.findViewById(R.id.Rlt_noNetwork);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        backendUp();
        activity.findViewById(R.id.btn_refresh).performClick();
        // Checked straight after the click, before any answer arrives: the retry hides the panel
        // at once.
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("[Duck]", shown(list).toString());
    }

    @Test
    public void backStopsThePlayingPreview() throws Exception {
        CategoryActivity activity = openClassic("Duck");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        playRow(list, 0, "Duck");
        assertTrue(activity.recyclerViewadapter.mediaPlayer.isPlaying());

        activity.onBackPressed();
        // Back stops the adapter's player without releasing it, so its state is STOPPED.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.recyclerViewadapter.mediaPlayer).getState());
    }

    @Test
    public void unknownCategoryListsNothing() throws Exception {
        category("Funny", "Duck");
        // Built without going through the grid. The category has no folder on the backend, while
        // Funny exists so the data is not empty.
        Intent intent = new Intent().putExtra("cata", "No_Such");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // The adapter is set only once the answer arrives.
        waitFor(() -> activity.recyclerViewadapter != null);
        assertEquals(0, activity.recyclerViewadapter.getItemCount());
        assertEquals("No Such", ((TextView) activity.findViewById(R.id.cataName)).getText().toString());
    }

    @Test
    public void bodyThatIsNoListShowsNoNetwork() throws Exception {
        // Every request gets this HTML, which the activity must treat like a failed request.
        backendAnswers("<html>Server error</html>");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("cata", "Classic")).setup().get();
        View panel = activity.findViewById(R.id.Rlt_noNetwork);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.home_recyclerView).getVisibility());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeToRefresh)).isRefreshing());
    }
}
