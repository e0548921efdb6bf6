/*
 * Passes the row's shades to PdpShadeSelection and turns its callbacks into page actions: picking
 * a shade and showing all shades.
 */
package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpShades
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpSelectShadeActionData
import com.g3.pdp_ui.composable.PdpShadeSelection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The product's shades, drawn by PdpShadeSelection: a shade picked loads its page, and all shades can be shown. */
class PdpShadeViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        // Data of another type is passed on as null.
        val shades = row.data as? PdpShades
        binding.composeView.setContent {
            // A picked shade is sent with its URL, id and sku; a shade without a url manager or
            // URL sends an empty URL.
            PdpShadeSelection(
                shades = shades,
                onShadeSelected = { shade ->
                    onAction(
                        Destination.PDP_SELECT_SHADE,
                        PdpSelectShadeActionData(shade.urlManager?.url.orEmpty(), shade.id, shade.sku)
                    )
                },
                onShowAll = { onAction(Destination.PDP_SHOW_ALL_SHADES) },
            )
        }
    }
}
