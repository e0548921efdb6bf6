package com.ixdaro.ecommerce.v2.profile.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The profile picture part of a profile update: the id of the member's uploaded photo. */
@Parcelize
class ProfileImageRequest(var fileId: String? = null) : Parcelable
