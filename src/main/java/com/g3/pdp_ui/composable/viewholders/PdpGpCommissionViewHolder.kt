/*
 * Hands the row's commission response to PdpGpCommission inside the holder's compose view.
 */
package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
import com.g3.pdp_ui.composable.PdpGpCommission
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The good points commission row, drawn by PdpGpCommission (nothing without a commission). */
class PdpGpCommissionViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        // Data of another type becomes null and is still passed on, so PdpGpCommission decides
        // what a missing response draws.
        val data = row.data as? ProductCommissionResponse
        binding.composeView.setContent {
            PdpGpCommission(productCommissionResonse = data)
        }
    }
}
