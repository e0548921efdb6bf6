/*
 * Holds one bounty reward record as read from JSON, each property mapped to the key of the same
 * name. The value and meta entries are nested objects, and the creation and update timestamps stay
 * unparsed strings.
 */
package com.g3.core.data.model.bounty

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key absent from the payload leaves that
 * field null.
 */
@Serializable
data class BountyRewardDataResponse(
    @SerializedName(value = "_id", alternate = [])
    val _id: String? = null,
    @SerializedName(value = "identifier", alternate = [])
    val identifier: String? = null,
    @SerializedName(value = "key", alternate = [])
    val key: String? = null,
    @SerializedName(value = "vendorCode", alternate = [])
    val vendorCode: String? = null,
    @SerializedName(value = "value", alternate = [])
    val value: BountyRewardValue? = null,
    @SerializedName(value = "statusId", alternate = [])
    val statusId: String? = null,
    @SerializedName(value = "meta", alternate = [])
    val meta: BountyRewardMeta? = null,
    @SerializedName(value = "createdAt", alternate = [])
    val createdAt: String? = null,
    @SerializedName(value = "updatedAt", alternate = [])
    val updatedAt: String? = null
)
