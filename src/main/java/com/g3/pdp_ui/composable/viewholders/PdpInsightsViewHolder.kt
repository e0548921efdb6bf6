/*
 * Passes the row's insight data to PdpInsights in the holder's compose view.
 */
package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PDPInsight
import com.g3.pdp_ui.composable.PdpInsights
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The insights row, drawn by PdpInsights (nothing without insights). */
class PdpInsightsViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        // Data of another type is passed on as null, leaving PdpInsights to handle it.
        val data = row.data as? PDPInsight
        binding.composeView.setContent {
            PdpInsights(items = data)
        }
    }
}
