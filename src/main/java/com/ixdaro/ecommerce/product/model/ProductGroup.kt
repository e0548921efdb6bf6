package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A group a product belongs to; no caller reads its fields.
 */
@Parcelize
class ProductGroup : Parcelable
