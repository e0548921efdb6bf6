/*
 * Binds post_details_view and holds its two texts: the post's date and the be-the-first prompt.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views of post_details_view: the post's date and the be-the-first prompt. */
public final class PostDetailsViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvBeTheFirst;
    @NonNull
    public final TextView tvDate;

    private PostDetailsViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBeTheFirst, @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.tvBeTheFirst = tvBeTheFirst;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostDetailsViewBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, as LayoutQuestionBinding's layout_post_details child;
        // both texts use ids from a resource class other than com.g3.community_ui.R.
        return new PostDetailsViewBinding((LinearLayout) rootView,
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_be_the_first),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_date));
    }
}
