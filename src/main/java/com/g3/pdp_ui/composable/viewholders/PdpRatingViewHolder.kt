/*
 * Shows the reviews' header: a star with the average rating as title, the review count as body,
 * and actions to write a review and to see all reviews.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpReviewHeader
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The reviews' header: the average rating and the review count, with writing a review and all reviews. */
class PdpRatingViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpReviewHeader
        binding.composeView.setContent {
            // Data of another type sets an empty composition.
            if (data != null) {
                // A missing rating shows as 0.0, so a header with no rating and 15 reviews reads
                // "★ 0.0" over "15 reviews".
                PdpTextSection(
                    title = "\u2605 ${data.rating?.getAvgRating() ?: 0.0}",
                    body = "${data.totalReviewCount} reviews",
                    textColor = Utils.parseColor(data.brandModePayload?.textOnBgColor, Color.Unspecified),
                    actions = listOf(
                        "Write a review" to { onAction(Destination.PDP_WRITE_REVIEW) },
                        "All reviews" to { onAction(Destination.PDP_ALL_REVIEWS) },
                    ),
                )
            }
        }
    }
}
