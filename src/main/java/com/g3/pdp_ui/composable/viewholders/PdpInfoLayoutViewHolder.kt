package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpInfoData
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpInfoLayout
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The product's name, rating and prices, drawn by PdpInfoLayout: the rating scrolls to the reviews, the glamm club parts open its pricing. */
class PdpInfoLayoutViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PdpInfoData
        binding.composeView.setContent {
            PdpInfoLayout(
                data = data,
                onRatingClick = { onAction(Destination.PDP_SCROLL_TO_RATING) },
                onGcStripClick = { onAction(Destination.GC_PRICING_INFO) },
                onGcClick = { onAction(Destination.GC_PRICING_INFO) },
            )
        }
    }
}
