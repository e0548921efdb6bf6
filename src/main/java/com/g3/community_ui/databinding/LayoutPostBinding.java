/*
 * Binds layout_post, which is a featured button plus a nested question binding, so a post reuses
 * the whole view tree of layout_question.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of layout_post: a post's featured mark over the post's views (layout_question's). */
public final class LayoutPostBinding implements ViewBinding {
    /**
     * Kept as a plain View, so the root's concrete type is never checked or cast.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final Button btnFeatured;
    @NonNull
    public final LayoutQuestionBinding layoutPost;

    private LayoutPostBinding(@NonNull View rootView, @NonNull Button btnFeatured, @NonNull LayoutQuestionBinding layoutPost) {
        this.rootView = rootView;
        this.btnFeatured = btnFeatured;
        this.layoutPost = layoutPost;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPostBinding bind(@NonNull View rootView) {
        // The layout_post child is bound as a LayoutQuestionBinding, which in turn casts it to
        // LinearLayout and binds its own nested layouts.
        return new LayoutPostBinding(rootView, rootView.findViewById(com.ixdaro.ecommerce.R.id.btn_featured),
                LayoutQuestionBinding.bind(rootView.findViewById(R.id.layout_post)));
    }
}
