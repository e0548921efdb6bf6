/*
 * Binds the tag selection bottom sheet layout under a ConstraintLayout root: title and subtitle
 * labels, a list of interests, skip and submit controls, a submit row and a progress bar. inflate
 * creates the view tree unattached, optionally adds it to the parent, and passes its root to bind.
 * bind looks up seven children in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that carries that view's resource name.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.g3.community_ui.R;

public final class FragmentTagSelectionBottomSheetBinding implements ViewBinding {
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final ProgressBar g3Progress;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvInterests;
    @NonNull
    public final TextView tvSkip;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    private FragmentTagSelectionBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit, @NonNull ProgressBar g3Progress, @NonNull LinearLayout llSubmit, @NonNull RecyclerView rvInterests, @NonNull TextView tvSkip, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.g3Progress = g3Progress;
        this.rvInterests = rvInterests;
        this.tvSkip = tvSkip;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTagSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is returned and bound; with attachToParent true
        // the parent must not be null.
        View root = inflater.inflate(com.ixdaro.ecommerce.R.layout.fragment_tag_selection_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTagSelectionBottomSheetBinding bind(@NonNull View rootView) {
        // IDs come from two R classes, and id is updated before each lookup so the error message
        // always names the view that was absent.
        int id = com.ixdaro.ecommerce.R.id.btn_submit;
        TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnSubmit != null) {
            id = R.id.g3_progress;
            // Each cast assumes the view type declared in the layout; a mismatch throws
            // ClassCastException rather than the missing-view error.
            ProgressBar g3Progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (g3Progress != null) {
                id = com.ixdaro.ecommerce.R.id.ll_submit;
                // The submit row is checked for presence like the other children, so a layout
                // without it fails to bind.
                LinearLayout llSubmit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llSubmit != null) {
                    id = com.ixdaro.ecommerce.R.id.rv_interests;
                    RecyclerView rvInterests = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (rvInterests != null) {
                        id = com.ixdaro.ecommerce.R.id.tv_skip;
                        TextView tvSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvSkip != null) {
                            id = R.id.tv_subtitle;
                            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvSubtitle != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {
                                    // All seven lookups succeeded; the root cast throws if the
                                    // root is not a ConstraintLayout.
                                    return new FragmentTagSelectionBottomSheetBinding((ConstraintLayout) rootView, btnSubmit, g3Progress, llSubmit, rvInterests, tvSkip, tvSubtitle, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first failed lookup; for example if tv_skip is absent, id still holds
        // tv_skip's value, so the message ends with that resource name and the later lookups never
        // run.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
