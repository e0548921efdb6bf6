/*
 * Holds the progress bar inflated from g3_progress_bar and returns it typed as a ProgressBar.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The view of g3_progress_bar: the screen's loading indicator. */
public final class G3ProgressBarBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    private G3ProgressBarBinding(@NonNull ProgressBar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static G3ProgressBarBinding bind(@NonNull View rootView) {
        // The bar is the root itself, so there are no children to look up, and a root of any other
        // view type throws ClassCastException here.
        return new G3ProgressBarBinding((ProgressBar) rootView);
    }
}
