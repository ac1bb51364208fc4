/*
 * Detail screen of the ringtone app: a horizontal, one-page-at-a-time list of the sounds passed in
 * by the launching screen, with a floating menu that downloads the shown sound and can set it as
 * ringtone, notification or alarm. Each menu tap stores an action code in Status and the item's
 * name in RingName, then asks for storage permissions. The grant calls downloadFile, which either
 * applies the sound at once when the mp3 is already on storage or queues a system download whose
 * completion broadcast applies it later. Applying goes through SetRingtone, which on Android 6+
 * may first detour through the system "modify settings" screen and come back via onActivityResult.
 * The like button keeps a favourites table in DatabaseHelper in step with the item currently in
 * view.
 */
package com.selritor.ringtones;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.like.LikeButton;
import com.like.OnAnimationEndListener;
import com.like.OnLikeListener;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Status, RingName, Filepath, Ringname and downloadID are shared between the click handlers, the
 * permission callback, the settings-screen result and the download broadcast, so they carry one
 * pending action across these asynchronous steps.
 */
public class Main2Activity extends AppCompatActivity {

    private final String TAG = Main2Activity.class.getSimpleName();

    RecyclerView recycleHome;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    List<String> NewListOfdataAdapter;
    List<DataAdapter> ListOfdataAdapter;
    Main2Activity_RecyclerViewAdapter recyclerViewadapter;
    FloatingActionMenu menu;
    FloatingActionButton menu_download, menu_ringtone, menu_notification, menu_contact, menu_alarm;
    LikeButton likeButton, ShareButton;
    CoordinatorLayout coordinatorLayout;
    DatabaseHelper databaseHelper;
    private InterstitialAd interstitialAd;
    private AdView mAdView;
    ImageView img_backpress;
    Managment managment;
    ProgressBar progressBar;


    /**
     * Item name picked by the last menu tap; read by onRequestPermissionsResult when the grant
     * arrives.
     */
    String RingName;
    /**
     * Index of the page last seen fully on screen; every menu, like and share handler reads the
     * item at this index. It stays 0 until the first scroll callback.
     */
    int scrollPosition;
    int position;
    /**
     * Id of the most recently queued download; each new enqueue replaces it, so only the latest
     * download is acted on when it completes.
     */
    long downloadID;
    /**
     * Pending action code: 1 ringtone, 2 notification, 3 contact, 4 alarm, 5 plain download. It is
     * read later by downloadFile, SetRingtone, the dialog and the download receiver to decide what
     * to do.
     */
    long Status;

    /**
     * Absolute mp3 path and name of the sound passed to downloadFile; they are kept so the
     * download receiver and onActivityResult can call SetRingtone later.
     */
    String Filepath;
    String Ringname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat alone, a translucent status bar is the only way to let content show under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        // Lay out the content behind the status bar while keeping the layout stable when system
        // bars change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // From Lollipop the translucent flag is cleared again and a transparent status bar colour
        // is used instead, which gives the same full-bleed look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }


        setContentView(R.layout.activity_main2);

        coordinatorLayout = findViewById(R.id.CoordinatorLayout);

        ListOfdataAdapter = new ArrayList<>();

        NewListOfdataAdapter = new ArrayList<>();

        databaseHelper = new DatabaseHelper(this);
        managment = new Managment(this);


        //admob banner
        Admob_Banner();


        // The launching intent must carry both "position" and "dataAdapters" extras; getExtras()
        // returning null would throw here.
        position = getIntent().getExtras().getInt("position");

        // This replaces the empty list created above with the list received from the caller, so
        // the adapter and all handlers index into the caller's items.
        ListOfdataAdapter = getIntent().getExtras().getParcelableArrayList("dataAdapters");

        recycleHome = findViewById(R.id.home_recyclerView);

        // Makes ad integration errors crash the app in debug mode, so they surface during
        // development.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

        menu_ringtone = findViewById(R.id.menu_ringtone);
        menu_notification = findViewById(R.id.menu_notification);
        menu_contact = findViewById(R.id.menu_contact);
        menu_alarm = findViewById(R.id.menu_alarm);
        menu_download = findViewById(R.id.menu_download);
        likeButton = findViewById(R.id.FavButton);
        menu = findViewById(R.id.menu);
        ShareButton = findViewById(R.id.ShareButton);
        img_backpress = findViewById(R.id.img_backpress);
        progressBar = findViewById(R.id.ProgressBar);

        recycleHome.setHasFixedSize(true);
        // A horizontal layout plus PagerSnapHelper makes each swipe settle on exactly one item, so
        // "first completely visible" is the item the user is looking at.
        layoutManagerOfrecyclerView = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        SnapHelper helper = new PagerSnapHelper();
        recycleHome.setLayoutManager(layoutManagerOfrecyclerView);
        helper.attachToRecyclerView(recycleHome);
        // Opens the pager on the item the user tapped in the previous screen.
        recycleHome.scrollToPosition(position);
        recyclerViewadapter = new Main2Activity_RecyclerViewAdapter(ListOfdataAdapter, this);
        recycleHome.setAdapter(recyclerViewadapter);

        recycleHome.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });

        // Each scroll step re-reads the fully visible item and syncs the like button with the
        // favourites table.
        recycleHome.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // get pos of the first completely visible item
                LinearLayoutManager lm = (LinearLayoutManager) recycleHome.getLayoutManager();
                scrollPosition = lm.findFirstCompletelyVisibleItemPosition();
                Log.d("scrollPosition", String.valueOf(scrollPosition));
                // While a swipe is in progress no item is fully visible and the result is
                // NO_POSITION (-1); the favourite check is skipped then.
                if (scrollPosition != RecyclerView.NO_POSITION) {
                    String RingtoneName = ListOfdataAdapter.get(scrollPosition).getname();
                    // The favourites table is keyed by ringtone name, so hasObject reports whether
                    // this name was liked before.
                    boolean FavStatus = databaseHelper.hasObject(RingtoneName);

                    if (FavStatus == true) {
                        likeButton.setLiked(true);
                    } else likeButton.setLiked(false);
                }
            }
        });


        menu_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is set before checkparmision because the permission result arrives later
                // and downloadFile reads it to choose the action.
                Status = 1;
                Log.d("Onclick", "menu_ringtone");
                DataAdapter dataAdapter = ListOfdataAdapter.get(scrollPosition);
                RingName = dataAdapter.getname();

                menu.close(true);
                checkparmision();
            }
        });
        menu_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Status = 2;
                Log.d("Onclick", "menu_notification");
                DataAdapter dataAdapter = ListOfdataAdapter.get(scrollPosition);
                RingName = dataAdapter.getname();
                menu.close(true);
                checkparmision();
            }
        });
        menu_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Status 3 is recorded and the menu closed; no permission request follows, so
                // no download or sound change starts from this button.
                Status = 3;
                Log.d("Onclick", "menu_contact");
                menu.close(true);
            }
        });
        menu_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Status = 4;
                Log.d("Onclick", "menu_alarm");

                DataAdapter dataAdapter = ListOfdataAdapter.get(scrollPosition);
                RingName = dataAdapter.getname();

                menu.close(true);
                checkparmision();

            }
        });
        menu_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Onclick", "menu_download");

                // An interstitial is shown only when the shared ad instance reports one loaded;
                // the download request below runs either way.
                if (Fbads.getSharedInstance().FBLoaded()) {
                    Fbads.getSharedInstance().ShowFbInterstitial();
                }

                // Status 5 means download only: downloadFile and the receiver show toasts instead
                // of calling SetRingtone.
                Status = 5;
                DataAdapter dataAdapter = ListOfdataAdapter.get(scrollPosition);
                RingName = dataAdapter.getname();
                menu.close(true);
                checkparmision();


            }
        });

        // The share control is a LikeButton used for its animation; when the animation ends it is
        // reset to unliked so it can be tapped again, then the current item is shared.
        ShareButton.setOnAnimationEndListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(LikeButton likeButton) {
                likeButton.setLiked(false);
                String RingtoneName = ListOfdataAdapter.get(scrollPosition).getname();
                Share(RingtoneName);
            }
        });

        img_backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Liking adds the current name to the favourites table and unliking deletes it; onScrolled
        // later reads the same table back through hasObject.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                String RingtoneName = ListOfdataAdapter.get(scrollPosition).getname();
                databaseHelper.addData(RingtoneName);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                String RingtoneName = ListOfdataAdapter.get(scrollPosition).getname();
                databaseHelper.deleteName(RingtoneName);
            }
        });

        // Registered once for the screen's life; onDestroy unregisters it.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the receiver would outlive
        // the activity.
        unregisterReceiver(onDownloadComplete);
    }

    @Override
    public void onBackPressed() {
        // The adapter's player is stopped before leaving so sound does not keep playing after the
        // screen closes.
        recyclerViewadapter.stopPlayer();
        if (Fbads.getSharedInstance().FBLoaded()) {
            Fbads.getSharedInstance().ShowFbInterstitial();
        }

        super.onBackPressed();
    }

    /**
     * Sets or clears the given bits in the window's flags and writes the attributes back. For
     * example, flags 0110 with bits 0100: on gives 0110 | 0100 = 0110, off gives 0110 & 1011 =
     * 0010.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //========================================admob Baner=============================================//
    public void Admob_Banner() {
        // Builds a banner view in code and adds it to the adMobView container. The container must
        // be a RelativeLayout in the layout, or the cast below fails.
        View adContainer = findViewById(R.id.adMobView);
        PublisherAdView publisherAdView = new PublisherAdView(this);
        publisherAdView.setAdSizes(AdSize.BANNER);
        // The ad unit id comes from Managment's stored settings rather than the layout.
        publisherAdView.setAdUnitId(managment.getAdmobId(Managment.ADMOB_BANNER));

        ((RelativeLayout) adContainer).addView(publisherAdView);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        publisherAdView.loadAd(adRequest);
    }

    /**
     * Sets the progress bar running; the file-exists branch, SetRingtone, the dialog's positive
     * button or the download receiver hide it again.
     */
    private void downloadFile(String fileName) {
        progressBar.setVisibility(View.VISIBLE);


        // Path is external storage root, app name folder, then name plus ".mp3". For example, name
        // "Bell" with app name "Ringtones" gives <root>/Ringtones/Bell.mp3.
        File directory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/");
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + fileName + ".mp3");
        // Stored in fields so the download receiver, which runs later without these locals, can
        // build the same SetRingtone call.
        Ringname = fileName;
        Filepath = file.getAbsolutePath();
        // have the object build the directory structure, if needed.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // A file already on storage is applied straight away with the action from Status, and no
        // download is queued.
        if (file.exists()) {
            progressBar.setVisibility(View.GONE);

            if (Status == 1) {
                SetRingtone(Filepath, Ringname, true, false, false);
            } else if (Status == 2) {
                SetRingtone(Filepath, Ringname, false, true, false);
            } else if (Status == 4) {
                SetRingtone(Filepath, Ringname, false, false, true);
            } else if (Status == 5) {
                Toasty.info(this, "Ringtone Already downloaded", Toast.LENGTH_SHORT, true).show();
            }

        } else {

            // Only a plain download gets a "downloading" toast; set actions just keep the progress
            // bar shown.
            if (Status == 5) {
                Toasty.info(this, "downloading....", Toast.LENGTH_SHORT, true).show();
            }


            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse("http://media.example/RingTones/All/" + fileName + ".mp3");
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Wi-Fi or mobile data may be used, but not while roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false);
            request.setTitle(fileName);
            // The destination is the same app-name folder and file name that the exists check
            // above builds, so a finished download is found on the next request instead of being
            // fetched again.
            request.setDestinationInExternalPublicDir("", "/" + getString(R.string.app_name) + "/" + fileName + ".mp3");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // The returned id is kept so onDownloadComplete can ignore broadcasts for other
            // downloads.
            downloadID = downloadManager.enqueue(request);
        }
    }

    /**
     * Asks for all five permissions under request code 1; the answer arrives in
     * onRequestPermissionsResult, which continues the pending action.
     */
    public void checkparmision() {
        String[] PERMISSIONS = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_WIFI_STATE,

        };

        ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result, READ_EXTERNAL_STORAGE, decides whether to continue. An
                // empty array, as when the request is interrupted, is treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadFile(RingName);
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                // Any other request code falls through and does nothing.
                return;
        }
    }

    /**
     * Request code 200 comes from the settings screen opened by GetPermitionDialog. SetRingtone is
     * called again whatever resCode is, and if write access is still missing it shows the dialog
     * again.
     */
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        Log.e("requestCode", String.valueOf(reqCode));
        if (reqCode == 200) {
            Log.e("requestCode", String.valueOf(reqCode));

            // Status 5 needs no settings access, so only codes 1, 2 and 4 are applied here.
            if (Status == 1) {
                SetRingtone(Filepath, Ringname, true, false, false);
            } else if (Status == 2) {
                SetRingtone(Filepath, Ringname, false, true, false);
            } else if (Status == 4) {
                SetRingtone(Filepath, Ringname, false, false, true);
            }

        }

    }

    //====================================Share============================================//
    public void Share(String name) {

        // A downloaded mp3 is shared as an audio stream; without one, a text message with the
        // app's store link is shared instead.
        boolean exist = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + name + ".mp3").exists();
        if (exist) {
            // The file is exposed through a FileProvider content Uri under this authority rather
            // than a raw file path. The authority must match a provider declared for the app.
            Uri uri = FileProvider.getUriForFile(
                    this, "ringtones.sounds_effects.provider",
                    new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + name + ".mp3"));


            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "hello");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("audio/*");

            // Any exception from starting the chooser is caught and dropped, so nothing is shown
            // to the user.
            try {
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
            } catch (Exception e) {
            }
        } else {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String shareMessage = "\n " + "Words No.1 Ringtones Recommend for You !!" + " \n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "ringtones.sounds_effects" + "\n\n";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception e) {
            }
        }
    }


    //==============================================set ringtone==================================//
    public void SetRingtone(String paths, String name, boolean isRingtone, boolean isNotification, boolean isAlarm) {

        // From Android 6, changing default sounds needs the user-granted "write settings" access.
        // Without it the dialog is shown and this call makes no change; onActivityResult retries
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permission_Write_Settings = Settings.System.canWrite(getApplicationContext());

            if (!permission_Write_Settings) {
                GetPermitionDialog();
            } else {
                // Builds a MediaStore audio row for the file; the boolean arguments only set the
                // IS_RINGTONE, IS_NOTIFICATION and IS_ALARM columns.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, paths);
                values.put(MediaStore.MediaColumns.TITLE, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.MediaColumns.ARTIST, name);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
                values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                // Picks the media table that matches the path's storage volume.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(paths);

                // Any existing row for the same file path is removed first, so repeated sets do
                // not leave duplicate rows for one file.
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{paths});
                Uri newUri = getContentResolver().insert(uri, values);

                // A rejected insert gives no Uri, and the current default stays.
                if (newUri == null) {
                    Toasty.error(this, "Sound Not Set !!", Toast.LENGTH_SHORT, true).show();
                } else if (Status == 1) {

                    // The default type is chosen from Status, not from the boolean arguments;
                    // callers pass flags that match Status (1 ringtone, 2 notification, 4 alarm).
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                    Toasty.success(this, "Set Ringtone Successfully !!", Toast.LENGTH_SHORT, true).show();
                } else if (Status == 2) {

                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    Toasty.success(this, "Set Notification Successfully !!", Toast.LENGTH_SHORT, true).show();
                } else if (Status == 4) {

                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
                    Toasty.success(this, "Set Alarm Successfully !!", Toast.LENGTH_SHORT, true).show();
                }

                // Hidden on the success and on the insert-failure path alike, ending the spinner
                // started by downloadFile.
                progressBar.setVisibility(View.GONE);

            }

        } else {
            // Before Android 6 no settings access is checked. This branch always marks the row as
            // a ringtone only, whatever flags were passed, while Status still selects which
            // default is changed.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, paths);
            values.put(MediaStore.MediaColumns.TITLE, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.ARTIST, name);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(paths);

            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{paths});
            Uri newUri = getContentResolver().insert(uri, values);

            if (newUri == null) {
                Toasty.error(this, "Sound Not Set !!", Toast.LENGTH_SHORT, true).show();
            } else if (Status == 1) {

                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                Toasty.success(this, "Set Ringtone Successfully !!", Toast.LENGTH_SHORT, true).show();
            } else if (Status == 2) {

                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
                Toasty.success(this, "Set Notification Successfully !!", Toast.LENGTH_SHORT, true).show();
            } else if (Status == 4) {

                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
                Toasty.success(this, "Set Alarm Successfully !!", Toast.LENGTH_SHORT, true).show();
            }

            progressBar.setVisibility(View.GONE);


        }
    }

    //===================================================get permition=================================

    public void GetPermitionDialog() {
        // Dialog shown when write-settings access is missing. The positive button opens the system
        // screen for this package; the negative button reports that the pending action was not
        // done.
        new FancyAlertDialog.Builder(this)
                .setTitle("Allow Access")
                .setBackgroundColor(Color.parseColor("#303F9F"))
                .setMessage(getResources().getString(R.string.app_name) + "App needs permission to modify system setting !!")
                .setNegativeBtnText("NOT NOW")
                .setPositiveBtnBackground(Color.parseColor("#3F51B5"))
                .setPositiveBtnText("SETTING")
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_info_outline_white_24dp, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                        // Request code 200 is what onActivityResult checks to retry SetRingtone
                        // once the user returns.
                        startActivityForResult(intent, 200);


                        // The spinner is hidden here because the pending action now waits on the
                        // user in the settings screen.
                        progressBar.setVisibility(View.GONE);
                    }
                })

                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {


                        // The message follows the pending action in Status; other codes show
                        // nothing.
                        if (Status == 1) {
                            Toasty.error(Main2Activity.this, "Ringtone Not Set !!", Toast.LENGTH_SHORT, true).show();
                        } else if (Status == 2) {
                            Toasty.error(Main2Activity.this, "Notification Not Set !!", Toast.LENGTH_SHORT, true).show();
                        } else if (Status == 4) {
                            Toasty.error(Main2Activity.this, "Alarm Not Set !!", Toast.LENGTH_SHORT, true).show();
                        }

                    }
                })


                .build();


    }


    private int getIndexByProperty(String yourString) {
        return -1;
    }


    /**
     * Reacts only to the download whose id was stored by downloadFile. A failed download is
     * reported; a successful one either reports the finish (Status 5) or applies the sound using
     * Filepath and Ringname.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id extra reads as -1, which is compared with downloadID like any other id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == id) {
                Cursor cursor = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id));
                // A status row that no longer exists, for example after the download was removed,
                // makes moveToFirst false, and this is reported as a failure.
                boolean successful = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                cursor.close();
                if (!successful) {
                    Toasty.error(Main2Activity.this, "Download Failed !!", Toast.LENGTH_SHORT, true).show();
                } else if (Status == 5) {
                    Toasty.success(Main2Activity.this, "Download Completed", Toast.LENGTH_SHORT, true).show();

                } else if (Status == 1) {
                    SetRingtone(Filepath, Ringname, true, false, false);
                } else if (Status == 2) {
                    SetRingtone(Filepath, Ringname, false, true, false);
                } else if (Status == 4) {
                    SetRingtone(Filepath, Ringname, false, false, true);
                }


                // Runs on every outcome of the matched download, ending the spinner started in
                // downloadFile.
                progressBar.setVisibility(View.GONE);
            }
        }
    };
}
