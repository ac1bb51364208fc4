/*
 * Tests Main2Activity's menu actions, share, favourite, preview and ads on a Classic ringtone
 * opened from the category list. A media store provider registered under MediaStore.AUTHORITY
 * records the audio rows the app inserts, and a DownloadManager request shadow lets downloads
 * target any external folder. Tests either put the file on disk to skip the download or complete
 * the queued download by broadcast. Each set action then goes through the storage permission
 * request, the write-settings check and its dialog, the media store insert and the Settings.System
 * default, ending with a toast and the progress bar hidden.
 */
package com.selritor.ringtones;

import static com.selritor.ringtones.CategoryActivityTest.playable;
import static com.selritor.ringtones.RowTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.like.LikeButton;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailTest.LegacyStorageRequest.class)
public class DetailTest extends BackendTest {

    /** The device's media store: keeps the rows written to it, each an audio file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows kept in insert order for the tests to inspect; a delete shifts later rows down.
         */
        final List<ContentValues> rows = new ArrayList<>();
        /**
         * When set, insert returns null, as a provider that refuses the row would.
         */
        boolean rejects;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (rejects) {
                return null;
            }
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // The selection must be exactly column=? with no spaces: removing =? leaves the column
            // name, which is compared with the first argument. Several matches still report 1.
            return rows.removeIf(row -> row.getAsString(selection.replace("=?", "")).equals(selectionArgs[0])) ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            // Looks the row up by id minus one, so only URIs returned by insert resolve, and only
            // while no row has been deleted since.
            return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // No test needs reads or updates, so query returns no cursor and update changes
            // nothing.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * A device's DownloadManager for an app that targets SDK 28, which keeps legacy external
     * storage: any folder of it is a destination (Robolectric's own allows only the standard ones,
     * and keeps them apart from external storage).
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // dirType is taken as a folder name under external storage and created if missing, and
            // the shadow's base setter records the destination.
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            // Returns the real request so the app's builder chain continues.
            return request;
        }
    }

    private final MediaStoreProvider mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

    private Main2Activity open(String... ringtones) throws Exception {
        // Opens the Classic category with these ringtones, then the detail of its first row.
        return openDetail(openClassic(ringtones), 0);
    }

    private static File onDisk(String name) throws Exception {
        // The path the app checks for a downloaded ringtone; an empty file is enough for it to
        // skip the download.
        File file = new File(Environment.getExternalStorageDirectory(), "Ringtones/" + name + ".mp3");
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /** Taps a menu item; the user answers the permission request it makes. */
    private static void tap(Main2Activity detail, int menuItem, int grant) {
        detail.findViewById(menuItem).performClick();
        // Every permission-gated menu action asks with request code 1.
        assertEquals(1, shadowOf(detail).getLastRequestedPermission().requestCode);
        // Requesting permissions starts an activity for result. Consuming it here leaves the queue
        // to the app's own next start, such as the settings screen.
        shadowOf(detail).getNextStartedActivityForResult();
        // Delivers the user's answer as if for READ_EXTERNAL_STORAGE, which moves the action on.
        detail.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{grant});
    }

    private String defaultOf(String setting) {
        // Null when the setting was never written in this test.
        return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), setting);
    }

    private static void writeSettingsAllowed(int mode) {
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Sets this app's write-settings app op. As the tests below show, MODE_ERRORED makes the
        // app ask for access and MODE_ALLOWED lets it write.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    private static DownloadManager.Request lastDownload(Main2Activity detail) {
        // The request recorded under the detail's latest downloadID, or null when nothing was
        // queued under it.
        return shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(detail.downloadID);
    }

    /** The DownloadManager ends the download with this status and tells the apps so. */
    private static void downloadCompleted(long id, int status) {
        DownloadManager.Request request = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class)).getRequest(id);
        if (request != null) {
            // Ids without a request are still broadcast, to check that the app ignores downloads
            // it did not start.
            shadowOf(request).setStatus(status);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The broadcast receiver runs on the main looper, so the looper is idled before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setAsRingtoneWithTheFileOnDisk() throws Exception {
        Main2Activity detail = open("Bell");
        File bell = onDisk("Bell");
        tap(detail, R.id.menu_ringtone, PackageManager.PERMISSION_GRANTED);
        // The file already exists, so the set happens at once: one row with the expected flags,
        // and no download queued.
        assertEquals(1, mediaStore.rows.size());
        ContentValues row = mediaStore.rows.get(0);
        assertEquals(bell.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Bell", row.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertFalse(row.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertEquals("content://media/internal/audio/media/1", defaultOf(Settings.System.RINGTONE));
        assertEquals("Set Ringtone Successfully !!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.ProgressBar).getVisibility());
        assertNull(lastDownload(detail));
    }

    @Test
    public void withoutWriteSettingsTheAllowAccessDialogLeadsToTheSettingsScreen() throws Exception {
        Main2Activity detail = open("Bell");
        onDisk("Bell");
        // Refused write access stops the set before the media store is touched.
        writeSettingsAllowed(AppOpsManager.MODE_ERRORED);
        tap(detail, R.id.menu_notification, PackageManager.PERMISSION_GRANTED);
        assertTrue(mediaStore.rows.isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow Access", shadowOf(dialog).getTitle().toString());
        // The positive button dismisses the dialog and opens the system page for this package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.selritor.ringtones", settings.getDataString());

        writeSettingsAllowed(AppOpsManager.MODE_ALLOWED);
        // Once access is granted, the settings screen's result resumes the pending notification
        // set.
        shadowOf(detail).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(mediaStore.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertEquals("content://media/internal/audio/media/1", defaultOf(Settings.System.NOTIFICATION_SOUND));
        assertEquals("Set Notification Successfully !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notNowLeavesTheAlarmUnset() throws Exception {
        Main2Activity detail = open("Bell");
        onDisk("Bell");
        writeSettingsAllowed(AppOpsManager.MODE_ERRORED);
        tap(detail, R.id.menu_alarm, PackageManager.PERMISSION_GRANTED);
        // The negative button drops the pending set, leaving no row and no default.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alarm Not Set !!", ShadowToast.getTextOfLatestToast());
        assertTrue(mediaStore.rows.isEmpty());
        assertNull(defaultOf(Settings.System.ALARM_ALERT));
    }

    @Test
    public void withoutTheFileItIsDownloadedThenSetWhenItsDownloadCompletes() throws Exception {
        Main2Activity detail = open("Bell");
        tap(detail, R.id.menu_alarm, PackageManager.PERMISSION_GRANTED);
        DownloadManager.Request request = lastDownload(detail);
        assertEquals("http://media.example/RingTones/All/Bell.mp3", shadowOf(request).getUri().toString());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Ringtones/Bell.mp3"), new File(shadowOf(request).getDestination().getPath()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ProgressBar).getVisibility());

        // A completion for another id must set nothing.
        downloadCompleted(detail.downloadID + 1, DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(mediaStore.rows.isEmpty());
        downloadCompleted(detail.downloadID, DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(mediaStore.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertEquals("content://media/internal/audio/media/1", defaultOf(Settings.System.ALARM_ALERT));
        assertEquals("Set Alarm Successfully !!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.ProgressBar).getVisibility());
    }

    @Test
    public void rejectedMediaStoreRowKeepsTheDefault() throws Exception {
        // A prior default that the refused insert must leave in place.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/7");
        mediaStore.rejects = true;
        Main2Activity detail = open("Bell");
        onDisk("Bell");
        tap(detail, R.id.menu_ringtone, PackageManager.PERMISSION_GRANTED);
        assertEquals("content://media/internal/audio/media/7", defaultOf(Settings.System.RINGTONE));
        assertEquals("Sound Not Set !!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.ProgressBar).getVisibility());
    }

    @Test
    public void eachDownloadEndIsHandledOnceAndAFailedOneSetsNothing() throws Exception {
        Main2Activity detail = open("Bell");
        tap(detail, R.id.menu_download, PackageManager.PERMISSION_GRANTED);
        // Two taps come before any completion, and only the latest downloadID is completed, which
        // must yield exactly one toast.
        tap(detail, R.id.menu_download, PackageManager.PERMISSION_GRANTED);
        int toasts = ShadowToast.shownToastCount();
        downloadCompleted(detail.downloadID, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());

        tap(detail, R.id.menu_alarm, PackageManager.PERMISSION_GRANTED);
        // A failed download sets nothing and still hides the progress bar.
        downloadCompleted(detail.downloadID, DownloadManager.STATUS_FAILED);
        assertEquals("Download Failed !!", ShadowToast.getTextOfLatestToast());
        assertTrue(mediaStore.rows.isEmpty());
        assertNull(defaultOf(Settings.System.ALARM_ALERT));
        assertEquals(View.GONE, detail.findViewById(R.id.ProgressBar).getVisibility());
    }

    @Test
    public void previewKeepsLoadingWhenItsPageIsFlungAwayAndBack() throws Exception {
        Main2Activity detail = open("Bell", "Horn", "Siren", "Duck");
        RecyclerView pager = detail.findViewById(R.id.home_recyclerView);
        // With EMULATE, a call in a wrong state puts the shadow player into its error state as on
        // a device, so a disturbed prepare would leave it not playing.
        shadowOf(detail.recyclerViewadapter.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        playable("http://media.example/RingTones/All/Bell.mp3");
        pager.getChildAt(0).findViewById(R.id.btn_play).performClick();
        // The pager moves three pages away and back before the prepare completes, so page 0's view
        // may be recycled and rebound mid-load.
        pager.scrollBy(3 * pager.getWidth(), 0);
        pager.scrollBy(-3 * pager.getWidth(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(detail.recyclerViewadapter.mediaPlayer.isPlaying());
        // Page 0's play button must show R.drawable.resum, the drawable the test expects while
        // playing.
        assertEquals(R.drawable.resum, RowTest.imageOf(pager, 0));
    }

    @Test
    public void permissionDeniedOnlyShowsItsToast() throws Exception {
        Main2Activity detail = open("Bell");
        tap(detail, R.id.menu_ringtone, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        // A denial queues no download.
        assertNull(lastDownload(detail));
    }

    @Test
    public void contactOnlyClosesTheMenu() throws Exception {
        Main2Activity detail = open("Bell");
        detail.menu.open(false);
        detail.findViewById(R.id.menu_contact).performClick();
        // Contact only closes the menu and sets Status, and no permission is requested.
        assertFalse(detail.menu.isOpened());
        assertEquals(3, detail.Status);
        assertNull(shadowOf(detail).getLastRequestedPermission());
    }

    @Test
    public void downloadOnlyQueuesTheFileAndReportsItsEnd() throws Exception {
        Main2Activity detail = open("Bell");
        tap(detail, R.id.menu_download, PackageManager.PERMISSION_GRANTED);
        assertEquals("downloading....", ShadowToast.getTextOfLatestToast());
        assertEquals("http://media.example/RingTones/All/Bell.mp3", shadowOf(lastDownload(detail)).getUri().toString());
        downloadCompleted(detail.downloadID, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        // A plain download adds no media store row.
        assertTrue(mediaStore.rows.isEmpty());

        onDisk("Bell");
        tap(detail, R.id.menu_download, PackageManager.PERMISSION_GRANTED);
        assertEquals("Ringtone Already downloaded", ShadowToast.getTextOfLatestToast());
        // The second tap finds the file on disk and queues nothing new, so there is still one
        // request.
        assertEquals(1, shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void shareSendsTheFileOnDiskOrElseText() throws Exception {
        Main2Activity detail = open("Bell");
        LikeButton share = detail.findViewById(R.id.ShareButton);
        share.performClick();
        Intent text = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, text.getAction());
        assertEquals("text/plain", ((Intent) text.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The share LikeButton is not left in its liked state after a click.
        assertFalse(share.isLiked());

        onDisk("Bell");
        share.performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        // With the file on disk, the stream is a content URI of the provider authority, with the
        // file's path under external.
        assertEquals("content://ringtones.sounds_effects.provider/external/Ringtones/Bell.mp3", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void detailLikeButtonStoresTheShownPageAndPagesShowTheStoredState() throws Exception {
        Main2Activity detail = open("Bell", "Horn");
        DatabaseHelper favourites = new DatabaseHelper(detail);
        LikeButton fav = detail.findViewById(R.id.FavButton);
        fav.performClick();
        assertTrue(favourites.hasObject("Bell"));
        RecyclerView pager = detail.findViewById(R.id.home_recyclerView);
        pager.scrollBy(pager.getWidth(), 0);
        // The like state follows the shown page: Horn is not a favourite, Bell is.
        assertFalse(fav.isLiked());
        pager.scrollBy(-pager.getWidth(), 0);
        assertTrue(fav.isLiked());
        fav.performClick();
        assertFalse(favourites.hasObject("Bell"));
    }

    @Test
    public void facebookInterstitialShowsBeforeADownloadAndOnBackWhichStopsThePreview() throws Exception {
        // Stored through Managment before MainActivity runs, so it is in place when MainActivity
        // calls Fbads.init.
        new Managment(RuntimeEnvironment.getApplication()).saveFbId("", "", "fbInterstitial");
        Main2Activity detail = open("Bell");
        assertTrue(((ViewGroup) detail.findViewById(R.id.adMobView)).getChildAt(0) instanceof PublisherAdView);
        assertTrue(Fbads.getSharedInstance().FBLoaded());
        tap(detail, R.id.menu_download, PackageManager.PERMISSION_GRANTED);
        // Showing the interstitial before the download consumes the loaded ad.
        assertFalse(Fbads.getSharedInstance().FBLoaded());

        // A fresh init loads a new ad for the back press to show.
        Fbads.getSharedInstance().init(detail);
        shadowOf(Looper.getMainLooper()).idle();
        playable("http://media.example/RingTones/All/Bell.mp3");
        RecyclerView pager = detail.findViewById(R.id.home_recyclerView);
        pager.getChildAt(0).findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MediaPlayer bell = detail.recyclerViewadapter.mediaPlayer;
        assertTrue(bell.isPlaying());
        detail.onBackPressed();
        // Back releases the player, moving it to END, and clears the adapter's field, unlike the
        // category list's back, which only stops it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bell).getState());
        assertNull(detail.recyclerViewadapter.mediaPlayer);
        assertFalse(Fbads.getSharedInstance().FBLoaded());
    }
}
