/*
 * Shows one proven result as a text section, with the percentage text as title over the result's
 * title, tinted by the payload's on-background colour.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpProvenResultsItems
import com.g3.core.data.model.pdp.PdpRow
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** One proven result: its percentage and what it says. */
class PdpProvenResultContentViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpProvenResultsItems
        binding.composeView.setContent {
            // Data of another type sets an empty composition, so a recycled holder shows nothing.
            if (data != null) {
                PdpTextSection(
                    title = data.percentageText,
                    body = data.title,
                    textColor = Utils.parseColor(data.payload?.textOnBgColor, Color.Unspecified),
                )
            }
        }
    }
}
