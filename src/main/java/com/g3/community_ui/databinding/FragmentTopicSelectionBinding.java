/*
 * Holds the topic selection screen's views. inflate builds the layout and hands its root to bind,
 * which finds the content layout, back button, topic list, greeting and subtitle by id. bind
 * passes them to the private constructor in its parameter order. The root is a FrameLayout, and
 * contentLayout is a separate LinearLayout inside it.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of fragment_topic_selection: the greeting, the hint and the topics' grid. */
public final class FragmentTopicSelectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView rvTopics;
    @NonNull
    public final TextView tvGreeting;
    @NonNull
    public final TextView tvSubtitle;

    /**
     * tvGreeting and tvSubtitle share a type, so bind must pass them in this order. Swapping them
     * compiles but shows each text in the other's view.
     */
    private FragmentTopicSelectionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
            @NonNull ImageView ivBack, @NonNull RecyclerView rvTopics, @NonNull TextView tvGreeting,
            @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivBack = ivBack;
        this.rvTopics = rvTopics;
        this.tvGreeting = tvGreeting;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTopicSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the parent only lends layout parameters. With attachToParent
        // true the root is added below, and the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_topic_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTopicSelectionBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new FragmentTopicSelectionBinding((FrameLayout) rootView,
                rootView.findViewById(com.ixdaro.ecommerce.R.id.content_layout),
                rootView.findViewById(R.id.iv_back),
                rootView.findViewById(R.id.rv_topics),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_greeting),
                rootView.findViewById(R.id.tv_subtitle));
    }
}
