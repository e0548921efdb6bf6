package com.g3.pdp_ui.composable.viewholders

import androidx.compose.foundation.layout.Column
import com.g3.core.data.model.pdp.PdpReviewHeader
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpImageRow
import com.g3.pdp_ui.composable.PdpReviewImageActionData
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The customers' photos of all reviews; a photo opens the image reviews, and all of them can be listed. */
class PdpReviewCustomersViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpReviewHeader
        val images = data?.customerReviews.orEmpty().flatMap { it.meta?.images.orEmpty() }
        binding.composeView.setContent {
            if (images.isNotEmpty()) {
                Column {
                    PdpImageRow(images) { index ->
                        // all image reviews, opened at this photo
                        onAction(Destination.PDP_VIEW_REVIEW_IMAGE, PdpReviewImageActionData(isImageReview = false, index = index))
                    }
                    PdpTextSection(title = null, actions = listOf("All photos" to { onAction(Destination.PDP_ALL_IMAGE_REVIEWS) }))
                }
            }
        }
    }
}
