/*
 * Draws a flash-sale banner for a personalized widget: a background image from the widget's first
 * item, an "Ends In" label in the theme's primary color, and a countdown box. The horizontal and
 * vertical variants build the same three pieces and differ only in how they are placed. The
 * horizontal variant puts the label to the left of the timer in a row of fixed height. The
 * vertical variant stacks the label above the timer in a packed chain. Both draw nothing when the
 * widget is null, and each color is a payload or theme string paired with a default color.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import coil.compose.AsyncImage

import com.g3.base_ui.Utils
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.R

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.textSdp

@Composable
fun WidgetCountDownTimer(
    modifier: Modifier = Modifier,
    timeMillis: Long? = null,
    payload: BrandModePayload? = null,
    textOnPrimaryColor: Int = R.color.white,
    textOnBgColor: Int = R.color.black
) {
    // Each payload field is passed to Utils.toColor with a default: plain white for the background
    // and resolved color resources for the rest.
    val bgTitleColor = Utils.toColor(payload?.bgTitleColor, Color.White)
    // textOnPrimaryColor and textOnBgColor are resource ids, not colors, so they go through
    // colorResource before use.
    val textOnPrimary = Utils.toColor(payload?.textOnPrimaryColor, colorResource(textOnPrimaryColor))
    val textOnBg = Utils.toColor(payload?.textOnBgColor, colorResource(textOnBgColor))
    val accentColor = Utils.toColor(payload?.primaryColor, colorResource(R.color.colorAccentNew))
    ConstraintLayout(
        modifier = modifier
            .wrapContentWidth()
            .background(color = bgTitleColor)
            .padding(4.sdp)
    ) {
        // The five references form one row: each element's start is linked to the end of the
        // element before it.
        val (atvHours, colonFirst, atvMins, colonSecond, atvSec) = createRefs()
        // The digits are fixed placeholders; timeMillis is not read
        TextWithNoFontPadding(
            text = "02",
            modifier = Modifier
                .constrainAs(atvHours) {
                    // Only the hours box is pinned to the parent on all sides it uses. The other
                    // four take their top and bottom from the hours or minutes box, so the whole
                    // row shares one vertical center.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .defaultMinSize(minWidth = 22.sdp)
                .background(color = accentColor)
                .padding(2.sdp),
            color = textOnPrimary,
            fontSize = 14.textSdp,
            fontFamily = FontFamily(Font(R.font.g3_semibold))
        )
        TextWithNoFontPadding(
            text = ":",
            modifier = Modifier
                .constrainAs(colonFirst) {
                    top.linkTo(atvHours.top)
                    bottom.linkTo(atvHours.bottom)
                    start.linkTo(atvHours.end)
                }
                .padding(start = 4.sdp),
            color = textOnBg,
            fontSize = 14.textSdp,
            fontFamily = FontFamily(Font(R.font.g3_regular))
        )
        // Modifier order matters here. The start padding comes before the background, so the 4.sdp
        // gap stays outside the accent box, and the inner 2.sdp padding sits inside it. Because
        // defaultMinSize comes first, its 22.sdp minimum includes that gap. The shaded minutes box
        // can therefore be as narrow as 18.sdp (22 − 4), while the hours box keeps the full
        // 22.sdp.
        TextWithNoFontPadding(
            text = "30",
            modifier = Modifier
                .constrainAs(atvMins) {
                    top.linkTo(atvHours.top)
                    bottom.linkTo(atvHours.bottom)
                    start.linkTo(colonFirst.end)
                }
                .defaultMinSize(minWidth = 22.sdp)
                .padding(start = 4.sdp)
                .background(color = accentColor)
                .padding(2.sdp),
            color = textOnPrimary,
            fontSize = 14.textSdp,
            fontFamily = FontFamily(Font(R.font.g3_semibold))
        )
        TextWithNoFontPadding(
            text = ":",
            modifier = Modifier
                .constrainAs(colonSecond) {
                    top.linkTo(atvMins.top)
                    bottom.linkTo(atvMins.bottom)
                    start.linkTo(atvMins.end)
                }
                .padding(start = 4.sdp),
            color = textOnBg,
            fontSize = 14.textSdp,
            fontFamily = FontFamily(Font(R.font.g3_regular))
        )
        // Seconds follow the same modifier order as minutes, so the same 22.sdp minimum, including
        // the gap, applies.
        TextWithNoFontPadding(
            text = "45",
            modifier = Modifier
                .constrainAs(atvSec) {
                    top.linkTo(atvMins.top)
                    bottom.linkTo(atvMins.bottom)
                    start.linkTo(colonSecond.end)
                }
                .defaultMinSize(minWidth = 22.sdp)
                .padding(start = 4.sdp)
                .background(color = accentColor)
                .padding(2.sdp),
            color = textOnPrimary,
            fontSize = 14.textSdp,
            fontFamily = FontFamily(Font(R.font.g3_semibold))
        )
    }
}

@Composable
fun WidgetMultimediaFlashSaleHorizontal(
    modifier: Modifier = Modifier,
    widget: PersonalizedWidget? = null
) {
    // A null widget returns before any layout is emitted, so the caller's modifier takes up no
    // space.
    if (widget == null) {
        return
    }
    val accentColor = Utils.toColor(widget.g3Theme?.primaryColor, colorResource(R.color.colorAccentNew))
    // A null item list, an empty list or a null image all lead to an empty-string model for
    // AsyncImage.
    val imageBg = widget.items?.firstOrNull()?.image.orEmpty()
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(33.sdp)
    ) {
        val (bg, imageTitle, countDownTimer) = createRefs()

        // The image is declared first, so the label and timer that follow are drawn on top of it.
        AsyncImage(
            model = imageBg,
            contentDescription = null,
            modifier = Modifier.constrainAs(bg) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
        )

        TextWithNoFontPadding(
            text = "Ends In",
            modifier = Modifier.constrainAs(imageTitle) {
                // The label's end is linked to the timer's start, so it always sits just left of
                // the timer. It is centered vertically in the 33.sdp row.
                end.linkTo(countDownTimer.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            }.padding(end = 2.sdp),
            color = accentColor,
            fontSize = 11.textSdp,
            fontFamily = FontFamily(Font(R.font.g3_regular))

        )
        // No payload is passed here, so the timer uses its default colors and not the widget's
        // g3Theme, unlike the label. The 12.sdp end padding keeps it off the right edge.
        WidgetCountDownTimer(
            modifier = Modifier
                .constrainAs(countDownTimer) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                }
                .padding(end = 12.sdp)
        )
    }
}

@Composable
fun WidgetMultimediaFlashSaleVertical(
    modifier: Modifier = Modifier,
    widget: PersonalizedWidget? = null
) {
    // A null widget returns early, as in the horizontal variant.
    if (widget == null) {
        return
    }
    val accentColor = Utils.toColor(widget.g3Theme?.primaryColor, colorResource(R.color.colorAccentNew))
    // The image model is picked the same way as in the horizontal variant.
    val imageBg = widget.items?.firstOrNull()?.image.orEmpty()
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        val (bg, imageTitle, countDownTimer) = createRefs()

        AsyncImage(
            model = imageBg,
            contentDescription = null,
            modifier = Modifier.constrainAs(bg) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
        )

        TextWithNoFontPadding(
            text = "Ends In",
            modifier = Modifier.constrainAs(imageTitle) {
                // Linking the label's start to the timer's start left-aligns the two stacked
                // elements, while the timer itself is anchored to the parent's end.
                start.linkTo(countDownTimer.start)
                top.linkTo(parent.top)
                bottom.linkTo(countDownTimer.top)
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            },
            color = accentColor,
            fontSize = 6.textSdp,
            fontFamily = FontFamily(Font(R.font.g3_regular))
        )

        // The timer is again called without a payload, so it keeps its default colors. The 1.sdp
        // top padding leaves a small gap under the label.
        WidgetCountDownTimer(
            modifier = Modifier
                .constrainAs(countDownTimer) {
                    end.linkTo(parent.end)
                    top.linkTo(imageTitle.bottom)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                }
                .padding(top = 1.sdp, end = 12.sdp)
        )

        // The label and timer are linked to each other and to the parent's top and bottom. The
        // packed chain keeps them together and centers the pair vertically, instead of spreading
        // them across the height.
        createVerticalChain(imageTitle, countDownTimer, chainStyle = ChainStyle.Packed)
    }

}
