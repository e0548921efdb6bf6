/*
 * Draws the action row under the reviews: view all reviews every time, then write a review when
 * the footer says a rating may be posted.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpReviewFooter
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** Below the reviews: all reviews, and writing one once the user may rate the product. */
class PdpReviewFooterViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpReviewFooter
        binding.composeView.setContent {
            // View all reviews is added first, so it stays even when the data isn't a
            // PdpReviewFooter.
            val actions = mutableListOf<Pair<String, () -> Unit>>("View all reviews" to { onAction(Destination.PDP_ALL_REVIEWS) })
            // A null or false isReadyToPostRating leaves this action out.
            if (data?.isReadyToPostRating == true) actions += "Write a review" to { onAction(Destination.PDP_WRITE_REVIEW) }
            PdpTextSection(
                title = null,
                textColor = Utils.parseColor(data?.brandModePayload?.textOnBgColor, Color.Unspecified),
                actions = actions,
            )
        }
    }
}
