/*
 * Refreshes the camera screen's price views, club pricing, pre-order group and bottom buttons when
 * a product arrives. It records the incoming SKU on the view model, chooses which product to
 * display, derives prices and stock flags from it and passes them to the activity's update
 * methods.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.view.View
import com.ixdaro.ecommerce.common.utility.doubleOrZero
import com.ixdaro.ecommerce.common.utility.enumMatchesAny
import com.ixdaro.ecommerce.v2.product.models.Product

internal class ProductPriceUpdater(private val activity: MakeupCamActivity) {
    operator fun invoke(it: Product?) {
        // A null product leaves the screen unchanged.
        it?.let {
            // The recorded SKU is always the incoming product's, even in combo mode where the
            // displayed product may differ.
            activity.viewModel
                .setProductSku(it.sku)
            // In combo try-on, the product from the view model's current product response takes
            // precedence. The incoming product is used when that response or its product is null.
            val product =
                if (activity.viewModel.makeupCamType == MakeupCamType.COMBO_TRY_ON
                ) {
                    activity.viewModel
                        .productResponseStateFlow.value?.product ?: it
                } else it
            // For try-on and combo modes this only makes the pre-order group visible and never
            // hides it.
            if (activity.viewModel.makeupCamType
                    .enumMatchesAny(
                        MakeupCamType.TRY_ON,
                        MakeupCamType.COMBO_TRY_ON
                    )
            ) {
                activity.binding?.groupPreOrder?.visibility = View.VISIBLE
            }
            val priceData = product.getGlammClubPrice(
                mPrefs = activity.mPrefs
            )
            activity.updateGlammClubView(
                priceData,
                activity.mPrefs
            )
            // The offer price is the offer price, or zero when it is missing, minus the instant
            // discount. For example, a 500.0 offer with a 50.0 discount gives 450.0. The club
            // label view is passed only when club pricing is shown and the user is not in the
            // club.
            activity.updatePriceViews(
                offerPrice = (product.offerPrice ?: 0.0) - (product.instantDiscountAmount),
                price = product.price ?: 0.0,
                isInstantDiscountProduct = product.hasInstantDiscount,
                tvGlammPrice = if (priceData?.isShowGCPricing == true && !priceData.isUserInGc()) activity.binding?.tvProPhotoLabel else null,
                glammPrice = priceData?.gcPrice.doubleOrZero(),
                gcPrice = priceData?.gcPrice,
            )
            // A product with no effective meta is treated as not pre-order and has no pre-order
            // details.
            activity.updateBottomButtons(
                isPreOrder = product.effectiveMeta?.isPreOrder ?: false,
                preOrderDetails = product.effectiveMeta?.preOrderDetails,
                isProductInStock = product.getIsInStock(),
            )
        }
    }
}
