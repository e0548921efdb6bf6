package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload

/** The key benefits row of the product page: its heading and text, in the brand's colours. */
data class PdpKeyBenefits(
    val title: String,
    val description: String,
    val brandPayload: BrandModePayload?,
)

/** The finer details row of the product page: its heading and text, in the brand's colours. */
data class PdpFinerDetails(
    val title: String,
    val description: String,
    val brandPayload: BrandModePayload?,
)
