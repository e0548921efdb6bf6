/*
 * Shows a single centered banner line telling the user how many Good Points they can earn, built
 * from an optional commission response. The points figure is scaled down by 100, and the text and
 * background colors come from the response's brand payload, each with its own fallback. When the
 * response or its points is missing, nothing is drawn at all.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

import com.g3.base_ui.Utils
import com.g3.base_ui.composables.TextWithNoFontPaddingAnnotated
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
import com.g3.pdp_ui.R

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun PdpGpCommission(modifier: Modifier = Modifier, productCommissionResonse: ProductCommissionResponse? = null) {

    // Null when the response or its points is null; otherwise the points are divided by 100, so
    // 500 becomes 5.
    val goodPoints= productCommissionResonse?.points?.div(100)
    val commissionTextColor: Color = Utils.parseColorOrDefault(productCommissionResonse?.brandModePayload?.textOnSecondaryColor, Color.Black)
    val commissionBackground: Color = Utils.parseColorOrDefault(productCommissionResonse?.brandModePayload?.colorSecondary, colorResource(R.color.colorSecondaryNew))
    // Emitting nothing here means the caller's modifier is never applied and the banner takes no
    // space.
    if (goodPoints !=null){

                val goodPointsString = buildAnnotatedString {
                    append("You will earn upto ")
                    // Only the points phrase is semibold; the lead-in keeps the regular font
                    // passed below.
                    withStyle(style = SpanStyle(fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)))){
                        append("$goodPoints Good Points")
                    }

                }

                // The caller's modifier comes first, so full width, background and padding are
                // added after anything the caller set.
                TextWithNoFontPaddingAnnotated(
                    text = goodPointsString,
                    modifier = modifier
                        .fillMaxWidth()
                        .background(commissionBackground)
                        .padding(vertical = 4.sdp),
                    color = commissionTextColor,
                    fontSize = 11.ssp,
                    fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_regular)),
                    textAlign = TextAlign.Center,
                    maxLine = 1,
                    overFlow = TextOverflow.Ellipsis,
                )


    }
}
