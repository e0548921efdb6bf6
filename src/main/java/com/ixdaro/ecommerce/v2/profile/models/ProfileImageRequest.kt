package com.ixdaro.ecommerce.v2.profile.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The profile picture part of a profile update (the app sends none of its own fields yet). */
@Parcelize
class ProfileImageRequest : Parcelable
