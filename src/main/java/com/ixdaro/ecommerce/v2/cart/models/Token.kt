package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The network token of a saved card (its "token" object); the app keeps it with the card as given. */
@Parcelize
class Token : Parcelable
