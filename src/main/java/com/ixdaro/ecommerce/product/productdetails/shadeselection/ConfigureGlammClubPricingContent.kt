package com.ixdaro.ecommerce.product.productdetails.shadeselection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import com.g3.base_ui.GlammClubPricingData
import com.g3.glammClubPricing.GlammPricingPLPStrip

/**
 * The shade page's glamm club price strip: [gcPricingData] under [pdpJoinMessage], in the brand mode's [bgColor] and
 * [textColor] (colour ints); [onPricingShown] runs once the strip is shown, so the price block can make room for it.
 */
@Composable
fun ConfigureGlammClubPricingContent(
    gcPricingData: GlammClubPricingData,
    pdpJoinMessage: String,
    bgColor: Int,
    textColor: Int,
    onPricingShown: () -> Unit
) {
    LaunchedEffect(gcPricingData) { onPricingShown() }
    GlammPricingPLPStrip(
        data = gcPricingData,
        pricingLabel = pdpJoinMessage,
        fillWidth = true,
        backgroundColor = Color(bgColor),
        textColor = Color(textColor),
        onLoginClick = {}
    )
}
