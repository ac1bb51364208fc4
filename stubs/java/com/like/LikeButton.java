// Stand-in for the LikeButton library (no registry serves it): a view that a tap toggles between
// liked (red) and not liked (grey), telling its listeners; setLiked changes the state silently.
// It shows the word that its layout gives it, centred, in black, readable on both colours.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LikeButton extends TextView implements View.OnClickListener {
    private boolean liked;
    private OnLikeListener onLikeListener;
    private OnAnimationEndListener onAnimationEndListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setOnClickListener(this);
        setLiked(false);
    }

    public void setLiked(Boolean status) {
        liked = status;
        setBackgroundColor(liked ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0xBD, 0xBD, 0xBD));
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        onLikeListener = likeListener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        onAnimationEndListener = animationEndListener;
    }

    @Override
    public void onClick(View view) {
        setLiked(!liked);
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
        // This runs as soon as the tap toggles the state, while the library calls it when its like
        // animation finishes.
        if (onAnimationEndListener != null) {
            onAnimationEndListener.onAnimationEnd(this);
        }
    }
}
