/*
 * Holds one user order streak record read by Gson, where the JSON "value" object fills levelData.
 */
package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so a JSON key that is missing stays null.
 */
data class UserOrderStreak(

    @SerializedName("expiryDate")
    val expiryDate: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("identifier")
    val identifier: String? = null,

    @SerializedName("key")
    val key: String? = null,

    @SerializedName("statusId")
    val statusId: Int? = null,

    @SerializedName("value")
    val levelData: LevelData? = null

)
