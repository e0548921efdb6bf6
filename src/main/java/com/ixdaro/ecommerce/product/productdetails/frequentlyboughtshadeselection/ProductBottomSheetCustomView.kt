/*
 * Draws a pill-shaped chip holding a tinted star, the rating, a thin divider and a shortened
 * review count, with previews that render sample values. The public wrapper passes its two
 * nullable values straight to the chip composable, which turns nulls into empty text rather than
 * hiding parts. Two private helpers search product lists: one finds a product's index by key, the
 * other finds the cart id of the last cart or pre-order product with a given tag.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.base_ui.theme.extendedColors
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.v2.cart.models.Cart
import com.ixdaro.ecommerce.v2.product.models.Product

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun RatingAndReviewComposable(
    rating: Float?,
    reviewCount: Int?
) {
    RatingAndReviewCountComposable(rating, reviewCount)
}

@Preview(showBackground = true)
@Composable
private fun RatingAndReviewComposablePreview() {
    RatingAndReviewComposable(4.5f, 100)
}

/**
 * The clip and the border use the same 100.dp rounded shape so the corners match, and
 * IntrinsicSize.Min height lets the VerticalDivider stretch to the tallest child instead of
 * filling the parent.
 */
@Composable
fun RatingAndReviewCountComposable(rating: Float?, reviewCount: Int?) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(100.dp))
            .background(color = MaterialTheme.extendedColors.white)
            .border(0.5.dp, color = MaterialTheme.extendedColors.grey3, RoundedCornerShape(100.dp))
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The star is decorative, so contentDescription is null and accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.ic_rating_star),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 7.sdp, top = 5.sdp, bottom = 5.sdp)
                .size(10.sdp),
            colorFilter = ColorFilter.tint(MaterialTheme.extendedColors.position)
        )
        // A null rating shows as an empty string.
        TextWithNoFontPadding(
            text = rating?.toString() ?: "",
            modifier = Modifier
                .padding(start = 2.sdp, end = 4.sdp),
            fontSize = 8.ssp,
            color = MaterialTheme.extendedColors.grey1,
            fontFamily = FontFamily(
                Font(
                    resId = R.font.g3_semibold,
                )
            )
        )
        // A 0.5.dp divider matches the border thickness and separates the rating from the count.
        VerticalDivider(
            thickness = 0.5.dp,
            color = MaterialTheme.extendedColors.grey3
        )
        // The count comes from formatCompactCount, so the preview's 10000 shows as "10.0k" and a
        // null count shows nothing.
        TextWithNoFontPadding(
            text = "${reviewCount.formatCompactCount()}",
            modifier = Modifier
                .padding(start = 5.sdp, end = 7.sdp),
            fontSize = 8.ssp,
            color = MaterialTheme.extendedColors.grey1,
            fontFamily = FontFamily(
                Font(
                    resId = R.font.g3_semibold,
                )
            )
        )

    }
}

@Preview(showBackground = true)
@Composable
private fun RatingAndReviewCountComposablePreview() {
    RatingAndReviewCountComposable(4.0f,10000)
}


/**
 * Values from 1000 up are divided by 1000.0 with no rounding, so 1500 gives "1.5k", 1234 gives
 * "1.234k" and 1000000 gives "1000.0k". Values below 1000, negatives included, print as plain
 * digits.
 */
private fun Int?.formatCompactCount(): String {
    return when {
        this == null -> ""
        this >= 1000 -> "${this / 1000.0}k"
        else -> this.toString()
    }
}


// index of the product whose key equals freeProductId, or -1 if there is none
private fun ArrayList<Product>.indexOfProductId(freeProductId: String?): Int {
    // forEachIndexed is inline, so the return exits the function at the first match and the
    // earliest index wins among duplicate keys. A null freeProductId matches a product whose
    // productKey is null.
    forEachIndexed { index, item ->
        if (item.productKey == freeProductId) {
            return index
        }
    }
    return -1
}


// cart id of the last cart or pre-order product carrying the given tag
private fun Cart.getProductValueByTag(productTag: String?): String? {
    // Regular products are copied first and pre-order products after them, so when both lists
    // match the tag, the pre-order match comes last and is returned. Null lists count as empty.
    val cartProducts = ArrayList<Product>()
    cartProducts.addAll(this.products ?: arrayListOf())
    cartProducts.addAll(this.preOrderProducts ?: arrayListOf())
    if (cartProducts.isEmpty()) return null

    val filteredProducts = ArrayList<Product>()
    for (product in cartProducts) {
        // Plain equality means a null productTag selects products whose tag is also null.
        if (product.productTag == productTag) {
            filteredProducts.add(product)
        }
    }
    // Only the last matching product counts. With tagged products at positions 1 and 4, the one at
    // 4 supplies the id.
    return if (filteredProducts.isNotEmpty()) {
        filteredProducts.last().productIdForCart
    } else null
}
