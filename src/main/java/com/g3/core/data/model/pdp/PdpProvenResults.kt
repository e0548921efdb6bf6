package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload

/** The heading row of the product page's proven results. */
data class PdpProvenResultsTitle(
    val title: String,
    val description: String,
    val payload: BrandModePayload?,
)

/** One proven result: its percentage (as shown and as a number) and what it says; the last one draws the divider. */
data class PdpProvenResultsItems(
    val percentageText: String,
    val percentage: Int,
    val title: String?,
    val payload: BrandModePayload?,
    val isDivider: Boolean,
)
