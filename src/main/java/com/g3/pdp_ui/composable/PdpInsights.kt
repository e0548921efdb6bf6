/*
 * Renders a product-page strip of insight chips. PdpInsights resolves brand colours, pins a tinted
 * icon at the start and lays the insights in a scrolling marquee row. Each entry becomes one
 * InsightItem, a pill-bordered single line of text in which character ranges from the response get
 * their own colours. Colours pass down from PdpInsights as parameters, and nothing else is shared
 * between the two.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PDPInsight
import com.g3.core.data.model.product.meta.ProductInsightResponse
import com.g3.pdp_ui.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun InsightItem(response: ProductInsightResponse? = null, bgColor: Color = Color.White, textColor: Color = Color.Black) {
    // Order matters: the first padding sits outside the border as the gap between chips, the clip
    // follows the border's pill shape, and the last padding spaces the text inside the pill.
    val modifier = Modifier
        .padding(start = 6.sdp)
        .wrapContentWidth()
        .border(BorderStroke(width = 0.5.dp, color = textColor), RoundedCornerShape(100.dp))
        .clip(RoundedCornerShape(100.dp))
        .padding(vertical = 3.sdp, horizontal = 7.sdp)
    Box(modifier = modifier) {
        if (response != null) {
            // A null text becomes empty, so the loop appends nothing and the chip shows an empty
            // pill.
            val text = response.text ?: ""

            // Each range is (start, end, colour), and null entries or fields become 0, 0 and "". A
            // range with end 0 can never match, because the check i < 0 is always false.
            var colors = response.colors?.map { Triple(it?.startIndex ?: 0, it?.endIndex ?: 0, it?.color ?: "") }

            // Each character gets the colour of the first range that covers it, otherwise it is appended plain
            val styledString = buildAnnotatedString {
                for (i in text.indices){
                    var characterAppended = false

                    if (colors != null) {
                        for (color in colors){

                            // The start index is inclusive and the end index exclusive. After a
                            // character is appended, later ranges are skipped, so overlaps go to
                            // the earliest range in the list. With (0,3,red) and (1,5,blue), index
                            // 1 is red and index 3 is blue.
                            if (!characterAppended && i < color.second) {
                                if (color.first <= i) {

                                    // The colour string is parsed only when the range covers
                                    // this character.
                                    val appColor = Color(android.graphics.Color.parseColor(color.third))

                                    // Every covered character gets its own one-character span.
                                    // parseColor throws IllegalArgumentException for a string it
                                    // cannot parse.
                                    withStyle(style = SpanStyle(color = appColor)) {
                                        append(text[i])
                                    }

                                    characterAppended = true
                                }
                            }
                        }
                    }
                    // Uncovered characters carry no span, so they are drawn in the Text's
                    // textColor.
                    if (!characterAppended)
                        append(text[i])
                }
            }
            // maxLines = 1 keeps each chip on one line, and the parent's marquee scrolls the row
            // when it is too wide.
            Text(
                text = styledString,
                fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)),
                fontSize = 9.ssp,
                color = textColor,
                maxLines = 1,
            )
        }

    }
}

@Composable
fun PdpInsights(
    modifier: Modifier = Modifier,
    items: PDPInsight? = null,
) {
    // With null items nothing is composed at all.
    items?.let { main ->
        val bgColor = Utils.colorOrDefault(main.brandMode?.bgColor, Color.White)
        val textColor = Utils.colorOrDefault(main.brandMode?.textOnBgColor, Color.Black)
        val iconColor = Utils.colorOrDefault(main.brandMode?.iconColor, colorResource(R.color.colorAccentNew))

        val modifierdefault = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 5.sdp)

        ConstraintLayout(modifier = modifierdefault) {
            val (ivIcon, llInsights) = createRefs()

            // The icon is centred vertically in the parent as a fixed 20sdp square filled with
            // iconColor.
            val modifimg = Modifier
                .constrainAs(ivIcon) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .width(20.sdp)
                .height(20.sdp)
                .background(iconColor)

            Box(
                modifier = modifimg,
                contentAlignment = Alignment.Center
            ) {
                Image(painter = painterResource(id = R.drawable.icon_insight), contentDescription = null, modifier = Modifier.fillMaxSize(),  colorFilter = ColorFilter.tint(bgColor))
            }

            val modifiwithmagq = Modifier
                .constrainAs(llInsights) {
                    top.linkTo(ivIcon.top)
                    bottom.linkTo(ivIcon.bottom)
                    start.linkTo(ivIcon.end)
                    end.linkTo(parent.end)
                    // fillToConstraints bounds the row between the icon's end and the parent's
                    // end. That gives basicMarquee a fixed width, and it scrolls only when the
                    // chips overflow that width.
                    width = Dimension.fillToConstraints
                }
                .padding(start = 2.sdp, end = 2.sdp)
                .basicMarquee(
                    iterations = Integer.MAX_VALUE,
                    repeatDelayMillis = 0,
                    initialDelayMillis = 0,
                    spacing = MarqueeSpacing(1.sdp)
                )

            Row(modifier = modifiwithmagq, horizontalArrangement = Arrangement.Start,  verticalAlignment = Alignment.CenterVertically) {
                main.insights.forEach {
                    InsightItem(response = it, bgColor = bgColor,textColor = textColor)
                }
            }
        }
    }
}
