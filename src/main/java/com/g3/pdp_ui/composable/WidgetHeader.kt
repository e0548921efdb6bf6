/*
 * Header and label composables for product page widgets. Each draws its text through
 * TextWithNoFontPadding in the g3 fonts, with sdp/ssp sizes and colours given by the caller.
 * WidgetHeaderTitle parses a JSON meta string for an optional icon shown before the title.
 * widgetMultimediaCarousel stacks that title over WidgetHeaderSubTitle, and the two share 13sdp of
 * horizontal padding so their text lines up. PdpBannerLayout draws a one-line label inside a
 * bordered, rounded box.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.pdp_ui.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import org.json.JSONObject

/** A widget's title, after the icon its meta ([url]) names under titleCustomization.iconUrl, if any. */
@Composable
fun WidgetHeaderTitle(modifier: Modifier = Modifier, url: String?, title: String, color: Color) {
    // Keyed on url, so the JSON is parsed once per distinct string rather than on every
    // recomposition. A null url becomes "", which JSONObject rejects, and runCatching turns that
    // or any malformed string into null, meaning no icon. A meta of
    // {"titleCustomization":{"iconUrl":"a"}} yields "a". A meta without titleCustomization yields
    // null.
    val iconUrl = remember(url) {
        runCatching { JSONObject(url.orEmpty()).optJSONObject("titleCustomization")?.optString("iconUrl") }.getOrNull()
    }
    Row(
        modifier = modifier.padding(horizontal = 13.sdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.sdp)
    ) {
        // optString gives "" when the iconUrl key is absent, so a blank check is needed as well as
        // a null check before showing the image.
        if (!iconUrl.isNullOrBlank()) {
            AsyncImage(model = iconUrl, contentDescription = null, modifier = Modifier.size(16.sdp))
        }
        // Long titles are cut to two lines with an ellipsis, so a header never grows past that
        // height.
        TextWithNoFontPadding(
            text = title,
            color = color,
            fontSize = 14.ssp,
            fontFamily = FontFamily(Font(R.font.g3_semibold)),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/** A widget's short description, under its title. */
@Composable
fun WidgetHeaderSubTitle(modifier: Modifier = Modifier, text: String, color: Color) {
    // Horizontal 13sdp padding matches WidgetHeaderTitle's so the subtitle starts under the title
    // text, with a 2sdp gap above it.
    TextWithNoFontPadding(
        text = text,
        modifier = modifier.padding(horizontal = 13.sdp).padding(top = 2.sdp),
        color = color,
        fontSize = 10.ssp,
        fontFamily = FontFamily(Font(R.font.g3_regular))
    )
}

/** A widget's title with its subtitle under it (none when blank). */
@Composable
fun widgetMultimediaCarousel(modifier: Modifier, subtitle: String?, title: String, color: Color) {
    Column(modifier = modifier) {
        // A null url means the parse below yields no icon, so this header never shows one.
        WidgetHeaderTitle(url = null, title = title, color = color)
        // A null or blank subtitle is left out entirely, so the column holds only the title.
        if (!subtitle.isNullOrBlank()) WidgetHeaderSubTitle(text = subtitle, color = color)
    }
}

/** A product card's one-line banner: the text in a bordered pill. */
@Composable
fun PdpBannerLayout(
    modifier: Modifier = Modifier,
    text: String,
    textSize: TextUnit,
    padding: Dp,
    bgColor: Color,
    productAssetTextColor: Color,
    productAssetColor: Color
) {
    // Modifier order matters here. The border and the background share the same 2sdp rounded shape
    // at the outer edge, and the padding after them insets only the text, horizontally. The box's
    // height therefore follows the single text line.
    Box(
        modifier = modifier
            .border(BorderStroke(0.5.dp, productAssetColor), RoundedCornerShape(2.sdp))
            .background(bgColor, RoundedCornerShape(2.sdp))
            .padding(horizontal = padding),
        contentAlignment = Alignment.Center
    ) {
        // One line with an ellipsis keeps the banner a fixed single-line height, however long the
        // text is.
        TextWithNoFontPadding(
            text = text,
            color = productAssetTextColor,
            fontSize = textSize,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
