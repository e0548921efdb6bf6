/*
 * Binds layout_user_role, a FrameLayout holding the single text that shows the member's role.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

/** The views of layout_user_role: the member's role badge. */
public final class LayoutUserRoleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvUserRole;

    private LayoutUserRoleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvUserRole) {
        this.rootView = rootView;
        this.tvUserRole = tvUserRole;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUserRoleBinding bind(@NonNull View rootView) {
        // Used by PostProfileViewBinding on its layout_user_role child; the root must be a
        // FrameLayout, and the text is found by id inside it.
        return new LayoutUserRoleBinding((FrameLayout) rootView, rootView.findViewById(R.id.tv_user_role));
    }
}
