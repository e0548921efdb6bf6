package com.ixdaro.ecommerce.product.response.shoppingcart

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The simple products block of Products; no caller reads its fields.
 */
@Parcelize
class Simple : Parcelable
