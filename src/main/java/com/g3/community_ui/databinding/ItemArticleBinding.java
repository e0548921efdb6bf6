/*
 * Inflates item_article and keeps its FrameLayout root; the row exposes no child views, only the
 * root.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of item_article: an article's feed row (a post's row). */
public final class ItemArticleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemArticleBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root layout params suited to parent, and
        // adding it to parent is left to the next step.
        View root = inflater.inflate(R.layout.item_article, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return new ItemArticleBinding((FrameLayout) root);
    }
}
