/*
 * Holds the post detail screen's views. inflate builds the layout and hands its root to bind,
 * which finds each view by id and passes them to the private constructor in its parameter order.
 * The retry and write-comment areas are included layouts wrapped in their own bindings, reached
 * through layoutRetry and layoutWriteComment. The post's own layout sits behind viewStub and is
 * built only when that stub is inflated.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of fragment_g3_post_detail: the post (its layout under the stub), comments, error, retry and comment box. */
public final class FragmentG3PostDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivError;
    @NonNull
    public final LayoutRetryBinding layoutRetry;
    @NonNull
    public final PostWriteCommentBinding layoutWriteComment;
    @NonNull
    public final LinearLayout postContainer;
    @NonNull
    public final RecyclerView rvComments;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvViewAllComments;
    /**
     * A ViewStub leaves the view hierarchy once it is inflated, replaced by its layout, so after
     * that this field points at a detached view. The inflated layout is reached through the view
     * that ViewStub.inflate() returns.
     */
    @NonNull
    public final ViewStub viewStub;

    /**
     * All nine arguments are positional, so bind must keep this order.
     */
    private FragmentG3PostDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivError,
            @NonNull LayoutRetryBinding layoutRetry, @NonNull PostWriteCommentBinding layoutWriteComment,
            @NonNull LinearLayout postContainer, @NonNull RecyclerView rvComments, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvViewAllComments, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.ivError = ivError;
        this.layoutRetry = layoutRetry;
        this.layoutWriteComment = layoutWriteComment;
        this.postContainer = postContainer;
        this.rvComments = rvComments;
        this.scrollView = scrollView;
        this.tvViewAllComments = tvViewAllComments;
        this.viewStub = viewStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentG3PostDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the parent only lends layout parameters. With attachToParent
        // true the root is added below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_g3_post_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentG3PostDetailBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new FragmentG3PostDetailBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.iv_error),
                LayoutRetryBinding.bind(rootView.findViewById(R.id.layout_retry)),
                PostWriteCommentBinding.bind(rootView.findViewById(R.id.layout_write_comment)),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.post_container),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.rv_comments),
                rootView.findViewById(R.id.scroll_view),
                rootView.findViewById(R.id.tv_view_all_comments),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.view_stub));
    }
}
