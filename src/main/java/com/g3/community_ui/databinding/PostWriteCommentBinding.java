/*
 * Binds post_write_comment, which holds an add button, the answer's text field, camera and gallery
 * icons, a remove-picture icon and a send icon.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of post_write_comment: the add-answer button, the answer's text, picture and send. */
public final class PostWriteCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as TextView, so the add button is text rather than a Button.
     */
    @NonNull
    public final TextView btnAddComment;
    /**
     * An EditText, so callers read the typed answer through etComment.getText().
     */
    @NonNull
    public final EditText etComment;
    @NonNull
    public final ImageView ivCamera;
    @NonNull
    public final ImageView ivGallery;
    /**
     * Held apart from ivCamera and ivGallery, so each of the three icons can take its own click
     * handler.
     */
    @NonNull
    public final ImageView ivRemoveImage;
    @NonNull
    public final ImageView ivSend;

    private PostWriteCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddComment, @NonNull EditText etComment, @NonNull ImageView ivCamera, @NonNull ImageView ivGallery, @NonNull ImageView ivRemoveImage, @NonNull ImageView ivSend) {
        this.rootView = rootView;
        this.btnAddComment = btnAddComment;
        this.etComment = etComment;
        this.ivCamera = ivCamera;
        this.ivGallery = ivGallery;
        this.ivRemoveImage = ivRemoveImage;
        this.ivSend = ivSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostWriteCommentBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout; the add button and text field use ids from another
        // resource class, while the four icons use com.g3.community_ui.R.
        return new PostWriteCommentBinding((LinearLayout) rootView,
                rootView.findViewById(com.ixdaro.ecommerce.R.id.btn_add_comment),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.et_comment),
                rootView.findViewById(R.id.iv_camera),
                rootView.findViewById(R.id.iv_gallery),
                rootView.findViewById(R.id.iv_remove_image),
                rootView.findViewById(R.id.iv_send));
    }
}
