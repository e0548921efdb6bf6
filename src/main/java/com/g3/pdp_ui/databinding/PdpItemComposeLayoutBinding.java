/*
 * Wraps a layout whose root is itself the ComposeView: bind casts the root and passes it both as
 * rootView and as composeView, so the two fields hold the same view and getRoot returns it.
 */
package com.g3.pdp_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.g3.pdp_ui.R;

/** The views of pdp_item_compose_layout: the compose view a product page row is drawn in. */
public final class PdpItemComposeLayoutBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;
    @NonNull
    public final ComposeView composeView;

    private PdpItemComposeLayoutBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static PdpItemComposeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdpItemComposeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so parent can still supply layout params, then adds
        // the view to parent itself only when asked.
        View root = inflater.inflate(R.layout.pdp_item_compose_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdpItemComposeLayoutBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the given view is not a ComposeView.
        ComposeView composeView = (ComposeView) rootView;
        return new PdpItemComposeLayoutBinding(composeView, composeView);
    }
}
