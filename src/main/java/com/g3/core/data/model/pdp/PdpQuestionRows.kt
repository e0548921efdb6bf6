package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload

/** The questions section's heading, with the ask button once the member may ask ([isShowAsk]). */
data class PdpQuestionHeader(
    val isShowAsk: Boolean = false,
    val brandModePayload: BrandModePayload? = null,
)

/** The questions section's end: how many questions the product has, and whether more than those shown. */
data class PdpQuestionFooter(
    val totalCount: Int,
    val hasMoreQuestions: Boolean,
    val brandModePayload: BrandModePayload?,
)
