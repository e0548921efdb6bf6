package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload

/** The payment offers row of the product page: its heading and the bank offers, in the brand's colours. */
data class PDPPaymentOffer(
    val title: String? = null,
    val subtitle: String? = null,
    val descriptions: List<PDPPaymentOfferDescription> = emptyList(),
    val brandModePayload: BrandModePayload? = null,
)

/** One bank offer: the bank's logo, its name, the saving and the offer's terms. */
data class PDPPaymentOfferDescription(
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val brandModePayload: BrandModePayload? = null,
)
