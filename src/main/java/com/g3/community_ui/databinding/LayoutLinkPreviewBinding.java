/*
 * Binds an already inflated layout_link_preview and holds its thumbnail, title, description and
 * video player views. There is no inflate, so the root comes from elsewhere; LayoutQuestionBinding
 * binds it from its layout_preview child.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/** The views of layout_link_preview: a linked video's thumbnail, title and description, and its player. */
public final class LayoutLinkPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Named ivThumnail after its id, iv_thumnail.
     */
    @NonNull
    public final ImageView ivThumnail;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;
    /**
     * A player view from the android-youtube-player library, held here like the other children.
     */
    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    private LayoutLinkPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumnail, @NonNull TextView tvDescription, @NonNull TextView tvTitle,
            @NonNull YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.ivThumnail = ivThumnail;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLinkPreviewBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout; three children use com.g3.community_ui.R ids and the
        // player uses an id from another resource class.
        return new LayoutLinkPreviewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_thumnail),
                rootView.findViewById(R.id.tv_description),
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.youtube_player_view));
    }
}
