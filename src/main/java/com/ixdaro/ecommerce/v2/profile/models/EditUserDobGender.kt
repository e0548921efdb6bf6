package com.ixdaro.ecommerce.v2.profile.models

import com.google.gson.annotations.SerializedName

/** A profile update with just the shopper's gender and date of birth. */
data class EditUserDobGender(
    @SerializedName("gender")
    val gender: String,
    @SerializedName("birthDate")
    val birthDate: String
)
