/*
 * Holds the media detail screen's views. inflate builds the layout and hands its root to bind,
 * which wraps the included profile header in its own binding and finds the image slider by id. The
 * header's inner views are therefore reached through layoutProfileView, not through this class.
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
import com.g3.community_ui.util.customview.imageslider.ImageSlider;

/** The views of fragment_media_details: the author's header over the media pages. */
public final class FragmentMediaDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PostProfileViewBinding layoutProfileView;
    @NonNull
    public final ImageSlider mediaSlider;

    private FragmentMediaDetailsBinding(@NonNull LinearLayout rootView, @NonNull PostProfileViewBinding layoutProfileView,
            @NonNull ImageSlider mediaSlider) {
        this.rootView = rootView;
        this.layoutProfileView = layoutProfileView;
        this.mediaSlider = mediaSlider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMediaDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the parent only lends layout parameters. With attachToParent
        // true the root is added below, and the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_media_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaDetailsBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentMediaDetailsBinding((LinearLayout) rootView,
                PostProfileViewBinding.bind(rootView.findViewById(R.id.layout_profile_view)),
                rootView.findViewById(R.id.media_slider));
    }
}
