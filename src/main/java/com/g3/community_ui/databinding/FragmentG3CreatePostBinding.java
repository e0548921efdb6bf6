/*
 * Holds the views of the create-post layout. inflate builds it and hands the root to bind, which
 * finds each view by id and passes them to the private constructor in its parameter order. The
 * toolbar is an included layout wrapped in its own binding, so its controls are reached through
 * toolbar rather than through this class. Three fields are ImageViews (the gallery button, the
 * picked image and the user's picture), and they are told apart only by field name.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of fragment_g3_create_post: the toolbar, the post's text, the topics and the picture (its gallery button). */
public final class FragmentG3CreatePostBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etPostText;
    @NonNull
    public final ImageView ivGallery;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ImageView ivUserProfile;
    @NonNull
    public final RecyclerView rvTopics;
    @NonNull
    public final G3CreatePostToolbarBinding toolbar;
    @NonNull
    public final TextView tvSelectTopic;

    /**
     * Order matters here: ivGallery, ivImage and ivUserProfile share a type, so swapping them in
     * bind still compiles but binds the wrong views.
     */
    private FragmentG3CreatePostBinding(@NonNull LinearLayout rootView, @NonNull EditText etPostText,
            @NonNull ImageView ivGallery, @NonNull ImageView ivImage, @NonNull ImageView ivUserProfile, @NonNull RecyclerView rvTopics,
            @NonNull G3CreatePostToolbarBinding toolbar, @NonNull TextView tvSelectTopic) {
        this.rootView = rootView;
        this.etPostText = etPostText;
        this.ivGallery = ivGallery;
        this.ivImage = ivImage;
        this.ivUserProfile = ivUserProfile;
        this.rvTopics = rvTopics;
        this.toolbar = toolbar;
        this.tvSelectTopic = tvSelectTopic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentG3CreatePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here. With attachToParent true, it must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_g3_create_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentG3CreatePostBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new FragmentG3CreatePostBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.et_post_text),
                rootView.findViewById(R.id.iv_gallery),
                rootView.findViewById(R.id.iv_image),
                rootView.findViewById(R.id.iv_user_profile),
                rootView.findViewById(R.id.rv_topics),
                G3CreatePostToolbarBinding.bind(rootView.findViewById(R.id.toolbar)),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_select_topic));
    }
}
