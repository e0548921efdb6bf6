package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * A payment method's best offer as the bank-offer answer gives it: its title and description, code and id, the
 * discount and the amount left to pay with it ([finalAmount]), and for a wallet or net banking the offers per wallet
 * or bank code. [isApplicable] tells whether it applies to this cart.
 */
data class BestOffer(
    @SerializedName("offerTitle")
    val offerTitle: String? = null,
    @SerializedName("isApplicable")
    val isApplicable: Boolean = false,
    @SerializedName("offerCode")
    val offerCode: String? = null,
    @SerializedName("offerDescription")
    val offerDescription: String? = null,
    @SerializedName("offerId")
    val offerId: String? = null,
    @SerializedName("paymentMethodCode")
    val paymentMethodCode: String? = null,
    @SerializedName("discountAmount")
    val discountAmount: Double? = null,
    @SerializedName("finalAmount")
    val finalAmount: String? = null,
    @SerializedName("walletOffers")
    val walletOffers: List<BestOffer>? = null,
    @SerializedName("netBankingOffers")
    val netBankingOffers: List<BestOffer>? = null
) {
    /** The text shown beside the method: the description, else the title. */
    val description: String?
        get() = offerDescription ?: offerTitle

    fun getAmount(): Double? = discountAmount

    /** The offer of the wallet [code], if it has one. */
    fun getWalletOffer(code: String): BestOffer? = walletOffers?.firstOrNull { it.paymentMethodCode == code }

    /** The offer of the bank [code] for net banking, if it has one. */
    fun getNetBankingOffer(code: String): BestOffer? = netBankingOffers?.firstOrNull { it.paymentMethodCode == code }
}
