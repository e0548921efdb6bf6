/*
 * Inflates item_poll and keeps its LinearLayout root, with no child views exposed.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of item_poll: a poll's feed row. */
public final class ItemPollBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemPollBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here stops inflate from attaching, but parent still supplies the layout params
        // the root is built with.
        View root = inflater.inflate(R.layout.item_poll, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, so a null parent with attachToParent true throws
            // NullPointerException.
            parent.addView(root);
        }
        return new ItemPollBinding((LinearLayout) root);
    }
}
