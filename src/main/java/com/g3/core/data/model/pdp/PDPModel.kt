package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload

/** A product page model that carries the brand colours it is drawn with. */
interface PDPModel {
    fun setTheme(): BrandModePayload?
}
