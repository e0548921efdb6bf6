/*
 * Binds a tag selection list item: a ConstraintLayout root with a tag name label, a subtitle and a
 * nested RecyclerView of tags. inflate creates an unattached view tree and passes its root to
 * bind, which finds the three children in order and throws a NullPointerException naming the first
 * one missing.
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

public final class ItemTagSelectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvTags;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTagName;

    private ItemTagSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvTags, @NonNull TextView tvSubtitle, @NonNull TextView tvTagName) {
        this.rootView = rootView;
        this.rvTags = rvTags;
        this.tvSubtitle = tvSubtitle;
        this.tvTagName = tvTagName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemTagSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false in this call so the item's root is returned and bound; the parent
        // receives it afterwards only when asked.
        View root = inflater.inflate(com.ixdaro.ecommerce.R.layout.item_tag_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTagSelectionBinding bind(@NonNull View rootView) {
        // rv_tags and tv_tag_name come from one R class and tv_subtitle from another; id tracks
        // the current lookup either way for the error message.
        int id = com.ixdaro.ecommerce.R.id.rv_tags;
        RecyclerView rvTags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvTags != null) {
            id = R.id.tv_subtitle;
            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle != null) {
                id = com.ixdaro.ecommerce.R.id.tv_tag_name;
                TextView tvTagName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTagName != null) {
                    // The root cast throws ClassCastException if the item layout's root is not a
                    // ConstraintLayout.
                    return new ItemTagSelectionBinding((ConstraintLayout) rootView, rvTags, tvSubtitle, tvTagName);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
