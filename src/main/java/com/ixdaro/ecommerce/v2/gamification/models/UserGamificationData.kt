/*
 * Gson model for one user gamification record: string identifiers and metadata around a nested
 * Value that carries counts and the rewards map.
 */
package com.ixdaro.ecommerce.v2.gamification.models

import com.google.gson.annotations.SerializedName

/**
 * createdAt and updatedAt stay raw strings; nothing here parses them as dates.
 */
data class UserGamificationData (
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("fields")
    val fields: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("identifier")
    val identifier: String? = null,
    @SerializedName("index")
    val index: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("value")
    val value: Value? = null,
    @SerializedName("vendorCode")
    val vendorCode: String? = null

)
