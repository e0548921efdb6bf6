/*
 * Binding for a tag item layout whose root is a single TextView, so the root and tagTextView are
 * the same object. There are no children to look up; bind only checks for null and casts.
 */
package com.g3.community_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;

import java.util.Objects;

public final class ItemTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tagTextView;

    private ItemTagBinding(@NonNull TextView rootView, @NonNull TextView tagTextView) {
        this.rootView = rootView;
        this.tagTextView = tagTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parameter named root is the parent: the view is inflated unattached and added by
        // hand only when attachToRoot is true, which then needs a non-null root.
        View view = inflater.inflate(com.ixdaro.ecommerce.R.layout.item_tag, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTagBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        TextView textView = (TextView) rootView;
        return new ItemTagBinding(textView, textView);
    }
}
