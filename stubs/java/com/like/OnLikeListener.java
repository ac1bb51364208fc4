// Stand-in for the LikeButton library's listener (no registry serves it): told when a tap toggles the state.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
