/*
 * Draws a personalized widget row in the holder's compose view: its title, then one text section
 * per item, with the item's name over its description.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.foundation.layout.Column
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The experts' reviews of the product: the widget's title, then each expert's name and words. */
class ExpertReviewsViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        // Returns before setContent when the data isn't a PersonalizedWidget, so a recycled holder
        // keeps whatever it showed last.
        val widget = row.data as? PersonalizedWidget ?: return
        binding.composeView.setContent {
            Column {
                PdpTextSection(title = widget.title)
                widget.items.orEmpty().forEach { PdpTextSection(title = it.name, body = it.description) }
            }
        }
    }
}
