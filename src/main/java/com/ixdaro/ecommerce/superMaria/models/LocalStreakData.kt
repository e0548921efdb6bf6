package com.ixdaro.ecommerce.superMaria.models

import androidx.compose.ui.text.AnnotatedString
import com.google.gson.annotations.SerializedName

// This data class has been created for local use only.
data class LocalStreakData(
    @SerializedName("couponCode")
    @Transient
    val couponCode: String? = null,

    @SerializedName("orderPlacedDate")
    @Transient
    val orderPlacedDate: String? = null,

    @SerializedName("rewardUpdateFormattedText")
    @Transient
    val rewardUpdateFormattedText: AnnotatedString? = null,

    @SerializedName("isOrderPlaced")
    @Transient
    val isOrderPlaced: Boolean = false,

    @SerializedName("isOrderDelivered")
    @Transient
    val isOrderDelivered: Boolean = false,

    @SerializedName("enableProgress")
    @Transient
    val enableProgress: Boolean = false,

    @SerializedName("formattedText")
    @Transient
    val formattedText: AnnotatedString = AnnotatedString(""),

    @SerializedName("isUnlocked")
    @Transient
    val isUnlocked: Boolean = false
)
