/*
 * Holds one poll as Gson reads it from JSON, with each field bound to its key through
 * @SerializedName. The poll's choices arrive as a list of PollOption. Every field is a var, so
 * values can be changed after parsing.
 */
package com.ixdaro.ecommerce.v2.popxo.model

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Keys missing from
 * the JSON then keep those defaults: null for every field except shouldAnimate, which stays false.
 * The JSON key owner fills isOwner, and should_animate is the only snake_case key here.
 */
data class PollItem(
    /** Whether voting has ended (results are shown then). */
    @SerializedName("isExpired")
    var isExpired: Boolean? = null,
    @SerializedName("categoryId")
    var categoryId: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("imagePoll")
    var imagePoll: Boolean? = null,
    @SerializedName("likeCount")
    var likeCount: Int? = null,
    @SerializedName("liked")
    var liked: Boolean? = null,
    @SerializedName("pollOptions")
    var pollOptions: List<PollOption>? = null,
    @SerializedName("pollText")
    var pollText: String? = null,
    @SerializedName("totalVotes")
    var totalVotes: Int? = null,
    @SerializedName("urlManager")
    var urlManager: GenericUrlManagerResponse? = null,
    @SerializedName("urlShortner")
    var urlShortner: GenericUrlShortnerResponse? = null,
    @SerializedName("votedOptionId")
    var votedOptionId: String? = null,
    @SerializedName("should_animate")
    var shouldAnimate: Boolean = false,
    @SerializedName("owner")
    var isOwner: Boolean? = null,
    @SerializedName("userImage")
    var userImage: String? = null,
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("publishAt")
    var publishAt: String? = null,
    @SerializedName("isAnonymous")
    var isAnonymous: Boolean? = null,
    @SerializedName("expiryTime")
    var expiryTime: String? = null,
    @SerializedName("categoryDetails")
    var categoryDetails:CategoryDetails? = null
)
