/*
 * Passes the row's product details to PdpDetailLayout and turns its click callback into a
 * read-more request.
 */
package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpProductDetails
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpDetailLayout
import com.g3.pdp_ui.composable.PdpProductDetailsActionData
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The product's details, drawn by PdpDetailLayout; 'read more' opens the details at the tab tapped. */
class PdpProductDetailsViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        // Data of another type becomes null and is still passed on.
        val details = row.data as? PdpProductDetails
        binding.composeView.setContent {
            // The tab reported by PdpDetailLayout goes into PdpProductDetailsActionData, so the
            // details open on the tab that was tapped.
            PdpDetailLayout(details = details, onClick = { tab ->
                onAction(Destination.PDP_PRODUCT_DETAILS_READ_MORE, PdpProductDetailsActionData(tab))
            })
        }
    }
}
