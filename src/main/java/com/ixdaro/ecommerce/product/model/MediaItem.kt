package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An image of a category or look; no caller reads its fields.
 */
@Parcelize
class MediaItem : Parcelable
