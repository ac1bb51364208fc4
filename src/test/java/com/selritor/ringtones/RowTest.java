package com.selritor.ringtones;

import static com.selritor.ringtones.CategoryActivityTest.openCategory;
import static com.selritor.ringtones.CategoryActivityTest.playRow;
import static com.selritor.ringtones.CategoryActivityTest.playable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RowTest extends BackendTest {

    static int imageOf(RecyclerView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    private CategoryActivity open(String... ringtones) throws Exception {
        category("Classic", ringtones);
        CategoryActivity activity = openCategory("Classic");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        waitFor(() -> list.getChildCount() == ringtones.length);
        return activity;
    }

    @Test
    public void previewPlaysPausesAndSwitchesTracks() throws Exception {
        CategoryActivity activity = open("Bell", "Horn");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        playable("http://ringtones.example/RingTones/All/Bell.mp3");
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MediaPlayer bell = activity.recyclerViewadapter.mediaPlayer;
        assertEquals(DataSource.toDataSource("http://ringtones.example/RingTones/All/Bell.mp3"), shadowOf(bell).getDataSource());
        assertTrue(bell.isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.resum, imageOf(list, 0));
        SeekBar seekBar = list.getChildAt(0).findViewById(R.id.simpleSeekBar);
        assertEquals(30000, seekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(seekBar.getProgress() >= 400);

        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(bell.isPlaying());
        assertEquals(R.drawable.play, imageOf(list, 0));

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
        CategoryActivity activity = open("Bell");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Something can wrong !!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
