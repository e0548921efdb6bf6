/*
 * Draws one product of a combo bundle: the product's name over the picked shade's name, tinted
 * with the brand colour, and a 'Select shade' action. The action sends the combo variant
 * destination with the row's adapter position, the selected child's id and the product id, which
 * tell the page which combo slot to change.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpBundleProductContent
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpBundleProductActionData
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** One product of the combo: its name and the shade picked; a tap picks its shade (the row's index in the page). */
class PdpBundleProductContentViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpBundleProductContent
        binding.composeView.setContent {
            if (data != null) {
                // The first child marked selected; when none is, selectedComboProductID goes out
                // as null.
                val selected = data.product.comboChildProducts.firstOrNull { it.isSelected }
                PdpTextSection(
                    title = data.product.name,
                    body = data.selectedShadeName,
                    textColor = Utils.parseColor(data.brandModePayload?.textOnBgColor, Color.Unspecified),
                    actions = listOf("Select shade" to {
                        // position is captured at bind time, so the index sent is where the row
                        // sat when it was last bound.
                        onAction(
                            Destination.COMBO_PRODUCT_VARIANT_0,
                            PdpBundleProductActionData(
                                indexOfComboProduct = position,
                                selectedComboProductID = selected?.id,
                                productId = data.product.id,
                            )
                        )
                    }),
                )
            }
        }
    }
}
