/*
 * Holds the static feed screen's views: a TabLayout and a ViewPager2. inflate builds the layout
 * and hands its root to bind, which finds both by id. Nothing in this class links the tabs to the
 * pages, so the code that uses this binding has to do that.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.g3.community_ui.R;
import com.google.android.material.tabs.TabLayout;

/** The views of fragment_g3_static_feed: the feed's tabs over their pages. */
public final class FragmentG3StaticFeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tabLayoutStaticFeed;
    @NonNull
    public final ViewPager2 viewPagerStaticFeed;

    private FragmentG3StaticFeedBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayoutStaticFeed, @NonNull ViewPager2 viewPagerStaticFeed) {
        this.rootView = rootView;
        this.tabLayoutStaticFeed = tabLayoutStaticFeed;
        this.viewPagerStaticFeed = viewPagerStaticFeed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentG3StaticFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the parent only lends layout parameters. With attachToParent
        // true the root is added below, and the parent must be non-null.
        View root = inflater.inflate(com.ixdaro.ecommerce.R.layout.fragment_g3_static_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentG3StaticFeedBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentG3StaticFeedBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tab_layout_static_feed),
                rootView.findViewById(R.id.view_pager_static_feed));
    }
}
