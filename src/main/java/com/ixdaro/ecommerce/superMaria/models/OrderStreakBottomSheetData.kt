/*
 * Groups an index, a title and an expiry date string with one OrderStreakContest and optional
 * SuperMariaTexts, each read by Gson under its own key.
 */
package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

data class OrderStreakBottomSheetData(
    @SerializedName("index")
    val index: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("expiryDate")
    val expiryDate: String,

    @SerializedName("orderStreakItem")
    val orderStreakItem: OrderStreakContest,

    @SerializedName("superMariaTexts")
    val superMariaTexts: SuperMariaTexts?
)
