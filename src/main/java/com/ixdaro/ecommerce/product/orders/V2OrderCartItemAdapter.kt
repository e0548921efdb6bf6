package com.ixdaro.ecommerce.product.orders

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.ixdaro.ecommerce.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Coupon-card UI for a single [couponCode] with a copy action.
 *
 * @param isSmall `true` — compact card with smaller font and padding.
 *   `false` — roomier card with larger font and padding.
 * @param onCouponAction Invoked with `("copy_couon_code", couponCode, null)` when the copy icon is tapped.
 */
@Composable
fun CouponCodeWithCopyButton(
    couponCode: String,
    onCouponAction: ((String, String, Any?) -> Unit)?,
    isSmall: Boolean
) {
    // The accent colour is resolved here because drawBehind runs outside composition, where
    // colorResource cannot be called.
    val accentColor = colorResource(R.color.colorAccent)
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The weight of 0.7f with fill = false lets a short code take only its own width, while a
        // long code is capped at 70% of the row. It then ellipsizes on one line, so the copy icon
        // is never pushed out of view.
        Box(
            modifier = Modifier
                .wrapContentWidth(Alignment.Start)
                .weight(0.7f, fill = false)
                .padding(1.dp)//Dotted Border part
                .drawBehind {
                    // The dashed stroke sits between the 1.dp outer padding and the 0.5.dp inner
                    // padding, so the tinted background never covers the dashes. With dash and gap
                    // both 10f, the border alternates in equal 10px segments.
                    drawRect(
                        color = accentColor,
                        style = Stroke(
                            3f,
                            cap = StrokeCap.Square,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                        )
                    )
                }
                .padding(0.5.dp)//bg color part and text part
                .background(
                    color = colorResource(
                        R.color.colorAccent
                    ).copy(alpha = 0.08f)
                ).padding(horizontal = if (isSmall) 4.sdp else 7.sdp, vertical = if (isSmall) 1.sdp else 2.sdp)
        ) {
            // Single-line coupon text; font size follows isSmall
            TextWithNoFontPadding(
                text = couponCode.uppercase(),
                modifier = Modifier.wrapContentWidth(),
                fontSize = if (isSmall) 10.ssp else 15.ssp,
                color = colorResource(R.color.black),
                fontFamily = FontFamily(Font(R.font.g3_regular)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The icon weight of 0.3f reserves the rest of the row. Because the icon is wrapped to the
        // start, it stays next to the code rather than drifting to the far edge.
        Image(
            painter = painterResource(R.drawable.copy_img),
            contentDescription = "Copy Coupon code",
            modifier = Modifier
                .clickable {
                    // Callers match on the literal action key "copy_couon_code" as spelled here,
                    // and the third argument is always null for a copy. A null callback makes the
                    // tap do nothing.
                    onCouponAction?.invoke(
                        "copy_couon_code",
                        couponCode,
                        null
                    )
                }
                .weight(0.3f)
                .wrapContentWidth(Alignment.Start)
                .padding(start = 9.sdp)
        )
    }
}

@Preview(
    name = "Copy Code Button",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    device = "spec:width=400dp,height=200dp,dpi=320,orientation=portrait",
    wallpaper = Wallpapers.NONE
)
@Composable
private fun CouponCodeWithCopyButtonPreview() {
    // This long code exercises the ellipsis path. The null callback shows that the card renders
    // without any action wired up.
    CouponCodeWithCopyButton(
        couponCode = "ABCEFGHABCEFGHABCEFGHABCEFGHABCEFGH",
        onCouponAction = null,
        isSmall = false
    )
}

/**
 * Lists [couponCodes] vertically, each rendered as a [CouponCodeWithCopyButton]
 * with the given [isSmall] size; [isSmall] also tightens the spacing between items.
 */
@Composable
fun GiftCardPromoCodes(
    couponCodes: List<String>,
    isSmall: Boolean,
    onCouponAction: ((String, String, Any?) -> Unit)?
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(if (isSmall) 2.sdp else 8.sdp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each code gets its own card in list order. An empty list renders an empty Column, and
        // duplicate codes are shown once for each occurrence.
        couponCodes.forEach { couponCode ->
            CouponCodeWithCopyButton(
                couponCode = couponCode,
                onCouponAction = onCouponAction,
                isSmall = isSmall
            )
        }
    }
}
