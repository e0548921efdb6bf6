package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.question.ProductQuestionUIData

/** A question row: the question and its answer, whether it is the first one, and the brand colours. */
data class PdpQuestionContent(
    val data: ProductQuestionUIData?,
    val isFirst: Boolean,
    val brandModePayload: BrandModePayload?,
)
