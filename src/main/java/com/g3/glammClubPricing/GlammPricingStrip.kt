/*
 * Draws a rounded, tappable club-pricing strip: a text label plus a level logo, rendered by
 * TextWithInlineImage with three keyed, colored placeholders for the login or signup prompt, the
 * amount and the discount. GlammPricingPLPStrip takes the UI pricing model directly and lets the
 * caller set width, alignment, vertical padding and colors. GlammPricingStrip first turns either
 * of two pricing model types into that UI model, then picks its label from the guest flag. Both
 * draw nothing when there is no usable data, and both call onLoginClick on tap only for guests.
 */
package com.g3.glammClubPricing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.g3.base_ui.GlammClubPricingData
import com.g3.base_ui.R
import com.g3.base_ui.composables.ColorData
import com.g3.base_ui.composables.PlaceholderData
import com.g3.base_ui.composables.TextWithInlineImage
import com.g3.base_ui.composables.customClickable
import com.g3.core.data.model.user.GlammLevel
import com.g3.core.util.config.Config

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Strip variant whose label is passed in by the caller; it nests an inner styled Box inside an
 * outer Box so the caller's modifier places the strip while the inner Box controls width,
 * background and click handling.
 */
@Composable
fun GlammPricingPLPStrip(
    modifier: Modifier = Modifier,
    data: GlammClubPricingData?,
    pricingLabel: String,
    fillWidth: Boolean = false,
    centered: Boolean = false,
    verticalPadding: Dp = 0.sdp,
    backgroundColor: Color = colorResource(R.color.gc_strip_color),
    textColor: Color = Color.Black,
    onLoginClick: () -> Unit,
) {
    // With null data the function returns before emitting any UI, so the strip takes no space.
    data ?: return
    // Placeholder values come from fixed config text or pricing fields; the keys are what
    // TextWithInlineImage matches against the label.
    val loginStringData = PlaceholderData(
        key = "loginOrSignupWithSpace",
        value = Config.LOGIN_OR_SIGNUP_TEXT_WITH_SPACE,
        color = ColorData(
            isResource = true,
            resource = colorResource(R.color.bmsm_cta_color)
        )
    )
    // A null gcPricing becomes an empty string, so the placeholder is still supplied but shows no
    // text.
    val amountStringData = PlaceholderData(
        key = "amount",
        value = data.gcPricing ?: "",
        color = ColorData(
            isResource = true,
            resource = colorResource(R.color.bmsm_achieved_color)
        )
    )
    // The discount shares the amount's color and differs only by being italic.
    val discountStringData = PlaceholderData(
        key = "discount",
        value = data.gcDiscount ?: "",
        color = ColorData(
            isResource = true,
            resource = colorResource(R.color.bmsm_achieved_color)
        ),
        italic = true
    )

    val placeholderList = listOf(
        loginStringData,
        amountStringData,
        discountStringData
    )
    // CenterStart centers content vertically but keeps it left-aligned; TopStart pins it to the
    // top-left corner.
    val boxContentAlignment = if (centered) Alignment.CenterStart else Alignment.TopStart

    Box(modifier = modifier) {
        // fillWidth chooses fillMaxWidth or wrapContentSize. The background is applied before the
        // padding, so the vertical padding lies inside the colored rounded shape.
        Box(
            modifier = (if (fillWidth) Modifier.fillMaxWidth() else Modifier.wrapContentSize())
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(3.sdp)
                )
                .padding(vertical = verticalPadding)
                .customClickable {
                    // Every tap reaches this check, but only guests trigger the login callback;
                    // for other users a tap does nothing.
                    if (data.isGuest) {
                        onLoginClick()
                    }
                },
            contentAlignment = boxContentAlignment,
        ) {
            // shouldIgnorePlaceholder is true for non-guests, so whether placeholders are applied
            // depends on the guest flag.
            TextWithInlineImage(
                part1 = pricingLabel,
                part2Img = data.logo,
                imageUrl = "imageUrl",
                imageBoxPadding = Modifier.padding(horizontal = 4.sdp, vertical = 2.sdp),
                part2ImageStyleModifier = Modifier
                    .wrapContentSize()
                    .size(12.sdp),
                imageHeight = when (data.level) {
                    // The logo height depends on the level: STAR gives 36.ssp and VIP gives
                    // 31.ssp. Any other level value, including an unknown one, gives 52.ssp. The
                    // width stays 12.ssp in every case.
                    GlammLevel.STAR.value -> 36.ssp
                    GlammLevel.VIP.value -> 31.ssp
                    else -> 52.ssp
                },
                imageWidth = 12.ssp,
                placeholderList = placeholderList,
                shouldIgnorePlaceholder = !data.isGuest,
                textStyle = TextStyle(
                    color = textColor,
                    fontSize = dimensionResource(R.dimen._10ssp).value.sp,
                    fontFamily = FontFamily(Font(R.font.g3_medium))
                )
            )
        }
    }
}

/**
 * Accepts either the UI pricing model or the core product pricing model.
 */
@Composable
fun GlammPricingStrip(
    modifier: Modifier = Modifier,
    pricing: Any?,
    backgroundColor: Color,
    textColor: Color,
    onLoginClick: () -> Unit
) {
    // The core model is copied field by field into the UI model, with its level enum reduced to
    // its value. An input of any other type, or null, ends in the early return.
    val data = when (pricing) {
        is com.g3.base_ui.GlammClubPricingData -> pricing
        is com.g3.core.data.model.product.GlammClubPricingData ->
            com.g3.base_ui.GlammClubPricingData(
                isShowGCPricing = pricing.showGCPricing,
                isGuest = pricing.isGuest,
                logo = pricing.logo,
                gcPricing = pricing.gcPricing,
                gcDiscount = pricing.gcDiscount,
                level = pricing.level.value,
                originalGCPrice = pricing.originalGCPrice,
                gcPrice = pricing.gcPrice,
            )
        else -> null
    } ?: return
    // Guests get LOGIN_TEXT and everyone else gets SIGNUP_TEXT, so this strip's label follows the
    // user state rather than a caller-supplied string.
    val text = if (data.isGuest) Config.LOGIN_TEXT else Config.SIGNUP_TEXT
    val loginStringData = PlaceholderData(
        key = "loginOrSignupWithSpace",
        value = Config.LOGIN_OR_SIGNUP_TEXT_WITH_SPACE,
        color = ColorData(
            isResource = true,
            resource = colorResource(R.color.bmsm_cta_color)
        )
    )
    val amountStringData = PlaceholderData(
        key = "amount",
        value = data.gcPricing ?: "",
        color = ColorData(
            isResource = true,
            resource = colorResource(R.color.bmsm_achieved_color)
        )
    )
    val discountStringData = PlaceholderData(
        key = "discount",
        value = data.gcDiscount ?: "",
        color = ColorData(
            isResource = true,
            resource = colorResource(R.color.bmsm_achieved_color)
        ),
        italic = true
    )

    val placeholderList = listOf(
        loginStringData,
        amountStringData,
        discountStringData
    )
    // The caller's modifier comes first; after it come the background, then fixed 7.sdp horizontal
    // and 4.sdp vertical padding inside it, with the content centered.
    Box(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(3.sdp)
            )
            .padding(horizontal = 7.sdp, vertical = 4.sdp)
            .customClickable {
                if (data.isGuest) {
                    onLoginClick()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // No shouldIgnorePlaceholder is passed here, so TextWithInlineImage's own default applies.
        // The text is 12ssp, against 10ssp in the PLP strip.
        TextWithInlineImage(
            part1 = text,
            part2Img = data.logo,
            imageUrl = "imageUrl",
            part2ImageStyleModifier = Modifier
                .wrapContentSize()
                .size(12.sdp),
            imageHeight = when (data.level) {
                // Same level-to-height mapping as the PLP strip: STAR 36, VIP 31, otherwise 52.
                GlammLevel.STAR.value -> 36.ssp
                GlammLevel.VIP.value -> 31.ssp
                else -> 52.ssp
            },
            imageWidth = 12.ssp,
            placeholderList = placeholderList,
            textStyle = TextStyle(
                color = textColor,
                fontSize = dimensionResource(R.dimen._12ssp).value.sp,
                fontFamily = FontFamily(Font(R.font.g3_medium))
            )
        )
    }
}
