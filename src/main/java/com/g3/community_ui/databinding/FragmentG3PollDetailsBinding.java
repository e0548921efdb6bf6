/*
 * Holds the poll detail screen's views. inflate builds the layout and hands the root to bind,
 * which finds the poll list and the status image by id. bind also wraps the included retry layout
 * in its own binding, so the retry views are reached through layoutRetry.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of fragment_g3_poll_details: the poll, its status picture and the retry layout. */
public final class FragmentG3PollDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivPostStatus;
    @NonNull
    public final LayoutRetryBinding layoutRetry;
    @NonNull
    public final RecyclerView rvPoll;

    private FragmentG3PollDetailsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPostStatus, @NonNull LayoutRetryBinding layoutRetry, @NonNull RecyclerView rvPoll) {
        this.rootView = rootView;
        this.ivPostStatus = ivPostStatus;
        this.layoutRetry = layoutRetry;
        this.rvPoll = rvPoll;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentG3PollDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the parent only lends layout parameters. With attachToParent
        // true the root is added below, which needs a non-null parent.
        View root = inflater.inflate(com.ixdaro.ecommerce.R.layout.fragment_g3_poll_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentG3PollDetailsBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or the cast throws ClassCastException. The arguments
        // follow the constructor's order: ivPostStatus, then layoutRetry, then rvPoll.
        return new FragmentG3PollDetailsBinding((FrameLayout) rootView,
                rootView.findViewById(com.ixdaro.ecommerce.R.id.iv_post_status),
                LayoutRetryBinding.bind(rootView.findViewById(R.id.layout_retry)),
                rootView.findViewById(R.id.rv_poll));
    }
}
