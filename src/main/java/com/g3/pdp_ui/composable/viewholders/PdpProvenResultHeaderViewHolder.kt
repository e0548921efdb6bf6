/*
 * Shows the proven results' header as one text section, the title over the description, tinted by
 * the payload's on-background colour.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpProvenResultsTitle
import com.g3.core.data.model.pdp.PdpRow
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The proven results' title and description. */
class PdpProvenResultHeaderViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpProvenResultsTitle
        binding.composeView.setContent {
            // Data of another type sets an empty composition, so a recycled holder shows nothing.
            if (data != null) {
                PdpTextSection(
                    title = data.title,
                    body = data.description,
                    textColor = Utils.parseColor(data.payload?.textOnBgColor, Color.Unspecified),
                )
            }
        }
    }
}
