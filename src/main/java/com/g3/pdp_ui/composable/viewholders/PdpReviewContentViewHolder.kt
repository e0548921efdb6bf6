/*
 * Draws one review in a column: the star rating and title over the review text, tinted by the
 * review's theme colour, then a row of the review's photos when it has any. A tapped photo asks to
 * view that review's images.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.review.ProductReviewResponse
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpImageRow
import com.g3.pdp_ui.composable.PdpReviewImageActionData
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** One review: its rating, title, text and who wrote it, with its photos (a photo opens that review's images). */
class PdpReviewContentViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val review = row.data as? ProductReviewResponse
        binding.composeView.setContent {
            if (review != null) {
                Column {
                    // A null rating shows as 0 and a null title as nothing, e.g. rating 4 with
                    // title "Nice" reads "★ 4  Nice".
                    PdpTextSection(
                        title = "\u2605 ${review.rating ?: 0}  ${review.reviewTitle.orEmpty()}",
                        body = review.reviewContent,
                        textColor = Utils.parseColor(review.g3Theme?.textOnBgColor, Color.Unspecified),
                    )
                    val images = review.meta?.images.orEmpty()
                    // Without photos the image row is left out.
                    if (images.isNotEmpty()) {
                        // Sent with isImageReview true, the tapped index and the review id, where
                        // the all-customers photo row sends false and no id.
                        PdpImageRow(images) { index ->
                            onAction(
                                Destination.PDP_VIEW_REVIEW_IMAGE,
                                PdpReviewImageActionData(isImageReview = true, index = index, reviewId = review.reviewId)
                            )
                        }
                    }
                }
            }
        }
    }
}
