/*
 * Inflates or binds item_poll_option and holds its five child views: a bar for the option's share,
 * the option and percentage texts, and two marks. inflate ends in bind, so both paths look up the
 * children the same way.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of item_poll_option: one option of a poll, its share of the votes and its marks. */
public final class ItemPollOptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * A ProgressBar rather than a text, so the option's share is drawn as a filled bar.
     */
    @NonNull
    public final ProgressBar progressOption;
    /**
     * Typed as a plain View, so only generic view calls such as visibility or background apply
     * without a cast.
     */
    @NonNull
    public final View selectionIndicator;
    @NonNull
    public final TextView tvOption;
    @NonNull
    public final TextView tvPercentage;
    @NonNull
    public final ImageView votedIndicator;

    private ItemPollOptionBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressOption,
            @NonNull View selectionIndicator, @NonNull TextView tvOption, @NonNull TextView tvPercentage,
            @NonNull ImageView votedIndicator) {
        this.rootView = rootView;
        this.progressOption = progressOption;
        this.selectionIndicator = selectionIndicator;
        this.tvOption = tvOption;
        this.tvPercentage = tvPercentage;
        this.votedIndicator = votedIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPollOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root takes parent's layout params; a true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_poll_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPollOptionBinding bind(@NonNull View rootView) {
        // Each child is found by id in the root's subtree, using ids from a resource class other
        // than com.g3.community_ui.R.
        return new ItemPollOptionBinding((FrameLayout) rootView,
                rootView.findViewById(com.ixdaro.ecommerce.R.id.progress_option),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.selection_indicator),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_option),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_percentage),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.voted_indicator));
    }
}
