/*
 * View binding for a layout whose root is itself a YouTubePlayerView, so the root and
 * videoPlayerView hold the same object. Both inflate overloads create the view unattached, add it
 * to the parent only on request, and hand the root to bind.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Objects;

public final class ActivityG3VideoPlayerBinding implements ViewBinding {
    @NonNull
    private final YouTubePlayerView rootView;
    @NonNull
    public final YouTubePlayerView videoPlayerView;

    private ActivityG3VideoPlayerBinding(@NonNull YouTubePlayerView rootView, @NonNull YouTubePlayerView videoPlayerView) {
        this.rootView = rootView;
        this.videoPlayerView = videoPlayerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public YouTubePlayerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityG3VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityG3VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root comes back, not the parent, and bind
        // always receives the player view.
        View root = inflater.inflate(R.layout.activity_g3_video_player, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityG3VideoPlayerBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The cast throws ClassCastException if the view passed in is not a YouTubePlayerView.
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) rootView;
        return new ActivityG3VideoPlayerBinding(youTubePlayerView, youTubePlayerView);
    }
}
