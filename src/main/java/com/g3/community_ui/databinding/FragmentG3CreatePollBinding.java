/*
 * Holds the views of the create-poll layout. inflate builds it and passes the root to bind, which
 * finds each view by id and hands them to the private constructor in its parameter order. The
 * toolbar is an included layout wrapped in its own binding, so its back button, title and post
 * button are reached through toolbar. The poll's options and the topics are two separate
 * RecyclerViews.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of fragment_g3_create_poll: the toolbar, the question, its options and the topics. */
public final class FragmentG3CreatePollBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etQuestion;
    @NonNull
    public final ImageView ivUserProfile;
    @NonNull
    public final RecyclerView rvOptions;
    @NonNull
    public final RecyclerView rvTopics;
    @NonNull
    public final G3CreatePostToolbarBinding toolbar;
    @NonNull
    public final TextView tvAddOption;
    @NonNull
    public final TextView tvSelectTopic;

    /**
     * The arguments are positional, so bind must pass them in this order. Several share a type,
     * for example the two RecyclerViews and the two TextViews, and swapping those still compiles
     * but wires the wrong views.
     */
    private FragmentG3CreatePollBinding(@NonNull LinearLayout rootView, @NonNull EditText etQuestion,
            @NonNull ImageView ivUserProfile, @NonNull RecyclerView rvOptions, @NonNull RecyclerView rvTopics,
            @NonNull G3CreatePostToolbarBinding toolbar, @NonNull TextView tvAddOption,
            @NonNull TextView tvSelectTopic) {
        this.rootView = rootView;
        this.etQuestion = etQuestion;
        this.ivUserProfile = ivUserProfile;
        this.rvOptions = rvOptions;
        this.rvTopics = rvTopics;
        this.toolbar = toolbar;
        this.tvAddOption = tvAddOption;
        this.tvSelectTopic = tvSelectTopic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentG3CreatePollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the parent only supplies layout parameters. When attachToParent
        // is true, the root is added below and the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_g3_create_poll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentG3CreatePollBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentG3CreatePollBinding((LinearLayout) rootView,
                rootView.findViewById(com.ixdaro.ecommerce.R.id.et_question),
                rootView.findViewById(R.id.iv_user_profile),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.rv_options),
                rootView.findViewById(R.id.rv_topics),
                G3CreatePostToolbarBinding.bind(rootView.findViewById(R.id.toolbar)),
                rootView.findViewById(R.id.tv_add_option),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_select_topic));
    }
}
