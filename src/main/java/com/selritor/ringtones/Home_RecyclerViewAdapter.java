/*
 * Binds ringtone entries to list cards and plays at most one ringtone at a time through a single
 * shared MediaPlayer. Each bind picks a random background, shows the liked state read from
 * DatabaseHelper, and wires three clicks: the card opens Main2Activity after an interstitial, the
 * like button adds or removes the name, and the play button shows a blocking dialog and then
 * either toggles the current track or switches to a new one. playingPosition and playingHolder
 * record which row owns the player, and the adapter, as a Handler.Callback, reposts a refresh
 * message every 100 ms to move that row's seek bar. Releasing the player resets playingPosition to
 * -1.
 */
package com.selritor.ringtones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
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

public class Home_RecyclerViewAdapter extends RecyclerView.Adapter<Home_RecyclerViewAdapter.ViewHolder> implements Handler.Callback {

    /**
     * The what code that handleMessage treats as a seek bar refresh; any other code returns false
     * and is left unhandled.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    List<DataAdapter> dataAdapters;
    Context context;
    Activity activity;
    /**
     * One player is shared by every row; startMediaPlayer replaces it and releaseMediaPlayer sets
     * it to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    CustomDialog customDialog;
    boolean firstTime = true;
    /**
     * Ten backgrounds; onBindViewHolder picks one at random on each bind, so a row can change
     * background when it is rebound.
     */
    int bg[] = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10};
    DatabaseHelper databaseHelper;
    /**
     * The holder of the row that owns the player; updateNonPlayingView compares against it by
     * identity to decide whether to cancel refresh messages.
     */
    private ViewHolder playingHolder;
    List<String> strings;
    /**
     * Adapter position of the playing row, or -1 when nothing plays; the constructor and
     * releaseMediaPlayer set it to -1.
     */
    private int playingPosition;
    private Handler uiUpdateHandler;
    int prePosition;

    public Home_RecyclerViewAdapter(List<DataAdapter> dataAdapters, Context context, Activity activity) {
        this.dataAdapters = dataAdapters;
        this.context = context;
        this.activity = activity;
        this.playingPosition = -1;
        // The handler uses the looper of the thread that builds the adapter and routes its
        // messages to handleMessage below.
        uiUpdateHandler = new Handler(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vp, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // Each new holder replaces this helper, so every row uses the most recently created one.
        databaseHelper = new DatabaseHelper(context);
        viewHolder.avi.setVisibility(View.GONE);
        viewHolder.setIsRecyclable(true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        Random random = new Random();
        // nextInt(bg.length) returns 0 to 9 for ten entries; for example 3 selects bg4.
        final int Result = random.nextInt(bg.length);

        viewHolder.bg_linear.setBackgroundResource(bg[Result]);
        // The seek bar only shows progress; touches are swallowed
        viewHolder.simpleSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        final DataAdapter dataAdapterOBJ = dataAdapters.get(position);
        Log.e("array_size", String.valueOf(dataAdapters.size()));
        viewHolder.txt_name.setText(dataAdapterOBJ.getname());


        // The liked state is set both ways on every bind because a recycled holder still shows the
        // previous row's state.
        if (databaseHelper.hasObject(dataAdapterOBJ.getname())) {
            viewHolder.likeButton.setLiked(true);
        }else {
            viewHolder.likeButton.setLiked(false);
        }

        viewHolder.layer_Relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation waits for the ad's close callback, then passes the whole list and the
                // tapped position.
                InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {

                    Intent intent = new Intent(context, Main2Activity.class);
                    intent.putExtra("position", position);
                    // The cast requires dataAdapters to be an ArrayList of Parcelable items,
                    // otherwise it throws ClassCastException.
                    intent.putParcelableArrayListExtra("dataAdapters",(ArrayList<? extends Parcelable>) dataAdapters);
                    context.startActivity(intent);
                    stopPlayer();

                    }
                });

            }
        });

        // Likes are stored and checked by name, so two entries with the same name share one liked
        // flag.
        viewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                DataAdapter dataAdapterOBJ_ = dataAdapters.get(position);

                databaseHelper.addData(dataAdapterOBJ_.getname());

            }

            @Override
            public void unLiked(LikeButton likeButton) {

                DataAdapter dataAdapterOBJ_ = dataAdapters.get(position);
                databaseHelper.deleteName(dataAdapterOBJ_.getname());

            }
        });


        viewHolder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The non-cancelable dialog covers the screen during the one-second delay;
                // updatePlayingView or updateNonPlayingView dismisses it.
                customDialog = new CustomDialog(activity);
                customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customDialog.setCancelable(false);
                customDialog.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        DataAdapter dataAdapterOBJ = dataAdapters.get(position);

                        // A second tap on the playing row only toggles pause and start, then
                        // refreshes its controls.
                        if (position == playingPosition) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            } else {
                                mediaPlayer.start();
                            }
                            updatePlayingView();
                        } else {
                            // A different row shows a spinner, resets the old row's controls,
                            // releases the old player and creates the new one 200 ms later.
                            viewHolder.btn_play.setVisibility(View.GONE);
                            viewHolder.avi.setVisibility(View.VISIBLE);
                            Log.e("Point", "1");
                            // The position is recorded before the player exists, so a rebind
                            // during the wait already treats this row as playing.
                            playingPosition = position;
                            if (mediaPlayer != null) {
                                if (playingHolder != null) {
                                    updateNonPlayingView(playingHolder);
                                    Log.e("Point", "2");
                                }
                                mediaPlayer.release();
                            }

                            // The holder is reassigned only after the old one is reset, so the old
                            // row's refresh messages are removed first.
                            playingHolder = viewHolder;

                            Log.e("Point", "startMediaPlayer");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startMediaPlayer(dataAdapterOBJ.getname());
                                }
                            }, 200);
                        }

                        Log.e("Point", "updatePlayingView");
                    }
                }, 1000);
            }
        });

        // Holders are recycled, so whichever holder now shows playingPosition becomes
        // playingHolder and every other row is reset; exceptions from reading player state are
        // printed and ignored.
        if (position == playingPosition) {
            playingHolder = viewHolder;
            try {
                updatePlayingView();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                updateNonPlayingView(viewHolder);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataAdapters.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each position its own type, so
        // RecyclerView reuses a holder only for the same position.
        return position;
    }

    /**
     * Caches the card's views; the seek bar callbacks seek only on user changes, so the
     * programmatic setProgress calls from the refresh loop do not trigger seeks.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener {

        public TextView txt_name;
        RelativeLayout bg_linear, layer_Relative;
        SeekBar simpleSeekBar;
        LikeButton likeButton;
        ImageView btn_play, btn_resum;
        ProgressBar avi;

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
     * Cancels refresh messages only when the row is the playing one, so resetting another row
     * leaves the playing row's updates running.
     */
    private void updateNonPlayingView(ViewHolder viewHolder) {
        if (viewHolder == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        viewHolder.simpleSeekBar.setEnabled(false);
        viewHolder.simpleSeekBar.setProgress(0);
        Log.e("Point", "5");
        viewHolder.btn_play.setImageResource(R.drawable.play);

        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    private void updatePlayingView() {
        // Max and progress are both in milliseconds; a 30000 ms tone at 15000 ms shows the bar
        // half full.
        playingHolder.simpleSeekBar.setMax(mediaPlayer.getDuration());
        playingHolder.simpleSeekBar.setProgress(mediaPlayer.getCurrentPosition());
        playingHolder.simpleSeekBar.setEnabled(true);
        if (mediaPlayer.isPlaying()) {

            playingHolder.btn_play.setVisibility(View.VISIBLE);
            playingHolder.btn_play.setImageResource(R.drawable.resum);
            playingHolder.avi.setVisibility(View.GONE);
            // Starts the refresh loop; the else branch below or updateNonPlayingView stops it by
            // removing the pending message.
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            if (customDialog != null) {
                customDialog.dismiss();
            }
            Log.e("Point", "6");

        } else {

            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            playingHolder.btn_play.setImageResource(R.drawable.play);
            Log.e("Point", "7");
            if (customDialog != null) {
                customDialog.dismiss();
            }
        }
    }

    void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    /**
     * The row is reset before the player is released; after this, playingPosition is -1, so the
     * next play tap on any row creates a new player.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Each refresh posts the next one 100 ms later, so the loop runs until removeMessages
        // cancels it.
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR:
                playingHolder.simpleSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
        }
        return false;
    }


    private void startMediaPlayer(String ringtone) {
        Log.e("Point", "3");
        try
        {

          // The address is built by appending the ringtone name and the .mp3 extension to a fixed
          // base.
          mediaPlayer = MediaPlayer.create(context, Uri.parse("http://ringtones.example/RingTones/All/" + ringtone + ".mp3"));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    Log.e("onPrepared", "onPrepared");
                    mediaPlayer.start();
                    updatePlayingView();
                }
            });


            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // On completion the player is released and the row reset, which returns the
                    // adapter to its no-playback state.
                    releaseMediaPlayer();
                }
            });
        } catch (NullPointerException e)
        {
            // MediaPlayer.create returns null when the source cannot be loaded
            if (playingHolder != null)
            {
                updateNonPlayingView(playingHolder);
            }
            // The error toast and the activity recreate run on the UI thread, and recreate
            // rebuilds the screen together with its adapter.
            activity.runOnUiThread(new Runnable() { public void run() { Toasty.error(context, "Something can wrong !!", Toast.LENGTH_SHORT, true).show();
              activity.recreate();
            } });}
    }

}
