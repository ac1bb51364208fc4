/*
 * Tests the splash screen's start-up request for the ad configuration: what it stores in
 * Managment, when it opens MainActivity and finishes, and when it shows the no-network panel
 * instead. The backend's answer is set up per test through adConfig, backendDown and backendUp
 * before the activity is built. The first-start flag decides the error path: on a first start an
 * error leaves the splash on the no-network panel until refresh, while on a later start
 * MainActivity opens after a delay of up to 500 ms.
 */
package com.selritor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends BackendTest {
    /**
     * Uses the same application context as the activity, so it reads the values the splash screen
     * saved.
     */
    private final Managment managment = new Managment(RuntimeEnvironment.getApplication());

    /**
     * A one-element JSON array whose Live flag is set by the caller; every id is distinct, so each
     * assertion shows which key a value was stored under.
     */
    private static String config(String live) {
        return "[{\"Live\":\"" + live + "\",\"Admob_AppId\":\"app\",\"Admob_Banner\":\"banner\",\"Admob_Interstitial\":\"inter\","
                + "\"Admob_Video\":\"video\",\"Fb_Native1\":\"fb1\",\"Fb_Native2\":\"fb2\",\"Fb_Interstitial\":\"fbi\"}]";
    }

    private static void assertOpensMainActivity(splash activity) {
        // The start happens after the request answers, so the test waits for it rather than
        // checking right after setup.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Waits for the failed request's delayed step (at most 500 ms on), then moves the clock to just before it. */
    private static void waitForErrorThenAlmost500ms() {
        // Loops until a task is queued, since a zero time means nothing is scheduled yet.
        waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // Turns the absolute task time into a delay from now, e.g. a task at 1500 ms with uptime
        // 1000 gives 500; idling 499 leaves the next step 1 ms short, so callers can show the
        // change comes exactly on time.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay > 0 && delay <= 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
    }

    @Test
    public void liveConfigurationIsSavedAndMainActivityOpens() throws Exception {
        // A live configuration stores every id as given and clears the first-time flag.
        adConfig(config("true"));
        assertOpensMainActivity(Robolectric.buildActivity(splash.class).setup().get());
        assertEquals("app", managment.getAdmobId(Managment.ADMOB_APPID));
        assertEquals("banner", managment.getAdmobId(Managment.ADMOB_BANNER));
        assertEquals("inter", managment.getAdmobId(Managment.ADMOB_INTERSTITIAL));
        assertEquals("video", managment.getAdmobId(Managment.ADMOB_VIDEO));
        assertEquals("fb1", managment.getFbId(Managment.FB_NATIVE_MAIN));
        assertEquals("fb2", managment.getFbId(Managment.FB_NATIVE_MAIN2));
        assertEquals("fbi", managment.getFbId(Managment.FB_INTERSTITIAL));
        assertFalse(managment.isFirstTime());
    }

    @Test
    public void configurationNotLiveSavesEmptyIds() throws Exception {
        // A configuration that is not live still answers normally: the ids are stored empty and
        // the first-time flag is cleared.
        adConfig(config("false"));
        assertOpensMainActivity(Robolectric.buildActivity(splash.class).setup().get());
        assertEquals("", managment.getAdmobId(Managment.ADMOB_BANNER));
        assertEquals("", managment.getFbId(Managment.FB_INTERSTITIAL));
        assertFalse(managment.isFirstTime());
    }

    @Test
    public void noDataSavesEmptyIdsAndKeepsFirstTime() {
        // No adConfig call is made here, so no configuration is available; the ids stay empty and
        // the flag stays set, yet MainActivity still opens.
        assertOpensMainActivity(Robolectric.buildActivity(splash.class).setup().get());
        assertEquals("", managment.getAdmobId(Managment.ADMOB_INTERSTITIAL));
        assertEquals("", managment.getFbId(Managment.FB_NATIVE_MAIN2));
        assertTrue(managment.isFirstTime());
    }

    @Test
    public void bodyThatIsNoConfigurationShowsNoNetworkOnFirstStartAndLaterOpensMainActivity() throws Exception {
        // A body that is not a configuration counts as an error, so on a first start the panel
        // replaces the splash layout and nothing opens.
        adConfig("<html>Server error</html>");
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        View panel = activity.findViewById(R.id.Rlt_noNetwork);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_splash).getVisibility());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Clearing the flag before refresh sends the retry down the later-start path, so it opens
        // MainActivity although the body is unchanged.
        managment.FirstTime(false);
        activity.findViewById(R.id.btn_refresh).performClick();
        assertOpensMainActivity(activity);
    }

    @Test
    public void backendDownOnFirstStartShowsNoNetworkAndRefreshAsksAgain() throws Exception {
        backendDown();
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        View panel = activity.findViewById(R.id.Rlt_noNetwork);
        // The panel stays hidden until the delayed step runs one millisecond later.
        waitForErrorThenAlmost500ms();
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_splash).getVisibility());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        backendUp();
        // Refresh swaps back to the splash layout at once and then asks the backend again.
        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_splash).getVisibility());
        assertOpensMainActivity(activity);
    }

    @Test
    public void backendDownOnLaterStartOpensMainActivityAfter500ms() {
        // With the flag cleared, the same failure opens MainActivity once the delay has passed,
        // and the panel is never shown.
        managment.FirstTime(false);
        backendDown();
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        waitForErrorThenAlmost500ms();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpensMainActivity(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.Rlt_noNetwork).getVisibility());
    }
}
