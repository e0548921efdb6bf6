/*
 * Inflates item_question and keeps its FrameLayout root, with no child views exposed.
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

/** The views of item_question: a question's feed row (a post's row). */
public final class ItemQuestionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemQuestionBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent here but false for attaching means the root's layout params match parent
        // without the root being added yet.
        View root = inflater.inflate(R.layout.item_question, parent, false);
        if (attachToParent) {
            // Here parent is dereferenced, so it must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return new ItemQuestionBinding((FrameLayout) root);
    }
}
