package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A video of a look; no caller reads its fields.
 */
@Parcelize
class MediaItemVideo : Parcelable
