/*
 * Shows the first coupon of a product's dynamic offer, titled by its name or else its code, with
 * up to two actions: applying it and seeing more offers.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpDynamicOffer
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The product's offer coupon: its name and description, applied with a tap while the product is in stock, and the other offers when there are more. */
class PdpDynamicOfferViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val offer = row.data as? PdpDynamicOffer
        // Null coupons are dropped before the first is picked, so a list of [null, c1, c2] shows
        // c1 and still counts two coupons.
        val coupons = offer?.dynamicOffer?.coupons.orEmpty().filterNotNull()
        val coupon = coupons.firstOrNull()
        binding.composeView.setContent {
            if (coupon != null) {
                val actions = mutableListOf<Pair<String, () -> Unit>>()
                // Apply appears only when isInStock is true; a null stock flag hides it.
                if (offer?.isInStock == true) actions += "Apply" to { onAction(Destination.PDP_APPLY_COUPON) }
                // More offers needs at least two non-null coupons.
                if (coupons.size > 1) actions += "More offers" to { onAction(Destination.PDP_MORE_OFFERS) }
                PdpTextSection(
                    title = coupon.couponName ?: coupon.couponCode,
                    body = coupon.couponDescription,
                    textColor = Utils.parseColor(offer?.brandModePayload?.textOnBgColor, Color.Unspecified),
                    actions = actions,
                )
            }
        }
    }
}
