/*
 * Holds the profile screen's views. inflate builds the layout and hands its root to bind, which
 * finds each view by id and passes them to the private constructor in its parameter order. The
 * three TextViews (name, follower count and following count) share a type, so the order in bind
 * and in the constructor must match, or the counts land in the wrong views.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of fragment_profile: the member's picture, name and follow counts, over their posts. */
public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout fragmentContainerView;
    @NonNull
    public final ImageView ivProfile;
    @NonNull
    public final TextView tvAuthorName;
    @NonNull
    public final TextView tvFollowerCount;
    @NonNull
    public final TextView tvFollowingCount;

    /**
     * The arguments are positional: a swap between the TextViews compiles and only shows at run
     * time.
     */
    private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainerView,
            @NonNull ImageView ivProfile, @NonNull TextView tvAuthorName, @NonNull TextView tvFollowerCount,
            @NonNull TextView tvFollowingCount) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.ivProfile = ivProfile;
        this.tvAuthorName = tvAuthorName;
        this.tvFollowerCount = tvFollowerCount;
        this.tvFollowingCount = tvFollowingCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the parent only lends layout parameters. With attachToParent
        // true the root is added below, and the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentProfileBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.fragment_container_view),
                rootView.findViewById(R.id.iv_profile),
                rootView.findViewById(R.id.tv_author_name),
                rootView.findViewById(R.id.tv_follower_count),
                rootView.findViewById(R.id.tv_following_count));
    }
}
