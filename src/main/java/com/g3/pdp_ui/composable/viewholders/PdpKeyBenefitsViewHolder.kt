/*
 * Shows a product's key benefits as one text section, the title over the description, tinted with
 * the brand payload's on-background colour.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpKeyBenefits
import com.g3.core.data.model.pdp.PdpRow
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The product's key benefits: a title and its text. */
class PdpKeyBenefitsViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpKeyBenefits
        binding.composeView.setContent {
            // Data of another type sets an empty composition, which clears what a recycled holder
            // showed before.
            if (data != null) {
                PdpTextSection(
                    title = data.title,
                    body = data.description,
                    textColor = Utils.parseColor(data.brandPayload?.textOnBgColor, Color.Unspecified),
                )
            }
        }
    }
}
