/*
 * Robolectric tests that drive the category list's rows and the detail pager through real taps:
 * play and pause previews, like and unlike, open a row's detail screen, and place ads depending on
 * the stored ad ids. The main looper runs on a virtual clock, so each test moves it forward with
 * idleFor or waitFor before it checks the effects of delayed steps. The tests that tap a row share
 * openDetail, and imageOf reads a row's play icon to tell a playing row from a paused one. The
 * adapter's mediaPlayer field is read back after each play, because starting another track
 * replaces it.
 */
package com.selritor.ringtones;

import static com.selritor.ringtones.CategoryActivityTest.playRow;
import static com.selritor.ringtones.CategoryActivityTest.playable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.like.LikeButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RowTest extends BackendTest {

    /**
     * Returns the resource id that the row's play-button drawable was created from, so a test can
     * compare it with R.drawable.resum (playing) or R.drawable.play (paused).
     */
    static int imageOf(RecyclerView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewPlaysPausesAndSwitchesTracks() throws Exception {
        // Only Bell is made playable here; in the next test nothing is, so the load fails there.
        CategoryActivity activity = openClassic("Bell", "Horn");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        playable("http://ringtones.example/RingTones/All/Bell.mp3");
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        // A CustomDialog is shown as soon as the tap starts loading, and the test expects it
        // closed once 1200 ms of virtual time have passed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The adapter holds one player at a time; this reference goes stale once another row
        // plays.
        MediaPlayer bell = activity.recyclerViewadapter.mediaPlayer;
        assertEquals(DataSource.toDataSource("http://ringtones.example/RingTones/All/Bell.mp3"), shadowOf(bell).getDataSource());
        assertTrue(bell.isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.resum, imageOf(list, 0));
        SeekBar seekBar = list.getChildAt(0).findViewById(R.id.simpleSeekBar);
        // The seek bar's range is set when playback starts and covers 0 to 30000.
        assertEquals(30000, seekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After 500 more ms of playback the bar must have moved at least 400, so it follows the
        // playing position without requiring an exact tick.
        assertTrue(seekBar.getProgress() >= 400);

        // A second tap on the row that is playing pauses it and does not restart it.
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(bell.isPlaying());
        assertEquals(R.drawable.play, imageOf(list, 0));

        // Playing a different row ends the old player (state END) and resets the first row's seek
        // bar to 0, so only one row ever plays.
        playRow(list, 1, "Horn");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bell).getState());
        assertEquals(0, seekBar.getProgress());
        MediaPlayer horn = activity.recyclerViewadapter.mediaPlayer;
        assertEquals(DataSource.toDataSource("http://ringtones.example/RingTones/All/Horn.mp3"), shadowOf(horn).getDataSource());
        assertTrue(horn.isPlaying());
        assertEquals(R.drawable.resum, imageOf(list, 1));
    }

    @Test
    public void trackThatCannotLoadShowsTheErrorToast() throws Exception {
        CategoryActivity activity = openClassic("Bell");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Something can wrong !!", ShadowToast.getTextOfLatestToast());
        // The loading dialog is closed on failure as well as on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowLikeButtonStoresTheNameAndRowsShowTheStoredState() throws Exception {
        // The favourite is stored before the activity opens, so the like state must come from the
        // database when rows are bound, not from clicks.
        DatabaseHelper favourites = new DatabaseHelper(RuntimeEnvironment.getApplication());
        favourites.addData("Horn");
        CategoryActivity activity = openClassic("Bell", "Horn");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        LikeButton bell = list.getChildAt(0).findViewById(R.id.likeButton);
        LikeButton horn = list.getChildAt(1).findViewById(R.id.likeButton);
        assertFalse(bell.isLiked());
        assertTrue(horn.isLiked());
        // Each click toggles only its own name: unliked Bell is added, liked Horn is removed, and
        // Bell stays stored.
        bell.performClick();
        assertTrue(favourites.hasObject("Bell"));
        horn.performClick();
        assertFalse(favourites.hasObject("Horn"));
        assertTrue(favourites.hasObject("Bell"));
    }

    /** Taps a row as the user does and opens the screen its intent names. */
    static Main2Activity openDetail(CategoryActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        // The click goes to the row's layer_Relative view, not to its play or like button.
        list.getChildAt(row).findViewById(R.id.layer_Relative).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
        // Writing the intent into a parcel and reading it back makes any extra that cannot be
        // parcelled fail here, as it would on a device.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The system hands the intent on in a parcel.
        Main2Activity detail = Robolectric.buildActivity(Main2Activity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        // Runs work the new screen posted during setup, such as moving to the tapped position,
        // before callers assert.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void tapOnARowOpensTheDetailScreenAtThatRowAndItsPagesPlay() throws Exception {
        // Tapping the second of three rows gives the detail screen the whole list and starts it at
        // index 1, with one page filling the pager.
        Main2Activity detail = openDetail(openClassic("Bell", "Horn", "Siren"), 1);
        RecyclerView pager = detail.findViewById(R.id.home_recyclerView);
        assertEquals(3, detail.ListOfdataAdapter.size());
        assertEquals(1, detail.scrollPosition);
        assertEquals("[Horn]", shown(pager).toString());

        // Scrolling by exactly one pager width moves one page, and scrollPosition follows from 1
        // to 2.
        pager.scrollBy(pager.getWidth(), 0);
        assertEquals(2, detail.scrollPosition);
        assertEquals("[Siren]", shown(pager).toString());
        // The detail screen loads its tracks from another host than the list does, so that URL is
        // the one made playable.
        playable("http://media.example/RingTones/All/Siren.mp3");
        pager.getChildAt(0).findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MediaPlayer siren = detail.recyclerViewadapter.mediaPlayer;
        assertEquals(DataSource.toDataSource("http://media.example/RingTones/All/Siren.mp3"), shadowOf(siren).getDataSource());
        assertTrue(siren.isPlaying());
        assertEquals(R.drawable.resum, imageOf(pager, 0));
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void liveAdIdsShowTheInterstitialOnATapAndNativeAdRowsAndABanner() throws Exception {
        Managment managment = new Managment(RuntimeEnvironment.getApplication());
        // Non-empty ids are saved before the activity opens, so it loads ads from the start.
        managment.saveAdmobId("app", "banner", "interstitial", "video");
        managment.saveFbId("native1", "native2", "fbInterstitial");
        CategoryActivity activity = openClassic("A", "B", "C", "D", "E", "F");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        waitFor(() -> list.getChildCount() == 7);
        // The six items get one ad row after the fifth, labelled with the second native id.
        assertEquals("[A, B, C, D, E, Sponsored: native2, F]", shown(list).toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.adMobView)).getChildAt(0) instanceof PublisherAdView);
        assertTrue(InterstitialUtils.getSharedInstance().canShowInterstitialAd());

        // The tapped child 6 is F, and the detail position is 5 because the ad row in between is
        // not counted as an item.
        assertEquals(5, openDetail(activity, 6).position);
        // The tap used up the loaded interstitial, so none is ready afterwards.
        assertFalse(InterstitialUtils.getSharedInstance().canShowInterstitialAd());
        assertEquals(0, ShadowLog.getLogsForTag("interstitialAd").stream().filter(log -> log.msg.equals("is onAdFailedToLoad")).count());
    }

    @Test
    public void emptyAdIdsRetryTheFailedLoadOnceAndLetTheTapThrough() throws Exception {
        CategoryActivity activity = openClassic("A", "B", "C", "D", "E", "F");
        // With empty ids no ad row is added, and the adapter holds exactly the six items.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.home_recyclerView)).getAdapter().getItemCount());
        // Two failure logs: the first interstitial load and one retry, and no more.
        assertEquals(2, ShadowLog.getLogsForTag("interstitialAd").stream().filter(log -> log.msg.equals("is onAdFailedToLoad")).count());
        assertFalse(InterstitialUtils.getSharedInstance().canShowInterstitialAd());
        // Without a ready interstitial the tap opens the detail screen directly, and row 5 maps to
        // item 5 since no ad row shifts the indexes.
        assertEquals("F", openDetail(activity, 5).ListOfdataAdapter.get(5).getname());
    }
}
