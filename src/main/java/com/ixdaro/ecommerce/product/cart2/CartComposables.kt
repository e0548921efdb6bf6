/*
 * Three stateless Compose pieces for the bag: a sheet that confirms removing the partnership
 * coupon, a padded expected-delivery line, and a dialog that lists an unlocked upsell offer's
 * products. None of them keeps state, and every button only calls a lambda the caller passes in,
 * so closing a dialog, removing the coupon or adding to the bag all happen in the caller. The
 * coupon sheet reads its text from string resources. The upsell dialog reads its labels through
 * SharedPreferencesManager.getLocalizedString, giving each label a key and a string resource.
 */
package com.ixdaro.ecommerce.product.cart2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.product.models.Product

/** The bag's sheet that asks before the partnership coupon is removed: cancel keeps it, remove takes it off. */
@Composable
fun RemovePromoCodeView(onCancelClick: () -> Unit, onRemoveClick: () -> Unit) {
    // The sheet fills the width with 16dp padding, and 12dp separates the title, the message and
    // the button row.
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(text = stringResource(R.string.remove_partnership_coupon_title), fontWeight = FontWeight.SemiBold)
        Text(text = stringResource(R.string.remove_partnership_coupon_message))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Both buttons take weight 1f, so they split the row evenly. For example, in a
            // 360dp-wide column the inner width is 328dp, the 12dp gap leaves 316dp, and each
            // button gets 158dp.
            OutlinedButton(onClick = onCancelClick, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.cancel)) }
            Button(onClick = onRemoveClick, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.remove)) }
        }
    }
}

/** The bag's expected delivery line (the suggested-payment layout shows it above the address). */
@Composable
fun ExpectedDeliveryContent(expectedDelivery: AnnotatedString) {
    // An AnnotatedString keeps any span styles the caller built into it. The line fills the width,
    // with 16dp on each side and 8dp above and below.
    Text(text = expectedDelivery, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
}

/**
 * The popup of an unlocked special upsell offer: its products with their price, each with an add to bag
 * ([onAddToBag]); view more ([onViewMore]) takes the shopper to the offer's widget; [onDismiss] closes it.
 */
@Composable
fun SpecialUpsellOfferDialog(
    products: List<Product>,
    mPrefs: SharedPreferencesManager,
    onDismiss: () -> Unit,
    onAddToBag: (Product?) -> Unit,
    onViewMore: () -> Unit
) {
    // Compose calls onDismissRequest on a back press or a tap outside. The dialog goes away only
    // when the caller stops composing it.
    Dialog(onDismissRequest = onDismiss) {
        // The white background matters because the Dialog window has no surface of its own, so
        // without it the content would sit directly on the dimmed screen.
        Column(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = mPrefs.getLocalizedString("offerUnlocked", R.string.offer_unlocked_title),
                fontWeight = FontWeight.SemiBold
            )
            // One row per product, in list order. An empty list leaves only the title and the
            // view-more button.
            products.forEach { product ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Column(modifier = Modifier.weight(1f)) {
                        // A null product name shows as empty text instead of failing.
                        Text(text = product.productName.orEmpty())
                        // Only the first value of the pair from getPriceDetails is shown. When
                        // that value is null, the price text is left out and the row shows the
                        // name alone.
                        val price = product.getPriceDetails(mPrefs).first
                        price?.let { Text(text = IxdaRoUtility.formatAmount(it)) }
                    }
                    // The tapped product is passed through unchanged. The callback accepts null,
                    // but this dialog always passes a product.
                    Button(onClick = { onAddToBag(product) }) {
                        Text(mPrefs.getLocalizedString("addToBag", R.string.add_to_bag))
                    }
                }
            }
            // View more only calls onViewMore and does not close the dialog itself.
            TextButton(onClick = onViewMore) {
                Text(mPrefs.getLocalizedString("viewMore", R.string.view_more_offers))
            }
        }
    }
}
