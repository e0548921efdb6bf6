/*
 * Binds post_profile_view, which holds the author's picture, name and label, a back arrow, a
 * follow icon and label, and a nested role badge. It is bound from LayoutQuestionBinding's
 * layout_profile_view child, and its own bind in turn binds the role badge.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of post_profile_view: back, the author's picture, name, role and label, the follow label and icon. */
public final class PostProfileViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivAuthorProfileImage;
    /**
     * Part of the profile row itself, so each layout that includes this row gets a back arrow
     * here.
     */
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivFollow;
    /**
     * A nested binding, so the badge text is reached as layoutUserRole.tvUserRole.
     */
    @NonNull
    public final LayoutUserRoleBinding layoutUserRole;
    @NonNull
    public final TextView tvAuthorLabel;
    @NonNull
    public final TextView tvAuthorName;
    /**
     * The text beside ivFollow; the two are looked up separately, from different resource classes.
     */
    @NonNull
    public final TextView tvFollowing;

    private PostProfileViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAuthorProfileImage,
            @NonNull ImageView ivBack, @NonNull ImageView ivFollow, @NonNull LayoutUserRoleBinding layoutUserRole, @NonNull TextView tvAuthorLabel,
            @NonNull TextView tvAuthorName, @NonNull TextView tvFollowing) {
        this.rootView = rootView;
        this.ivAuthorProfileImage = ivAuthorProfileImage;
        this.ivBack = ivBack;
        this.ivFollow = ivFollow;
        this.layoutUserRole = layoutUserRole;
        this.tvAuthorLabel = tvAuthorLabel;
        this.tvAuthorName = tvAuthorName;
        this.tvFollowing = tvFollowing;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostProfileViewBinding bind(@NonNull View rootView) {
        // Arguments run left to right, so the role badge is bound midway through the lookups, and
        // a badge root that is not a FrameLayout throws there.
        return new PostProfileViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_author_profile_image),
                rootView.findViewById(R.id.iv_back),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.iv_follow),
                LayoutUserRoleBinding.bind(rootView.findViewById(R.id.layout_user_role)),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_author_label),
                rootView.findViewById(R.id.tv_author_name),
                rootView.findViewById(R.id.tv_following));
    }
}
