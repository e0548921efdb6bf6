/*
 * Binds post_reaction_view, the row under a post, which holds like, share and more icons, counts
 * for likes, comments and shares, and text labels for comments, helpful and share. The row is
 * bound from LayoutQuestionBinding's layout_post_reaction child.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of post_reaction_view: like, helpful, comments and share with their counts, and more. */
public final class PostReactionViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Icons are ImageViews, while counts and labels are TextViews that take plain text.
     */
    @NonNull
    public final ImageView ivLike;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final TextView tvCommentCount;
    @NonNull
    public final TextView tvComments;
    /**
     * Helpful has a text label but no icon or count of its own here.
     */
    @NonNull
    public final TextView tvHelpful;
    @NonNull
    public final TextView tvLikeCount;
    /**
     * Share has three views: the ivShare icon, the tvShare label and the tvShareCount count.
     */
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final TextView tvShareCount;

    private PostReactionViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLike, @NonNull ImageView ivMore, @NonNull ImageView ivShare, @NonNull TextView tvCommentCount, @NonNull TextView tvComments, @NonNull TextView tvHelpful, @NonNull TextView tvLikeCount, @NonNull TextView tvShare, @NonNull TextView tvShareCount) {
        this.rootView = rootView;
        this.ivLike = ivLike;
        this.ivMore = ivMore;
        this.ivShare = ivShare;
        this.tvCommentCount = tvCommentCount;
        this.tvComments = tvComments;
        this.tvHelpful = tvHelpful;
        this.tvLikeCount = tvLikeCount;
        this.tvShare = tvShare;
        this.tvShareCount = tvShareCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostReactionViewBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout; the ids mix com.g3.community_ui.R with another resource
        // class, and the three labels come from the other one.
        return new PostReactionViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_like),
                rootView.findViewById(R.id.iv_more),
                rootView.findViewById(R.id.iv_share),
                rootView.findViewById(R.id.tv_comment_count),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_comments),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_helpful),
                rootView.findViewById(R.id.tv_like_count),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_share),
                rootView.findViewById(R.id.tv_share_count));
    }
}
