/*
 * Holds the views of the YouTube player screen's layout. inflate builds the layout and passes its
 * root to bind, which looks up the player view by id. bind keeps the player view with the root in
 * one object, so the screen does not repeat the lookup.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/** The views of activity_g3_youtube_player: the player. */
public final class ActivityG3YoutubePlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    private ActivityG3YoutubePlayerBinding(@NonNull FrameLayout rootView, @NonNull YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityG3YoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityG3YoutubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only lends its layout parameters. When
        // asked, the root is added to the parent by hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_g3_youtube_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityG3YoutubePlayerBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new ActivityG3YoutubePlayerBinding((FrameLayout) rootView,
                rootView.findViewById(com.ixdaro.ecommerce.R.id.youtube_player_view));
    }
}
