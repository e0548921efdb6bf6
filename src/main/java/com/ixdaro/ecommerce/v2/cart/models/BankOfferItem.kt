package com.ixdaro.ecommerce.v2.cart.models

/** One bank offer as the offers banner and the all-offers sheet list it: its id and its text. */
data class BankOfferItem(
    val offerId: String? = null,
    val offerText: String? = null
)

/** The applicable offers of a bank-offer answer, each by its best offer. */
fun List<BankOfferResponse>?.toBankOfferItems(): List<BankOfferItem> =
    orEmpty().filter { it.isApplicable }.mapNotNull { it.bestOffer }.map { BankOfferItem(it.offerId, it.description) }
