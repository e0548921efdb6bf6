package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The baby's gender the parent picks while onboarding. */
enum class BabyGender {
    @SerializedName("boy")
    BOY,
    @SerializedName("girl")
    GIRL
}

/** The parenting stage picked first while onboarding: expecting a baby, or a parent already. */
enum class BabyLifestage(val key: String, val id: String) {
    PREGNANT("pregnant", "pregnant"),
    PARENT("parent", "parent")
}

/** The stage stored with the baby's details. */
@Parcelize
data class Lifestage(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("id")
    val id: String? = null
) : Parcelable
