/*
 * Describes an influencer with name, id, profile image and a nested meta object; its Gson keys
 * match the property names, so kotlinx.serialization reads the same keys.
 */
package com.g3.core.data.model.influencer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class InfluencerResponse(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("meta") var meta: InfluencerMetaResponse? = null,
    @SerializedName("profileImage") var profileImage: String? = null,
) {
    /**
     * Null parts become empty strings and the space is always kept, so firstName "Ana" with no
     * lastName gives "Ana " and two nulls give a single space.
     */
    fun getFullName() = (firstName ?: "") + " " + (lastName ?: "")
}
