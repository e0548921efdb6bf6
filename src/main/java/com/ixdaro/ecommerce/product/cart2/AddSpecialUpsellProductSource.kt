package com.ixdaro.ecommerce.product.cart2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a special-upsell product was added from: the upsell widget on the page or the offer popup
 * (analytics report the two apart). Parcelable, as the mini product page gets it in its arguments.
 */
@Parcelize
enum class AddSpecialUpsellProductSource : Parcelable {
    WIDGET,
    POPUP
}
