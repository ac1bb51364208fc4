/*
 * Binds a ringtone list to rows that show a name, a random background, a like toggle and a play
 * button with a seek bar, and plays one ringtone at a time from a network URL. A single
 * MediaPlayer belongs to the row at playingPosition, and that row's holder is kept in
 * playingHolder. Tapping play on another row releases the player, then after 200 ms
 * AsyncTaskRunner builds a new one off the UI thread and onPostExecute refreshes the row. While
 * playing, a Handler message every 100 ms moves the seek bar, and likes are kept by name through
 * DatabaseHelper.
 */
package com.selritor.ringtones;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home_RecyclerViewAdapter1 extends RecyclerView.Adapter<Home_RecyclerViewAdapter1.ViewHolder> implements Handler.Callback {
    Context context;
    List<DataAdapter> dataAdapters;
    List<String> strings;
    RecyclerView rv;
    /**
     * Shared by every row. releaseMediaPlayer sets it to null and startMediaPlayer replaces it, so
     * code that reads it must allow for a null or released player.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    DatabaseHelper databaseHelper;
    boolean firstTime = true;
    /**
     * Holder whose views mirror the player; updatePlayingView and the seek-bar tick read it, and
     * releaseMediaPlayer returns it to the idle look.
     */
    private ViewHolder playingHolder;
    /**
     * Adapter position that owns the player, or -1 when none does; the two-argument constructor
     * starts it at -1 and releaseMediaPlayer puts it back to -1.
     */
    private int playingPosition;
    /**
     * Id of the self-reposting message that advances the seek bar; removeMessages with this id
     * stops the tick.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    /**
     * Built with this adapter as its callback, so its messages reach handleMessage on the looper
     * of the thread that created the adapter.
     */
    private Handler uiUpdateHandler;
    /**
     * Non-cancelable loading dialog shown on each play tap and dismissed by both update methods.
     */
    Dialog dialog;
    private ViewHolder playingHolder1;
    int prePosition;


    int[] bg = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10};

    /**
     * Sets only the context; the list and handler stay null and playingPosition stays 0, so
     * binding rows needs the two-argument constructor.
     */
    public Home_RecyclerViewAdapter1(Context context) {
        this.context = context;

    }

    /**
     * Keeps the caller's list itself. Row clicks cast it to ArrayList, so it must be one.
     */
    public Home_RecyclerViewAdapter1(List<DataAdapter> getDataAdapter, Context context) {
        super();
        this.dataAdapters = getDataAdapter;
        this.context = context;
        playingPosition = -1;
        uiUpdateHandler = new Handler(this);
    }

    @NonNull
    @Override
    public Home_RecyclerViewAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vp, parent, false);
        final Home_RecyclerViewAdapter1.ViewHolder viewHolder = new Home_RecyclerViewAdapter1.ViewHolder(view);
        // A new helper is made for each created holder and replaces the field, so binding uses the
        // latest one.
        databaseHelper = new DatabaseHelper(context);
        // The loading spinner stays hidden until a play tap shows it.
        viewHolder.avi.setVisibility(View.GONE);

        viewHolder.setIsRecyclable(true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        Random random = new Random();
        // The background is picked again on every bind, so a row can change colour when it is
        // rebound.
        int rand = random.nextInt(bg.length);

        viewHolder.bg_linear.setBackgroundResource(bg[rand]);
        // Consume touches so the user can't drag the seek bar
        viewHolder.simpleSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // position is the final bind-time argument, so the listeners below capture it and read the
        // list at that index when tapped.
        final DataAdapter getDataAdapter = dataAdapters.get(position);
        Log.e("array_size", String.valueOf(dataAdapters.size()));
        viewHolder.txt_name.setText(getDataAdapter.getname());
        // The like state is read from the database by name on every bind, so a rebound row shows
        // the stored value and not the one it last displayed.
        if (databaseHelper.hasObject(getDataAdapter.getname())) {
            viewHolder.likeButton.setLiked(true);
        } else {
            viewHolder.likeButton.setLiked(false);
        }

        // Stops playback, then opens Main2Activity with this position and the whole list once the
        // interstitial closes, or at once when none is loaded.
        viewHolder.layer_Relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayer();
                InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(context, Main2Activity.class);
                        i.putExtra("position", position);
                        // The cast relies on dataAdapters being an ArrayList of Parcelable items.
                        i.putParcelableArrayListExtra("dataAdapters", (ArrayList<? extends Parcelable>) dataAdapters);
                        context.startActivity(i);
                    }
                });

            }
        });

        // Adds or deletes the name in the database, so the state read on the next bind matches the
        // button.
        viewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                final DataAdapter getDataAdapter = dataAdapters.get(position);
                databaseHelper.addData(getDataAdapter.getname());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                final DataAdapter getDataAdapter = dataAdapters.get(position);
                databaseHelper.deleteName(getDataAdapter.getname());
            }
        });


        viewHolder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown before either branch and closed by updateNonPlayingView or
                // updatePlayingView; setCancelable(false) keeps the back key from closing it
                // early.
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom);
                dialog.setCancelable(false);
                dialog.show();
                final DataAdapter dataAdapterOBJ = dataAdapters.get(position);
                playingHolder1 = viewHolder;
                // Same row as the player: toggle pause, then reset the row and redraw it from the
                // player. The order matters, because updateNonPlayingView zeroes the bar and
                // cancels the tick, and updatePlayingView then restores the progress and restarts
                // the tick only if playback runs.
                if (position == playingPosition) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {

                            mediaPlayer.start();
                        }
                    } catch (Exception e) {

                    }
                    updateNonPlayingView(viewHolder);
                    updatePlayingView();
                } else {
                    // A different row: the spinner replaces the play button and playingPosition is
                    // claimed before the player is swapped.
                    viewHolder.btn_play.setVisibility(View.GONE);
                    viewHolder.avi.setVisibility(View.VISIBLE);
                    Log.e("Point", "1");
                    playingPosition = position;
                    if (mediaPlayer != null) {
                        if (playingHolder != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        updateNonPlayingView(playingHolder);
                                    } catch (Exception e) {

                                    }
                                }
                            }, 200);
                            Log.e("Point", "2");
                        }
                        // Releases the old player at once so its sound stops before the new one is
                        // fetched.
                        mediaPlayer.release();
                    }

                    // From here the tapped row owns the player, so updatePlayingView and the tick
                    // target it.
                    playingHolder = viewHolder;

                    Log.e("Point", "startMediaPlayer");
                    // AsyncTask must be started on the UI thread; posting to a Handler keeps it
                    // there and delays the start by 200 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new AsyncTaskRunner().execute(dataAdapterOBJ.getname());
                            } catch (Exception e) {

                            }
                        }
                    }, 200);
                }
                Log.e("Point", "updatePlayingView");

            }
        });


        // Rebinding restores the right look: the owning row is drawn from the player, and any
        // other row is reset, which also dismisses the loading dialog.
        if (position == playingPosition) {
            try {
                updatePlayingView();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            } catch (IllegalStateException ie) {
                ie.printStackTrace();
            }
        } else {
            try {
                updateNonPlayingView(viewHolder);
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            } catch (IllegalStateException ie) {
                ie.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataAdapters.size();
    }

    /**
     * Returns a row to idle with a zeroed, disabled seek bar and the play icon. Only the owning
     * holder cancels the tick, so resetting another row leaves the playing row's updates running.
     */
    private void updateNonPlayingView(ViewHolder viewHolder) {
        if (viewHolder == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        viewHolder.simpleSeekBar.setEnabled(false);
        viewHolder.simpleSeekBar.setProgress(0);
        Log.e("Point", "5");
        viewHolder.btn_play.setImageResource(R.drawable.play);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Draws playingHolder from the player: the bar's max is the duration and its progress the
     * current position, both in milliseconds. While playing it shows the resum icon, hides the
     * spinner and schedules the first tick after 100 ms; otherwise it cancels the tick and shows
     * play. Any exception, such as a null player after release, is swallowed and the rest of the
     * update is skipped.
     */
    private void updatePlayingView() {
        try {
            playingHolder.simpleSeekBar.setMax(mediaPlayer.getDuration());
            playingHolder.simpleSeekBar.setProgress(mediaPlayer.getCurrentPosition());
            playingHolder.simpleSeekBar.setEnabled(true);
            if (mediaPlayer.isPlaying()) {
                playingHolder.btn_play.setVisibility(View.VISIBLE);
                playingHolder.btn_play.setImageResource(R.drawable.resum);
                playingHolder.avi.setVisibility(View.GONE);

                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                Log.e("Point", "6");
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
                playingHolder.btn_play.setImageResource(R.drawable.play);
                Log.e("Point", "7");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The null check matters because releaseMediaPlayer dereferences the player and then nulls it,
     * so a second stopPlayer call does nothing.
     */
    void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    /**
     * Resets the owning row first, then releases and drops the player and clears playingPosition,
     * so the next tap on any row counts as a new selection.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    /**
     * Each tick copies the player position into the seek bar and posts the next tick 100 ms later.
     * The loop runs until removeMessages cancels it or an exception, such as a null player, skips
     * the repost; other messages return false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_UPDATE_SEEK_BAR) {
            try {
                playingHolder.simpleSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Holds a row's views, looked up once in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener {
        public TextView txt_name;
        ImageView btn_resum;
        RelativeLayout bg_linear;
        SeekBar simpleSeekBar;
        LikeButton likeButton;
        ProgressBar avi;
        ImageView btn_play;
        RelativeLayout layer_Relative;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            bg_linear = itemView.findViewById(R.id.bg_linear);
            simpleSeekBar = itemView.findViewById(R.id.simpleSeekBar);
            likeButton = itemView.findViewById(R.id.likeButton);
            btn_play = itemView.findViewById(R.id.btn_play);
            avi = itemView.findViewById(R.id.avi);
            layer_Relative = itemView.findViewById(R.id.layer_Relative);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; setProgress calls from the tick arrive with fromUser false, so
            // they don't feed back into the player.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Runs on the AsyncTask worker thread. MediaPlayer.create prepares the stream before returning
     * and returns null when that fails, so setting the listeners then throws NullPointerException
     * and leads to the reset, error toast and activity restart below, which need the context to be
     * a MainActivity. When playback completes, the player is released and the row goes idle.
     */
    private void startMediaPlayer(final String songName) {
        stopPlayer();
        Log.e("Point", "3");
        try {
            // The song name is appended to a fixed base path with .mp3, so "Bell" becomes
            // .../All/Bell.mp3.
            mediaPlayer = MediaPlayer.create(context, Uri.parse("http://ringtones.example/RingTones/All/" + songName + ".mp3"));
            mediaPlayer.setOnPreparedListener(player -> {
                Log.e("onPrepared", "onPrepared");
                mediaPlayer.start();
                updatePlayingView();
                updateNonPlayingView(playingHolder);
            });
            mediaPlayer.setOnCompletionListener(player -> releaseMediaPlayer());
        } catch (NullPointerException e) {
            // This runs in doInBackground, so the views are reset on the UI thread.
            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (playingHolder != null) {
                        updateNonPlayingView(playingHolder);
                    }
                    Toasty.error(context, "Something can wrong !!", Toast.LENGTH_SHORT, true).show();

                    ((MainActivity) context).recreate();
                }
            });

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Stops the current player on the UI thread in onPreExecute, then builds the new player in
     * doInBackground. The tapped row keeps owning the player, so its next tap toggles pause.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the song name passed to execute.
            startMediaPlayer(params[0]);

            return null;
        }


        @Override
        protected void onPostExecute(String result) {

            // Runs on the UI thread after create returns, so the seek bar gets the new duration
            // and the tick starts if playback has begun.
            updatePlayingView();
        }

        @Override
        protected void onPreExecute() {
            // releaseMediaPlayer sets playingPosition to -1, so the value is saved and restored
            // around stopPlayer; without this, the new player's row would not match on bind or on
            // its next tap.
            int position = playingPosition;
            stopPlayer();
            playingPosition = position;
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }
}
