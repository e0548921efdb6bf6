/*
 * Draws product rating badges from an average-rating string, in three layouts. When the rating is
 * blank, every public composable here emits only a Spacer carrying the caller's modifier;
 * otherwise it draws a tinted star icon and the rating text in a Row. PdpRatingLongVariant and
 * PdpRatingV3 draw a divider, a remote image, the text and a trailing star, and use isFirstItem to
 * hide the divider and drop the image's start padding. PdpRatingV1 puts the star and text inside a
 * bordered badge, with an optional count beside it, while PdpRatingV2 styles the whole row as the
 * badge. The private previews call V1, V2 and V3 with sample values.
 */
package com.g3.base_ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.g3.base_ui.R
import ir.kaaveh.sdpcompose.sdp

/**
 * Compact form of the divider, image, rating and star entry. Its defaults are smaller than
 * PdpRatingV3's: 10 ssp text, an 8.sdp star, a 15.sdp divider and a 10.sdp-high image.
 */
@Composable
fun PdpRatingLongVariant(
    modifier : Modifier = Modifier,
    avgRating: String,
    imageUrl: String,
    isFirstItem: Boolean,
    fontSize : TextUnit = dimensionResource(id = R.dimen._10_g3_ssp).value.sp,
    starSize : Dp = 8.sdp,
    backgroundColor: Color = Color.White,
    starColor: Color = colorResource(id = R.color.mr_v1_star_color),
    textColor: Color = Color.Black,
    starPaddingStart: Dp = 2.sdp,
    onClick: () -> Unit = {},
) {
    // isBlank is also true for whitespace-only text such as "  ". The Spacer still takes any size
    // or padding the caller set, so that space stays reserved even though nothing is drawn.
    if (avgRating.isBlank()) {
        Spacer(modifier = modifier)
        return
    }
    Row(
        modifier = modifier
            .background(backgroundColor)
            .wrapContentSize()
            .customClickable {
                // The click handler goes on the outer Row, so a tap on the divider, image, text or
                // star triggers onClick.
                onClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // Setting alpha to 0 keeps the 1.sdp divider width in the layout instead of removing it.
        // The first item therefore differs from later items only in the image's start padding, 0
        // versus 7.sdp.
        Divider(
            modifier = Modifier
                .width(1.sdp)
                .height(15.sdp)
                .alpha(if (isFirstItem) 0f else 1f),
            color = colorResource(R.color.mr_v3_divider_color)
        )

        // Only the height is fixed, at 10.sdp, so the width depends on the loaded image. The
        // placeholder painter is passed so the slot shows the circular placeholder drawable when
        // no image has loaded.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .padding(start = if (isFirstItem) 0.sdp else 7.sdp)
                .height(10.sdp),
            placeholder = painterResource(R.drawable.ic_placeholder_circular),
        )

        // Uses the medium font at the caller's fontSize. The 3.sdp start padding separates the
        // text from the image.
        TextWithNoFontPadding(
            text = avgRating,
            modifier = Modifier.padding(start = 3.sdp),
            color = textColor,
            fontSize = fontSize,
            fontFamily = FontFamily(
                Font(
                    resId = R.font.g3_medium,
                ),
            ),
        )
        // The 7.sdp end padding matches the 7.sdp image start padding used after a visible
        // divider. This spaces out entries that sit side by side.
        Image(
            painter = painterResource(id = R.drawable.ic_rating_star_v1),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = starPaddingStart,
                    end = 7.sdp
                )
                .size(starSize),
            colorFilter = ColorFilter.tint(starColor),

            )
    }
}

/**
 * The outer Row is the click target and holds the bordered badge followed by the optional count
 * text. The border defaults to grey_soft and the text to 12 ssp.
 */
@Composable
fun PdpRatingV1(
    modifier: Modifier = Modifier,
    avgRating: String,
    ratingsCount : String? = null,
    ratingTextSize : TextUnit = dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
    starSize : Dp = 12.sdp,
    backgroundColor: Color = Color.White,
    starColor: Color = colorResource(id = R.color.mr_v1_star_color),
    textColor: Color = Color.Black,
    borderColor: Color = colorResource(id = R.color.grey_soft),
    horizontalPadding: Dp = 3.sdp,
    verticalPadding: Dp = 1.sdp,
    textHorizontalPadding: Dp = 3.sdp,
    onClick: () -> Unit = {}

) {
    // Uses the same blank-rating rule as the other variants. Neither the badge nor the count is
    // drawn, even when ratingsCount is set.
    if (avgRating.isBlank()) {
        Spacer(modifier = modifier)
        return
    }
    Row(
        modifier = modifier
            .background(backgroundColor)
            .clickable {
                // Uses the standard clickable, applied after the background, so the badge and the
                // count text share one touch target.
                onClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Badge container
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(3.sdp))
                .background(backgroundColor)
                .border(BorderStroke(0.5.dp, borderColor), RoundedCornerShape(3.sdp))
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Rating star
            Image(
                painter = painterResource(id = R.drawable.ic_rating_star_v1),
                contentDescription = null,
                modifier = Modifier.size(starSize),
                colorFilter = ColorFilter.tint(starColor)
            )

            // Rating value
            TextWithNoFontPadding(
                text = avgRating,
                modifier = Modifier.padding(horizontal = textHorizontalPadding),
                color = textColor,
                fontSize = ratingTextSize,
                fontFamily = FontFamily(Font(R.font.g3_semibold))
            )
        }

        // Rating counts if available
        if (ratingsCount.isNullOrBlank()) return
        // The isNullOrBlank check just above ends the call, because Row's content is inline and
        // the return leaves PdpRatingV1 itself. The check also smart-casts ratingsCount to String
        // here. For example, "14.2k Ratings" is drawn at 8 ssp in the regular font, while null or
        // "" leaves only the badge.
        TextWithNoFontPadding(
            text = ratingsCount,
            modifier = Modifier.padding(start = 3.sdp),
            color = textColor,
            fontSize = dimensionResource(R.dimen._8_g3_ssp).value.sp,
            fontFamily = FontFamily(Font(R.font.g3_regular))
        )
    }
}

/**
 * Single-row badge with white star and text on mr_v2_bg_color by default. The border defaults to
 * transparent, so it shows only when the caller passes a visible borderColor.
 */
@Composable
fun PdpRatingV2(
    modifier: Modifier = Modifier,
    avgRating: String,
    ratingTextSize: TextUnit = dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
    starSize: Dp = 12.sdp,
    backgroundColor: Color = colorResource(id = R.color.mr_v2_bg_color),
    starColor: Color = Color.White,
    textColor: Color = Color.White,
    borderColor: Color = colorResource(id = android.R.color.transparent),
    horizontalPadding: Dp = 3.sdp,
    verticalPadding: Dp = 2.sdp,
    textHorizontalPadding: Dp = 3.sdp,
    onClick: () -> Unit = {}
) {
    // Returns before any clip, background or border is applied, so a blank rating leaves no empty
    // badge shape.
    if (avgRating.isBlank()) {
        Spacer(modifier = modifier)
        return
    }

    // clip comes before background, so the fill follows the 3.sdp rounded corners. clickable comes
    // after padding, so the touch area covers only the content inside the horizontal and vertical
    // padding.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(3.sdp))
            .background(backgroundColor)
            .border(
                border = BorderStroke(0.5.dp, borderColor),
                shape = RoundedCornerShape(3.sdp)
            )
            .padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding
            )
            .wrapContentSize()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Rating Star
        Image(
            painter = painterResource(id = R.drawable.ic_rating_star_v1),
            contentDescription = null,
            modifier = Modifier.size(starSize),
            colorFilter = ColorFilter.tint(starColor)
        )

        // Rating Text
        TextWithNoFontPadding(
            text = avgRating,
            modifier = Modifier.padding(horizontal = textHorizontalPadding),
            color = textColor,
            fontSize = ratingTextSize,
            fontFamily = FontFamily(Font(R.font.g3_semibold))
        )
    }
}

/**
 * Larger version of PdpRatingLongVariant: 12 ssp text, a 7.sdp star, a 20.sdp divider and a 16.sdp
 * square image.
 */
@Composable
fun PdpRatingV3(
    modifier : Modifier = Modifier,
    avgRating: String,
    imageUrl: String,
    isFirstItem: Boolean,
    fontSize : TextUnit = dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
    starSize : Dp = 7.sdp,
    backgroundColor: Color = Color.White,
    starColor: Color = colorResource(id = R.color.mr_v1_star_color),
    textColor: Color = Color.Black,
    starPaddingStart: Dp = 2.sdp,
    onClick: () -> Unit = {},
) {
    // A blank rating gives only a Spacer carrying the caller's modifier, with no divider. The
    // spacing between neighbouring entries therefore comes from that modifier alone.
    if (avgRating.isBlank()) {
        Spacer(modifier = modifier)
        return
    }
    Row(
        modifier = modifier
            .background(backgroundColor)
            .wrapContentSize()
            .customClickable {
                // Like the long variant, the click handler covers the whole entry row.
                onClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The divider is 20.sdp tall here, against 15.sdp in the long variant, which fits the
        // larger 16.sdp image. It is again hidden for the first item rather than removed.
        Divider(
            modifier = Modifier
                .width(1.sdp)
                .height(20.sdp)
                .alpha(if (isFirstItem) 0f else 1f),
            color = colorResource(R.color.mr_v3_divider_color)
        )

        // size(16.sdp) fixes both width and height, unlike the long variant's height-only sizing.
        // Entries therefore keep the same width whatever the image proportions are.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .padding(start = if (isFirstItem) 0.sdp else 7.sdp)
                .size(16.sdp),
            placeholder = painterResource(R.drawable.ic_placeholder_circular),
        )

        // Same medium font and 3.sdp start gap as the long variant. Only the default size changes,
        // to 12 ssp.
        TextWithNoFontPadding(
            text = avgRating,
            modifier = Modifier.padding(start = 3.sdp),
            color = textColor,
            fontSize = fontSize,
            fontFamily = FontFamily(
                Font(
                    resId = R.font.g3_medium,
                ),
            ),
        )
        // The 7.sdp star defaults to one sdp smaller than the long variant's 8.sdp, even though
        // the text here is larger.
        Image(
            painter = painterResource(id = R.drawable.ic_rating_star_v1),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = starPaddingStart,
                    end = 7.sdp
                )
                .size(starSize),
            colorFilter = ColorFilter.tint(starColor),

            )
    }
}

/**
 * The preview tool calls this with its default arguments. The non-null "14.2k Ratings" value makes
 * the preview show PdpRatingV1's count-text branch next to the badge.
 */
@Preview
@Composable
private fun RatingV1Preview(
    modifier: Modifier = Modifier,
    avgRating: String = "3.5",
    ratingsCount : String = "14.2k Ratings",
    ratingTextSize : TextUnit = dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
    starSize : Dp = 12.sdp,
    backgroundColor: Color = Color.White,
    starColor: Color = colorResource(id = R.color.mr_v1_star_color),
    textColor: Color = colorResource(id = R.color.black),
    borderColor: Color = colorResource(id = R.color.grey_soft),
    horizontalPadding: Dp = 3.sdp,
    verticalPadding: Dp = 1.sdp,
    textHorizontalPadding: Dp = 3.sdp,
    onClick: () -> Unit = {}
) {
    // Forwards every argument unchanged, so the preview shows exactly what the same call in app
    // code would draw.
    PdpRatingV1(
        modifier = modifier,
        avgRating = avgRating,
        ratingsCount = ratingsCount,
        ratingTextSize = ratingTextSize,
        starSize = starSize,
        backgroundColor = backgroundColor,
        starColor = starColor,
        textColor = textColor,
        borderColor = borderColor,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        textHorizontalPadding = textHorizontalPadding,
        onClick = onClick
    )
}

/**
 * The border default here is grey_soft, unlike PdpRatingV2's transparent default, so the preview
 * shows an outlined badge.
 */
@Preview
@Composable
private fun RatingV2Preview(
    modifier: Modifier = Modifier,
    avgRating: String = "4.0",
    ratingTextSize: TextUnit = dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
    starSize: Dp = 12.sdp,
    backgroundColor: Color = colorResource(id = R.color.mr_v2_bg_color),
    starColor: Color = colorResource(id = R.color.white),
    textColor: Color = colorResource(id = R.color.white),
    borderColor: Color = colorResource(id = R.color.grey_soft),
    horizontalPadding: Dp = 3.sdp,
    verticalPadding: Dp = 2.sdp,
    textHorizontalPadding: Dp = 3.sdp,
    onClick: () -> Unit = {}
) {
    // Passes each preview parameter straight through to PdpRatingV2.
    PdpRatingV2(
        modifier = modifier,
        avgRating = avgRating,
        ratingTextSize = ratingTextSize,
        starSize = starSize,
        backgroundColor = backgroundColor,
        starColor = starColor,
        textColor = textColor,
        borderColor = borderColor,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        textHorizontalPadding = textHorizontalPadding,
        onClick = onClick
    )
}

/**
 * Sets isFirstItem to true, so the preview shows the first-entry state: divider at alpha 0 and no
 * image start padding.
 */
@Preview
@Composable
private fun RatingV3Preview(
    modifier: Modifier = Modifier,
    avgRating: String = "4.5",
    imageUrl : String = "",
    isFirstItem : Boolean = true,
    fontSize : TextUnit = dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
    starSize : Dp = 7.sdp,
    backgroundColor: Color = Color.White,
    starColor: Color = colorResource(id = R.color.mr_v1_star_color),
    textColor: Color = colorResource(id = R.color.black),
    starPaddingStart: Dp = 2.sdp,
    onClick: () -> Unit = {}

) {

    // Forwards all values to PdpRatingV3. To preview a later entry with a visible divider and
    // 7.sdp image gap, change isFirstItem to false.
    PdpRatingV3(
        modifier = modifier,
        avgRating = avgRating,
        imageUrl = imageUrl,
        isFirstItem = isFirstItem,
        fontSize = fontSize,
        starSize = starSize,
        backgroundColor = backgroundColor,
        starColor = starColor,
        textColor = textColor,
        starPaddingStart = starPaddingStart,
        onClick = onClick
    )
}
