/*
 * Binds layout_retry and holds its message text and its retry control.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views of layout_retry: what failed and the retry button. */
public final class LayoutRetryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as TextView rather than Button, so only TextView calls are available on the retry
     * control.
     */
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final TextView tvMessage;

    private LayoutRetryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRetry, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRetryBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout; both children are looked up by ids from a resource
        // class other than com.g3.community_ui.R.
        return new LayoutRetryBinding((LinearLayout) rootView,
                rootView.findViewById(com.ixdaro.ecommerce.R.id.btn_retry),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_message));
    }
}
