package com.ixdaro.ecommerce.common.data.local.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The state a City lies in; no caller reads its fields.
 */
@Parcelize
class State : Parcelable
