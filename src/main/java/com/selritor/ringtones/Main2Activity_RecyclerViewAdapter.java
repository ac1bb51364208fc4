/*
 * Shows ringtone rows and plays one track at a time through a single shared MediaPlayer that
 * streams from a URL built from the row's name. A play tap on the active row toggles pause and
 * resume. A tap on any other row resets the old row, releases the player and, 500 ms later,
 * creates a new one in startMediaPlayer. playingPosition and playingHolder tie the player to the
 * row that shows it across rebinding and recycling, while uiUpdateHandler re-posts a message every
 * 100 ms to move that row's seek bar.
 */
package com.selritor.ringtones;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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

import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Random;

public class Main2Activity_RecyclerViewAdapter extends RecyclerView.Adapter<Main2Activity_RecyclerViewAdapter.ViewHolder> implements Handler.Callback {
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    List<DataAdapter> dataAdapters;
    Context context;
    /**
     * Null after releaseMediaPlayer until the next tap's delayed start creates a new player.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The holder showing the active track; null before the first play and after that holder is
     * recycled.
     */
    private ViewHolder playingHolder;
    private Handler uiUpdateHandler;
    private int playingPosition;
    /**
     * Each bind picks one of these at random, so a row can change background when it scrolls back
     * into view.
     */
    int bg[] = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10};

    public Main2Activity_RecyclerViewAdapter(List<DataAdapter> getDataAdapter, Context context) {
        super();
        this.dataAdapters = getDataAdapter;
        this.context = context;
        playingPosition = -1;
        // Messages reach handleMessage on the looper of the thread that builds the adapter.
        uiUpdateHandler = new Handler(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.avi.setVisibility(View.GONE);
        viewHolder.setIsRecyclable(true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {


        int randomIndex = new Random().nextInt(bg.length);
        Vholder.bg_linear.setBackgroundResource(bg[randomIndex]);
        // Consuming every touch keeps the seek bar display-only, so it moves only through the
        // handler ticks.
        Vholder.simpleSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        final DataAdapter dataAdapterOBJ = dataAdapters.get(position);
        Log.e("array_size", String.valueOf(dataAdapters.size()));
        Vholder.txt_name.setText(dataAdapterOBJ.getname());

        Vholder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DataAdapter dataAdapterOBJ = dataAdapters.get(position);
                if (position == playingPosition) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                    updatePlayingView();
                } else {
                    Vholder.btn_play.setVisibility(View.GONE);
                    Vholder.avi.setVisibility(View.VISIBLE);
                    Log.e("Point", "1");
                    // Set before the delay, so a rebind while the track loads already treats this
                    // row as the active one.
                    playingPosition = position;
                    // After releaseMediaPlayer the field is null, so the tap goes straight to the
                    // delayed start; that method has already reset the old row.
                    if (mediaPlayer != null) {
                        if (playingHolder != null) {
                            // Because this holder is playingHolder, its pending ticks are
                            // cancelled before the active holder changes.
                            updateNonPlayingView(playingHolder);
                            Log.e("Point", "2");
                        }
                        mediaPlayer.release();
                    }
                    playingHolder = Vholder;
                    Log.e("Point", "startMediaPlayer");

                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    startMediaPlayer(dataAdapterOBJ.getname());
                                }
                            }, 500);
                }
                Log.e("Point", "updatePlayingView");

            }
        });
        if (position == playingPosition) {
            playingHolder = Vholder;
            // In the 500 ms before the new player exists, the field holds the released one.
            try {
                updatePlayingView();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            // Every other row is shown stopped, so a reused holder never keeps an old row's
            // progress.
            updateNonPlayingView(Vholder);
        }
    }

    @Override
    public int getItemCount() {
        return dataAdapters.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position gets its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // When the active row's holder is recycled, its ticks stop and it is dropped, but playback
        // and playingPosition remain, so binding that position again reattaches a holder.
        if (playingPosition == holder.getAdapterPosition()) {
            updateNonPlayingView(playingHolder);
            playingHolder = null;
        }
    }

    /**
     * Disables the bar at 0 and shows the play icon; ticks are cancelled only when the given
     * holder is the active one.
     */
    private void updateNonPlayingView(ViewHolder Vholder) {

        if (Vholder == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        Vholder.simpleSeekBar.setEnabled(false);
        Vholder.simpleSeekBar.setProgress(0);
        Log.e("Point", "5");
        Vholder.btn_play.setImageResource(R.drawable.play);

    }

    /**
     * Requires a non-null playingHolder and an unreleased player. Max and progress are in
     * milliseconds, e.g. a duration of 30000 and a position of 12000 put the thumb at 40 percent.
     * While playing, it swaps the spinner for the resume icon and schedules the first tick;
     * otherwise it cancels ticks.
     */
    private void updatePlayingView() {
        playingHolder.simpleSeekBar.setMax(mediaPlayer.getDuration());
        playingHolder.simpleSeekBar.setProgress(mediaPlayer.getCurrentPosition());
        playingHolder.simpleSeekBar.setEnabled(true);
        if (mediaPlayer.isPlaying()) {
            playingHolder.btn_play.setVisibility(View.VISIBLE);
            playingHolder.btn_play.setImageResource(R.drawable.resum);
            playingHolder.avi.setVisibility(View.GONE);
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            Log.e("Point", "6");
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            playingHolder.btn_play.setImageResource(R.drawable.play);
            Log.e("Point", "7");
        }
    }

    void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    /**
     * The row is reset while playingHolder still points at it, and the position is cleared so a
     * later tap on any row, the same one included, loads a fresh track.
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
    public boolean handleMessage(Message msg) {
        // Each tick copies the player position to the bar and re-posts itself, looping until one
        // of the update methods removes the message.
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR:
                playingHolder.simpleSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
        }
        return false;
    }

    /**
     * The URL is the fixed folder, then the name as given, then ".mp3".
     */
    private void startMediaPlayer(final String name) {
        Log.e("Point", "3");
        try {
            // MediaPlayer.create loads the stream before returning, so this blocks the posting
            // thread until the track is ready or fails.
            mediaPlayer = MediaPlayer.create(context, Uri.parse("http://media.example/RingTones/All/" + name + ".mp3"));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("onPrepared", "onPrepared");
                    // START PLAYER AS ONPREPARED CALLED
                    mediaPlayer.start();
                    updatePlayingView();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of a track the player is released and the row reset, leaving
                    // playingPosition at -1.
                    releaseMediaPlayer();
                }
            });
        } catch (NullPointerException e) {
            // MediaPlayer.create returns null when the track cannot be loaded
            if (playingHolder != null) {
                updateNonPlayingView(playingHolder);
            }
            ((Main2Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toasty.error(context, "Something can wrong !!", Toast.LENGTH_SHORT, true).show();
                    ((Main2Activity) context).recreate();
                }
            });
        }



    }

    class ViewHolder2 extends RecyclerView.ViewHolder {

        public ViewHolder2(final View root) {
            super(root);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener {

        SeekBar simpleSeekBar;
        ImageView btn_play;
        ImageView btn_resum;
        ProgressBar avi;
        RelativeLayout bg_linear, layer_Relative;
        public TextView txt_name;

        public ViewHolder(final View root) {
            super(root);
            txt_name = root.findViewById(R.id.txt_name);
            bg_linear = root.findViewById(R.id.bg_linear);

            simpleSeekBar = root.findViewById(R.id.simpleSeekBar);
            btn_play = root.findViewById(R.id.btn_play);
            btn_resum = root.findViewById(R.id.btn_resum);
            avi = root.findViewById(R.id.avi);
            layer_Relative = root.findViewById(R.id.layer_Relative);


        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignoring programmatic changes keeps each tick's setProgress from seeking the player
            // to the position it just reported.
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
}
