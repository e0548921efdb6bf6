package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.meta.ProductInsightResponse

/** The insights row of the product page: its insight pills, drawn in the brand's colours. */
data class PDPInsight(
    val insights: List<ProductInsightResponse>,
    val brandMode: BrandModePayload?,
)
