/*
 * Draws the action row under a product's questions: an optional show-more action and a link to all
 * questions that gives their count.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpQuestionFooter
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** Below the questions: more of them while there are more, and all of them. */
class PdpQuestionFooterViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpQuestionFooter
        binding.composeView.setContent {
            // A total of zero, or data of another type, draws nothing.
            if (data != null && data.totalCount > 0) {
                val actions = mutableListOf<Pair<String, () -> Unit>>()
                // Show more comes first, and only while hasMoreQuestions is true.
                if (data.hasMoreQuestions) actions += "Show more" to { onAction(Destination.PDP_SHOW_MORE_QUESTIONS) }
                // This action is always present once the row is drawn; a total of 12 reads "All 12
                // questions" and opens the same questions page as a question item.
                actions += "All ${data.totalCount} questions" to { onAction(Destination.PRODUCT_QUESTION) }
                PdpTextSection(
                    title = null,
                    textColor = Utils.parseColor(data.brandModePayload?.textOnBgColor, Color.Unspecified),
                    actions = actions,
                )
            }
        }
    }
}
