package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The member's communication preferences, kept as the backend sends them (whether order updates go to WhatsApp). */
@Parcelize
data class CommunicationPreferenceResponse(
    @SerializedName("whatsapp")
    val whatsapp: Boolean = false
) : Parcelable
