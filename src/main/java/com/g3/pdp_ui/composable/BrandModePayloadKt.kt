package com.g3.pdp_ui.composable

import com.g3.core.data.model.config.BrandModePayload

/** The brand's primary colour. */
val BrandModePayload.primaryColor: String? get() = colorPrimary

/** The background behind a widget's title: the brand's page background. */
val BrandModePayload.bgTitleColor: String? get() = bgColor
