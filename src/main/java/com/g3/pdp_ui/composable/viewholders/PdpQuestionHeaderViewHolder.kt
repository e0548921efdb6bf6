/*
 * Draws the fixed 'Questions & Answers' title, with an 'Ask a question' action only when the
 * header's isShowAsk is true.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpQuestionHeader
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The questions' header, with asking a question when the page allows it. */
class PdpQuestionHeaderViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpQuestionHeader
        binding.composeView.setContent {
            // Drawn even when the data isn't a PdpQuestionHeader: the title still shows, with no
            // ask action, and a null colour is passed to Utils.parseColor.
            PdpTextSection(
                title = "Questions & Answers",
                textColor = Utils.parseColor(data?.brandModePayload?.textOnBgColor, Color.Unspecified),
                actions = if (data?.isShowAsk == true) listOf("Ask a question" to { onAction(Destination.PDP_ASK_QUESTION) }) else emptyList(),
            )
        }
    }
}
