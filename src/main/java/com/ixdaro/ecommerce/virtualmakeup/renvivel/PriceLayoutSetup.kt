/*
 * Fills the try-on compose view with a layout showing two formatted prices, styled with brand-mode
 * tokens for the session's luxe or regular theme. Both prices live in shared double references,
 * and their elements are read inside the composable content. The values shown are therefore
 * whatever the references hold when that content composes.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import com.g3.core.util.price.formatPrice
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.virtualmakeup.fulltryon.renderTryOnPriceLayout
import kotlin.jvm.internal.Ref

internal class PriceLayoutSetup(
    private val activity: MakeupCamActivity,
    private val firstPrice: Ref.DoubleRef,
    private val secondPrice: Ref.DoubleRef,
    private val textStyle: Int,
) {
    fun setUp() {
        // Nothing is composed when the binding or its compose view is null.
        activity.binding?.tryOnCompose?.apply {

            setContent {
                // The theme passed to the token lookup depends on whether the current product is
                // luxe.
                val tokens = IxdaRoUtility.getBrandModePayload(
                    prefs = activity.mPrefs,
                    theme = activity.mSessionManager.getThemeFor(activity.isProductLuxe)
                )
                val firstPriceS: String = formatPrice(firstPrice.element)

                val secondPriceS: String = formatPrice(secondPrice.element)
                // Club pricing data is passed as null, so only the two plain prices are shown, and
                // a retry asks the view model to refresh.
                renderTryOnPriceLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    firstPrice = firstPriceS,
                    secondPrice = secondPriceS,
                    glammClubPricingData = null,
                    textStyle = textStyle,
                    tokens = tokens,
                    onRetry = {
                        activity.viewModel.refresh()
                    }
                )
            }
        }

    }
}
