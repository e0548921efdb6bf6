package com.g3.pdp_ui.composable

import com.g3.core.data.model.config.BrandModePayload

/** The brand's primary colour. */
val BrandModePayload.primaryColor: String? get() = colorPrimary

/** The background behind a widget's title: the brand's page background. */
val BrandModePayload.bgTitleColor: String? get() = bgColor

/** The colour of a row's heading: the brand's text colour. */
val BrandModePayload.primaryTextColor: String? get() = textOnBgColor

/** The colour of a row's accents (buttons, the selected item's border): the brand's primary colour. */
val BrandModePayload.accentColor: String? get() = colorPrimary

/** A shade's colour swatch: its cms shade code. */
val com.g3.core.data.model.product.ProductShadesResponse.colorCode: String?
    get() = cms?.firstOrNull()?.attributes?.shadeCode
