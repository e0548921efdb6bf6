package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The metadata block of a cms entry; no caller reads its fields.
 */
@Parcelize
class MetadataResponse : Parcelable
