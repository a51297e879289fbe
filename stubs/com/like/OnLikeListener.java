// Stand-in for the LikeButton library (not served by any registry): told when the button toggles.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
