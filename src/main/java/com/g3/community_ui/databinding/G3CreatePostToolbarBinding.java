/*
 * Holds the views of the create screens' toolbar layout. inflate builds it and hands its root to
 * bind, which finds the back button and two text views by id. The create-post and create-poll
 * bindings call bind on their included toolbar view, so bind needs the toolbar's own root passed
 * in, not the screen's root.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of g3_create_post_toolbar: back, the screen's title and the post button. */
public final class G3CreatePostToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvPost;
    @NonNull
    public final TextView tvTitle;

    /**
     * tvPost and tvTitle share a type, so bind must pass them in this order.
     */
    private G3CreatePostToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull TextView tvPost, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvPost = tvPost;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static G3CreatePostToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.g3_create_post_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static G3CreatePostToolbarBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new G3CreatePostToolbarBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_back),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_post),
                rootView.findViewById(R.id.tv_title));
    }
}
