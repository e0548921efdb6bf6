package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The member's communication preferences, kept as the backend sends them. */
@Parcelize
class CommunicationPreferenceResponse : Parcelable
