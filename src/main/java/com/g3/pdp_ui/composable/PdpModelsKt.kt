package com.g3.pdp_ui.composable

// The names the product page's rows read the brand colours and the catalogue's models by.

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

/** The colour of a tab's title: the brand's text colour. */
val BrandModePayload.tabTextColor: String? get() = textOnBgColor

/** The background of a product card: the brand's secondary colour. */
val BrandModePayload.productCardColor: String? get() = colorSecondary

/** The colours of a web text's headings and bold words: the brand's primary colour, and its text on the card. */
val BrandModePayload.webPrimaryColor: String? get() = colorPrimary
val BrandModePayload.webSecondaryColor: String? get() = textOnSecondaryColor

/** A dark page: the brand's luxe mode. */
val BrandModePayload.isDarkTheme: Boolean get() = isProductLuxe

/** A detail tab's text. */
val com.g3.core.data.model.product.cms.ProductDetailsItem.content: String? get() = description

/** A row's text, separator and background colours, and whether the page is dark. */
val BrandModePayload.textColor: String? get() = textOnBgColor
val BrandModePayload.separatorColor: String? get() = dividerColor
val BrandModePayload.backgroundColor: String? get() = bgColor

/** The brand's secondary colour (the container activity's accent). */
val BrandModePayload.secondaryColor: String? get() = colorSecondary
val BrandModePayload.isDarkMode: Boolean get() = isProductLuxe

/** The background of a detail card: the brand's secondary colour. */
val BrandModePayload.cardBgColor: String? get() = colorSecondary
