/*
 * Gson maps the lookup's JSON into nested types: the response wraps one Data, which groups the
 * member type, tags, bio and social media, and every field is nullable with a null default.
 */
package com.ixdaro.ecommerce.v2.community.models

import com.google.gson.annotations.SerializedName

/** A community member's profile type, looked up by their sign-in identity: influencer or not, tags, bio, socials. */
data class PhotoslurpTagResponse(
    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * socialSurfing and details are typed as Any, so Gson fills them with its generic maps, lists,
     * strings or numbers.
     */
    data class Data(
        @SerializedName("memberType")
        val memberType: MemberType? = null,
        @SerializedName("tags")
        val tags: List<String>? = null,
        @SerializedName("socialSurfing")
        val socialSurfing: List<Any>? = null,
        @SerializedName("bio")
        val bio: Bio? = null,
        @SerializedName("socialMedia")
        val socialMedia: SocialMedia? = null,
        @SerializedName("details")
        val details: Any? = null
    )

    data class MemberType(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("instagram")
        val instagram: String? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null
    )

    /**
     * Bio and SocialMedia are each a pair of nullable strings.
     */
    data class Bio(@SerializedName("tier") val tier: String? = null, @SerializedName("text") val text: String? = null)

    data class SocialMedia(@SerializedName("number") val number: String? = null, @SerializedName("handle") val handle: String? = null)
}
