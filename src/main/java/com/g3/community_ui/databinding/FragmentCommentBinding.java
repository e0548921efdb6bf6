/*
 * Holds the views of the comment screen's layout, so the fragment does not look them up itself.
 * inflate builds the layout and hands its root to bind, which finds the post text, the comment
 * list and the included write-comment layout by id. The included layout is wrapped in its own
 * binding, so its inner views are reached through layoutWriteComment.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of fragment_comment: the post's text, its answers and the box to add one. */
public final class FragmentCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PostWriteCommentBinding layoutWriteComment;
    @NonNull
    public final RecyclerView rvComment;
    @NonNull
    public final TextView tvPostText;

    private FragmentCommentBinding(@NonNull LinearLayout rootView, @NonNull PostWriteCommentBinding layoutWriteComment, @NonNull RecyclerView rvComment, @NonNull TextView tvPostText) {
        this.rootView = rootView;
        this.layoutWriteComment = layoutWriteComment;
        this.rvComment = rvComment;
        this.tvPostText = tvPostText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the parent only supplies layout parameters. Attaching happens
        // below, and with attachToParent true the parent must not be null.
        View root = inflater.inflate(com.ixdaro.ecommerce.R.layout.fragment_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCommentBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentCommentBinding((LinearLayout) rootView,
                PostWriteCommentBinding.bind(rootView.findViewById(R.id.layout_write_comment)),
                rootView.findViewById(R.id.rv_comment),
                rootView.findViewById(R.id.tv_post_text));
    }
}
