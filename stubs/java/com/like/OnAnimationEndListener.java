// Stand-in for the LikeButton library's listener (no registry serves it): told after a tap's toggle.
package com.like;

public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
