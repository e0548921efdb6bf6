package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A content block of a look; no caller reads its fields.
 */
@Parcelize
class ProductContent : Parcelable
