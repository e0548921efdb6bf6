/*
 * Binds layout_question, the body shared by questions and posts, into direct views plus four
 * nested bindings for the details, reactions, link preview and author profile. bind first builds
 * each nested binding from the child with its id, and then passes everything to the constructor.
 * LayoutPostBinding reaches this class through its layout_post child.
 */
package com.g3.community_ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.g3.community_ui.R;
import com.g3.community_ui.util.customview.imageslider.ImageSlider;

/** The views of layout_question: the author, the question with its media, link, topic and products, its date and reactions. */
public final class LayoutQuestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Nested bindings give access to each included layout's own views, for example
     * layoutProfileView.tvAuthorName.
     */
    @NonNull
    public final PostDetailsViewBinding layoutPostDetails;
    @NonNull
    public final PostReactionViewBinding layoutPostReaction;
    @NonNull
    public final LayoutLinkPreviewBinding layoutPreview;
    @NonNull
    public final PostProfileViewBinding layoutProfileView;
    /**
     * An ImageSlider from this module's custom views, found like any other child.
     */
    @NonNull
    public final ImageSlider mediaSlider;
    /**
     * bind only finds this list; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView rvProducts;
    @NonNull
    public final TextView tvLabelProductAdded;
    /**
     * Found through an id from a resource class other than com.g3.community_ui.R, unlike most ids
     * here.
     */
    @NonNull
    public final TextView tvPinned;
    @NonNull
    public final TextView tvPostText;
    @NonNull
    public final TextView tvTopic;

    private LayoutQuestionBinding(@NonNull LinearLayout rootView, @NonNull PostDetailsViewBinding layoutPostDetails, @NonNull PostReactionViewBinding layoutPostReaction, @NonNull LayoutLinkPreviewBinding layoutPreview, @NonNull PostProfileViewBinding layoutProfileView, @NonNull ImageSlider mediaSlider, @NonNull RecyclerView rvProducts, @NonNull TextView tvLabelProductAdded, @NonNull TextView tvPinned, @NonNull TextView tvPostText, @NonNull TextView tvTopic) {
        this.rootView = rootView;
        this.layoutPostDetails = layoutPostDetails;
        this.layoutPostReaction = layoutPostReaction;
        this.layoutPreview = layoutPreview;
        this.layoutProfileView = layoutProfileView;
        this.mediaSlider = mediaSlider;
        this.rvProducts = rvProducts;
        this.tvLabelProductAdded = tvLabelProductAdded;
        this.tvPinned = tvPinned;
        this.tvPostText = tvPostText;
        this.tvTopic = tvTopic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuestionBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the four nested binds run first in this
        // order, and a wrong root type in any of them throws before this object exists.
        return new LayoutQuestionBinding((LinearLayout) rootView,
                PostDetailsViewBinding.bind(rootView.findViewById(R.id.layout_post_details)),
                PostReactionViewBinding.bind(rootView.findViewById(R.id.layout_post_reaction)),
                LayoutLinkPreviewBinding.bind(rootView.findViewById(R.id.layout_preview)),
                PostProfileViewBinding.bind(rootView.findViewById(R.id.layout_profile_view)),
                rootView.findViewById(R.id.media_slider),
                rootView.findViewById(R.id.rv_products),
                rootView.findViewById(R.id.tv_label_product_added),
                rootView.findViewById(com.ixdaro.ecommerce.R.id.tv_pinned),
                rootView.findViewById(R.id.tv_post_text),
                rootView.findViewById(R.id.tv_topic));
    }
}
