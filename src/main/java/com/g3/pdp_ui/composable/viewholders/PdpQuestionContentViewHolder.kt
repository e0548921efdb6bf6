/*
 * Draws one question and its answer through PdpQuestionContentItem, wrapped in a box that can be
 * tapped.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import com.g3.core.data.model.pdp.PdpQuestionContent
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpQuestionContentItem
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** One question and its answer, drawn by PdpQuestionContentItem; a tap opens the product's questions. */
class PdpQuestionContentViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val content = row.data as? PdpQuestionContent
        binding.composeView.setContent {
            // Data of another type sets an empty composition.
            if (content != null) {
                // A tap anywhere on the item asks for the product's questions page, not for this
                // question alone, and the destination carries default action data.
                Box(modifier = Modifier.clickable { onAction(Destination.PRODUCT_QUESTION) }) {
                    PdpQuestionContentItem(content)
                }
            }
        }
    }
}
