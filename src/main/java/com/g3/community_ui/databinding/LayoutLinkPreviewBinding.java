package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of layout_link_preview: a linked video's thumbnail, title and description. */
public final class LayoutLinkPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivThumnail;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;

    private LayoutLinkPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumnail, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivThumnail = ivThumnail;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLinkPreviewBinding bind(@NonNull View rootView) {
        return new LayoutLinkPreviewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_thumnail),
                rootView.findViewById(R.id.tv_description),
                rootView.findViewById(R.id.tv_title));
    }
}
