/*
 * Shows the labels of a review header's AI reviews as one line of text, tinted with the brand
 * mode's on-background colour.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpReviewHeader
import com.g3.core.data.model.pdp.PdpRow
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The reviews' summary: the labels drawn from them. */
class PdpAISummaryViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpReviewHeader
        binding.composeView.setContent {
            // Items without a label are dropped, and the rest are joined with a middle dot, so
            // labels a, b and c read "a · b · c".
            val labels = data?.aiReviews.orEmpty().mapNotNull { it.label }
            // With no labels, or with data that isn't a PdpReviewHeader, the composition is set
            // empty, so the row draws nothing.
            if (labels.isNotEmpty()) {
                PdpTextSection(
                    title = null,
                    body = labels.joinToString(" \u00b7 "),
                    textColor = Utils.parseColor(data?.brandModePayload?.textOnBgColor, Color.Unspecified),
                )
            }
        }
    }
}
