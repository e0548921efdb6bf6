/*
 * Shows a combo's header as one title giving its product count, tinted with the brand mode's
 * on-background colour.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpBundleProductHeader
import com.g3.core.data.model.pdp.PdpRow
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The combo's header: how many products it holds. */
class PdpBundleProductHeaderViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpBundleProductHeader
        binding.composeView.setContent {
            // Data of any other type leaves the composition empty; a count of 3 reads "3 products
            // in this combo".
            if (data != null) {
                PdpTextSection(
                    title = "${data.productCount} products in this combo",
                    textColor = Utils.parseColor(data.brandModePayload?.textOnBgColor, Color.Unspecified),
                )
            }
        }
    }
}
