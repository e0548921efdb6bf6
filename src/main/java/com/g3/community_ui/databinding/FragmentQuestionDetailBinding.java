/*
 * Binds the question detail layout: a ConstraintLayout root holding the question post, a comment
 * writer, a divider line, a progress indicator, a comment list and a view-all-comments label.
 * inflate builds the view tree and passes its root to bind, which looks up each child by ID in a
 * fixed order and wraps the three included layouts in their own binding classes. The first child
 * not found stops binding with a NullPointerException that names its ID.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.g3.community_ui.R;

public final class FragmentQuestionDetailBinding implements ViewBinding {
    /**
     * Holds the binding of the included question layout rather than a raw View; its children are
     * reached through it.
     */
    @NonNull
    public final LayoutQuestionBinding layoutPost;
    @NonNull
    public final PostWriteCommentBinding layoutWriteComment;
    @NonNull
    public final View lineBelowPostAction;
    @NonNull
    public final G3ProgressBarBinding progressBar;
    @NonNull
    public final RecyclerView rvComment;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvViewAllComments;

    private FragmentQuestionDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutQuestionBinding layoutPost, @NonNull PostWriteCommentBinding layoutWriteComment, @NonNull View lineBelowPostAction, @NonNull G3ProgressBarBinding progressBar, @NonNull RecyclerView rvComment, @NonNull TextView tvViewAllComments) {
        this.rootView = rootView;
        this.layoutPost = layoutPost;
        this.layoutWriteComment = layoutWriteComment;
        this.lineBelowPostAction = lineBelowPostAction;
        this.progressBar = progressBar;
        this.rvComment = rvComment;
        this.tvViewAllComments = tvViewAllComments;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentQuestionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned View is this layout's root; attaching afterwards
        // needs a non-null parent.
        View root = inflater.inflate(com.ixdaro.ecommerce.R.layout.fragment_question_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when one fails the thrown message names that
        // exact view.
        int id = R.id.layout_post;
        View layoutPost = ViewBindings.findChildViewById(rootView, id);
        if (layoutPost != null) {
            // Each included layout's root is handed to its own binding's bind before the next
            // lookup in this method runs.
            LayoutQuestionBinding layoutQuestionBindingBind = LayoutQuestionBinding.bind(layoutPost);
            id = R.id.layout_write_comment;
            View layoutWriteComment = ViewBindings.findChildViewById(rootView, id);
            if (layoutWriteComment != null) {
                PostWriteCommentBinding postWriteCommentBindingBind = PostWriteCommentBinding.bind(layoutWriteComment);
                id = R.id.line_below_post_action;
                View lineBelowPostAction = ViewBindings.findChildViewById(rootView, id);
                if (lineBelowPostAction != null) {
                    id = R.id.progress_bar;
                    View progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        G3ProgressBarBinding g3ProgressBarBindingBind = G3ProgressBarBinding.bind(progressBar);
                        id = R.id.rv_comment;
                        // The cast throws ClassCastException if the view with this ID is not a
                        // RecyclerView, instead of reaching the missing-view error.
                        RecyclerView rvComment = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (rvComment != null) {
                            id = R.id.tv_view_all_comments;
                            TextView tvViewAllComments = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvViewAllComments != null) {
                                // Reached only when all six children exist; the root cast throws
                                // if the layout root is not a ConstraintLayout.
                                return new FragmentQuestionDetailBinding((ConstraintLayout) rootView, layoutQuestionBindingBind, postWriteCommentBindingBind, lineBelowPostAction, g3ProgressBarBindingBind, rvComment, tvViewAllComments);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
