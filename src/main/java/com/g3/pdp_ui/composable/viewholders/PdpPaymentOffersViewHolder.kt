/*
 * Passes the row's payment offer to PdpPaymentOffers and turns its toggle callback into a request
 * for the payment offer bottom sheet.
 */
package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PDPPaymentOffer
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PaymentOfferActionData
import com.g3.pdp_ui.composable.PdpPaymentOffers
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The payment offers, drawn by PdpPaymentOffers; a tapped offer opens the offers sheet. */
class PdpPaymentOffersViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val offer = row.data as? PDPPaymentOffer
        binding.composeView.setContent {
            // The sheet request carries a PaymentOfferActionData built with its defaults; the
            // holder adds nothing from the offer.
            PdpPaymentOffers(offer = offer, onToggle = { onAction(Destination.PAYMENT_OFFER_BOTTOM_SHEET, PaymentOfferActionData()) })
        }
    }
}
