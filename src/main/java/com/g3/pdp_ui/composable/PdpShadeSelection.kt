/*
 * Draws the shade picker for a product page with Jetpack Compose. At the top is a header row with
 * the selected shade's name, an optional subtitle badge and an optional count button. Below it is
 * a horizontally scrolling row of color swatches, then a separator. PdpShadeSelection reads a
 * PdpShades model and keeps the selected index in remembered local state. It passes colors, the
 * index and click handlers down to PdpShadeTopLayout and PdpShadeColorItem. PdpShadeImage and
 * PdpShadeImageItem draw an image swatch with the same ring rules.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.g3.base_ui.Utils
import com.g3.base_ui.composables.customClickable
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.core.data.model.pdp.PdpShades
import com.g3.core.data.model.product.ProductShadesResponse
import com.g3.core.util.config.Config
import com.g3.pdp_ui.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.util.Locale

/**
 * Draws one rounded color swatch with optional overlay icons. In the Box, the later child draws on
 * top, so the bottomImageRes icon covers the topImageRes icon. The 11.sdp padding leaves the top
 * icon smaller than the 5.sdp bottom icon.
 */
@Composable
fun PdpShadeColorItem(
    modifier: Modifier = Modifier,
    colorCode: String = "",
    backgroundColor: Color = Color.Companion.Gray,
    size: Int = 16,
    height: Dp = 35.sdp,
    topImageRes: Int? = null,
    bottomImageRes: Int? = null,
    selected: Boolean = false,
    borderColor: Color = colorResource(id = R.color.colorAccentNew),
    onClick: () -> Unit = {},
) {
    // Only the first entry of a comma-separated color list is shown; unparsable codes fall back to backgroundColor.
    val color = try {
        Color(android.graphics.Color.parseColor(colorCode.split(",").toTypedArray()[0]))
    } catch (e: Exception) {
        null
    }

    // The selection ring needs both selected and a parsed color. A selected swatch whose code
    // fails to parse shows no ring and just the fallback background.
    val border = if (selected && color != null) {
        BorderStroke(1.sdp, borderColor)
    } else BorderStroke(0.sdp, colorResource(id = R.color.transparent))

    // The border goes on before the padding, so the ring sits outside a 2.sdp gap around the fill.
    // The ring radius is size+2, so the default 16 gives an 18dp ring around a 16dp fill.
    Box(
        modifier = modifier
            .border(border = border, shape = RoundedCornerShape((size + 2).dp))
            .padding(horizontal = if (selected && color != null) 2.sdp else 0.sdp, vertical = 2.sdp)
            .background(color = color ?: backgroundColor, shape = RoundedCornerShape(size.dp))
            .size(height)
            .customClickable(onClick = { onClick() }),
    ) {
        topImageRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .padding(11.sdp),
            )
        }
        bottomImageRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .padding(5.sdp),
            )
        }
    }
}

/**
 * Draws an image swatch from a URL. The ring shows only when the swatch is selected and the URL is
 * non-empty. The Surface shape clips the image to size.dp corners. It has no click handler of its
 * own.
 */
@Composable
fun PdpShadeImage(
    modifier: Modifier = Modifier,
    imageUrl: String = "",
    size: Int = 16,
    height: Dp = 35.sdp,
    selected: Boolean = false,
    borderColor: Color = colorResource(id = R.color.colorAccentNew),
) {
    val border = if (selected && imageUrl.isNotEmpty()) {
        BorderStroke(1.sdp, borderColor)
    } else BorderStroke(0.sdp, colorResource(id = R.color.transparent))
    Surface(
        modifier = modifier
            .border(border = border, shape = RoundedCornerShape((size + 2).dp))
            .padding(horizontal = if (selected && imageUrl.isNotEmpty()) 2.sdp else 0.sdp, vertical = 2.sdp),
        shape = RoundedCornerShape(size.dp),
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.size(height),
        )
    }
}

@Composable
fun PdpShadeImageItem(
    modifier: Modifier = Modifier,
    imageUrl: String = "",
    size: Int = 16,
    height: Dp = 35.sdp,
    topImageRes: Int? = null,
    bottomImageRes: Int? = null,
    selected: Boolean = false,
    borderColor: Color = colorResource(id = R.color.colorAccentNew),
    onClick: () -> Unit = {},
) {
    // The whole layout takes the click, so a tap on an overlay icon counts as a tap on the swatch.
    ConstraintLayout(
        modifier = modifier
            .wrapContentSize()
            .customClickable(onClick = { onClick() }),
    ) {
        val (shade, top, bottom) = createRefs()
        PdpShadeImage(
            modifier = Modifier.constrainAs(shade) {},
            imageUrl = imageUrl,
            size = size,
            height = height,
            selected = selected,
            borderColor = borderColor,
        )
        // Unlike PdpShadeColorItem, the icons are centered on the swatch with centerTo and are not
        // stretched to it. Their size comes from the painter plus padding.
        topImageRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(top) {
                        centerTo(shade)
                    }
                    .padding(11.sdp),
            )
        }
        bottomImageRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(bottom) {
                        centerTo(shade)
                    }
                    .padding(5.sdp),
            )
        }
    }
}

@Composable
fun PdpShadeSelection(
    modifier: Modifier = Modifier,
    shades: PdpShades? = null,
    onShadeSelected: (ProductShadesResponse) -> Unit = {},
    onShowAll: () -> Unit = {},
) {
    val shadeList = shades?.shadeList
    if (shades != null && shadeList != null) {
        // indexOfFirst returns -1 when no shade is flagged, so flags [false, true, false] give 1
        // and no flags give -1. remember has no keys, so the index survives recomposition even if
        // a new list arrives.
        val selectedIndex = remember { mutableStateOf(shadeList.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: -1) }
        // getOrNull turns -1 or an out-of-range index into null. That leaves the title empty and
        // no swatch ringed.
        val selectedShade = shadeList.getOrNull(selectedIndex.value)
        val shadeName =
            selectedShade?.cms?.firstOrNull()?.attributes?.name.orEmpty()
        // The count label appears only for more than 7 shades. With 12 shades, the {{shadeCount}}
        // placeholder is replaced case-insensitively with "12" and the text is uppercased.
        // Locale.ROOT keeps casing independent of the device language. With 7 or fewer shades the
        // label is empty, and PdpShadeTopLayout then drops the button.
        val shadeListSize = if (shadeList.size > 7) Config.getShadeCountLabel().replace("{{shadeCount}}", "${shadeList.size}", true).uppercase(Locale.ROOT) else ""
        val shadeHeaderTitle = shades.subtitle.orEmpty()
        val shadeTitleColor = Utils.getColorOrDefault(shades.brandModePayload?.primaryTextColor, Color.Black)
        val shadeContentTextColor = Utils.getColorOrDefault(shades.brandModePayload?.accentColor, colorResource(id = R.color.colorAccentNew))
        val separatorColor = Utils.getColorOrDefault(shades.brandModePayload?.dividerColor, colorResource(id = R.color.pale_grey))
        ConstraintLayout(
            modifier = modifier
                .padding(bottom = 8.sdp),
        ) {
            val (topLayout, shadeRow, divider) = createRefs()

            PdpShadeTopLayout(
                modifier = Modifier
                    .constrainAs(topLayout) {}
                    .padding(horizontal = 13.sdp),
                title = shadeName,
                subtitle = shadeHeaderTitle,
                buttonText = shadeListSize,
                titleColor = shadeTitleColor,
                buttonColor = shadeContentTextColor,
                subtitleBorderColor = shadeContentTextColor,
                onClick = { onShowAll() },
            )
            // The scroll position is seeded from the model's firstVisibleItemIndex and offset. The
            // remembered state reads these only when it is first created.
            LazyRow(
                modifier = Modifier
                    .constrainAs(shadeRow) {
                        top.linkTo(topLayout.bottom)
                    },
                state = rememberLazyListState(shades.firstVisibleItemIndex, shades.firstVisibleItemScrollOffset),
                contentPadding = PaddingValues(horizontal = 13.sdp),
                horizontalArrangement = Arrangement.spacedBy(8.sdp),
            ) {
                // The click updates the local index before notifying the caller. The ring moves
                // right away, even if the caller never rebuilds shades.
                itemsIndexed(shadeList) { index, shade ->
                    PdpShadeColorItem(
                        colorCode = shade.colorCode.orEmpty(),
                        selected = index == selectedIndex.value,
                        borderColor = shadeContentTextColor,
                        onClick = {
                            selectedIndex.value = index
                            onShadeSelected(shade)
                        },
                    )
                }
            }
            // The separator is linked below the swatch row, and its top padding leaves an 8.sdp
            // gap.
            PdpSeparator(
                Modifier
                    .constrainAs(divider) {
                        top.linkTo(shadeRow.bottom)
                    }
                    .padding(top = 8.sdp),
                separatorColor,
            )
        }
    }
}

/**
 * Lays out the shade header. The title wraps to at most two lines and is ellipsized. The subtitle
 * badge sits to the title's right and is centered on it vertically. The button is added only for
 * non-empty text.
 */
@Composable
fun PdpShadeTopLayout(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String? = null,
    buttonText: String = "",
    titleColor: Color = Color.Black,
    buttonColor: Color = colorResource(id = R.color.colorAccentNew),
    subtitleBorderColor: Color = colorResource(id = R.color.colorAccentNew),
    onClick: () -> Unit = {},
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        val (titleText, subtitleLayout, shadesButton) = createRefs()
        TextWithNoFontPadding(
            text = title,
            modifier = Modifier
                .constrainAs(titleText) {
                }
                .padding(vertical = 8.sdp),
            color = titleColor,
            fontSize = 11.ssp,
            fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // isNullOrEmpty covers null and "" alike. PdpShadeSelection passes subtitle through
        // orEmpty, so there it is never null.
        if (!subtitle.isNullOrEmpty()) {
            Surface(
                modifier = Modifier
                    .constrainAs(subtitleLayout) {
                        start.linkTo(titleText.end)
                        centerVerticallyTo(titleText)
                    }
                    .padding(start = 8.sdp)
                    .border(BorderStroke(1.sdp, subtitleBorderColor), RoundedCornerShape(4.sdp)),
                shape = RoundedCornerShape(4.sdp),
            ) {
                TextWithNoFontPadding(
                    text = subtitle,
                    color = subtitleBorderColor,
                )
            }
        }

        // An empty buttonText leaves out the Button entirely, so onClick cannot be triggered.
        if (buttonText.isNotEmpty()) {
            Button(
                onClick = { onClick() },
                modifier = Modifier
                    .constrainAs(shadesButton) {
                    },
            ) {
                TextWithNoFontPadding(
                    text = buttonText,
                    color = buttonColor,
                )
            }
        }
    }
}
