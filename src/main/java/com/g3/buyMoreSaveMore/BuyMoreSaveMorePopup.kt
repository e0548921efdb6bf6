package com.g3.buyMoreSaveMore

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.g3.buyMoreSaveMore.ui.components.CartStrip
import com.g3.core.data.model.config.BrandModePayload

/**
 * The floating buy-more-save-more strip of [screen]: the step [discount] has reached, in the
 * store's colours; a tap goes to the activity's [BuyMoreSaveMoreViewModel].
 */
@Composable
fun BuyMoreSaveMorePopup(
    screen: String,
    discount: DiscountConfig.DiscountState,
    payload: BrandModePayload?,
    sourceScreen: String?,
    activity: ComponentActivity,
) {
    val step = discount.discount ?: return
    val viewModel = ViewModelProvider(activity)[BuyMoreSaveMoreViewModel::class.java]
    CartStrip(step, payload, onClick = { viewModel.onStripClick(screen) })
}
