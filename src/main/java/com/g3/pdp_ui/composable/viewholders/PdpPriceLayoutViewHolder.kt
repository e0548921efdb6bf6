/*
 * Draws the purchase bar of the product page in compose: an optional coupon saving line, a
 * wishlist heart, and one main button chosen from the row's stock and cart state. The button's
 * loader and bag count come from addToBagFlow, collected as state inside the composition, so they
 * update without a rebind, while the price flag is read once per bind.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.g3.core.data.model.pdp.PdpInnerPriceLayout
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.AddToBagButtonData
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.composable.PdpViewSimilarActionData
import com.g3.pdp_ui.composable.PdpWishlistActionData
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding
import kotlinx.coroutines.flow.StateFlow

/** The page's add-to-bag layout: add to bag (or go to the bag once added), notify me and similar products when out of stock, the wishlist heart, and the coupon's saving; the button shows the bag's loader and count from the add-to-bag flow. */
class PdpPriceLayoutViewHolder(private val binding: PdpItemComposeLayoutBinding, private val addToBagFlow: StateFlow<Any?>) : PdpBaseViewHolder(binding.root) {
    private var isPriceLayoutEnabled = false

    /** Whether the layout also shows the coupon's saving; the adapter sets it before each bind. */
    fun setPriceLayoutEnabled(isEnabled: Boolean) {
        // The flag is read only at the next onBind, so it must be set before binding for the
        // change to show.
        isPriceLayoutEnabled = isEnabled
    }

    override fun onBind(row: PdpRow<out Any>, position: Int) {
        // Other data returns before setContent, keeping the previous composition.
        val data = row.data as? PdpInnerPriceLayout ?: return
        // A local copy fixes the value for this composition, even if the flag changes before the
        // next bind.
        val showPrice = isPriceLayoutEnabled
        binding.composeView.setContent {
            // Any flow value that isn't AddToBagButtonData counts as no loader and a bag count of
            // 0.
            val addToBag by addToBagFlow.collectAsState()
            val button = addToBag as? AddToBagButtonData
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp)) {
                if (showPrice) PdpTextSection(title = null, body = data.couponDiscountLabel)
                Row {
                    if (data.showWishlistIcon) {
                        // Sends the opposite of the current state, e.g. true when the product
                        // isn't in the wishlist yet.
                        TextButton(onClick = { onAction(Destination.PDP_ADD_TO_WISHLIST, PdpWishlistActionData(!data.inWishlist)) }) {
                            Text(if (data.inWishlist) "\u2665" else "\u2661")
                        }
                    }
                    when {
                        // Out of stock is checked first and wins over isAddedToCart; the similar
                        // products action shows only beside notify me.
                        data.isOutOfStock -> {
                            Button(onClick = { onAction(Destination.PDP_NOTIFY_ME) }) { Text("Notify me") }
                            if (data.hasSimilarProducts) {
                                TextButton(onClick = { onAction(Destination.SIMILAR_PRODUCTS, PdpViewSimilarActionData()) }) {
                                    Text("Similar products")
                                }
                            }
                        }
                        data.isAddedToCart -> Button(onClick = { onAction(Destination.GO_TO_CART) }) {
                            Text("Go to bag (${button?.bagCount ?: 0})")
                        }
                        else -> Button(
                            onClick = { onAction(Destination.PDP_ADD_TO_BAG) },
                            enabled = data.isReadyToSubmit && button?.showLoader != true,
                        ) {
                            // The add button is enabled only when the row is ready to submit and
                            // no loader shows; while loading, it shows a 16 dp spinner in place of
                            // its label.
                            if (button?.showLoader == true) CircularProgressIndicator(modifier = Modifier.size(16.dp)) else Text("Add to bag")
                        }
                    }
                }
            }
        }
    }
}
