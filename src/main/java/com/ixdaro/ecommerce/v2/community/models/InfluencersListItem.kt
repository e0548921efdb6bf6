package com.ixdaro.ecommerce.v2.community.models

import com.g3.core.data.model.influencer.InfluencerMetaResponse
import com.google.gson.annotations.SerializedName

data class InfluencersListItem(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("profileImage")
    var profileImage: String? = null,
    /** The influencer's social profile (its getSocialID opens the profile screen). */
    @SerializedName("meta")
    var meta: InfluencerMetaResponse? = null,
    @SerializedName("slug")
    var slug: String? = null
) {
    /** The influencer's full name and picture, as the influencer widget shows them. */
    val name: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ").trim()

    val imageUrl: String?
        get() = profileImage
}
