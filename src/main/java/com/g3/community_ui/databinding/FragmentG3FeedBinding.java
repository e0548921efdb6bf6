/*
 * Holds the feed screen's views: the root and the one list of rows. inflate builds the layout and
 * passes the root to bind, which finds the list by id.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of fragment_g3_feed: the feed's rows. */
public final class FragmentG3FeedBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView rvFeed;

    private FragmentG3FeedBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvFeed) {
        this.rootView = rootView;
        this.rvFeed = rvFeed;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentG3FeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout parameters. With attachToParent
        // true the root is added below, so the parent must then be non-null.
        View root = inflater.inflate(com.ixdaro.ecommerce.R.layout.fragment_g3_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentG3FeedBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new FragmentG3FeedBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.rv_feed));
    }
}
