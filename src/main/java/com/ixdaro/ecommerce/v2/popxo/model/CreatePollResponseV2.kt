/*
 * Holds the poll record that comes back from creating a poll, as a Gson-mapped data class. Each
 * property is tied by @SerializedName to a camelCase JSON key, so renaming a Kotlin property
 * leaves the wire name unchanged. Timestamps stay raw strings and counts are nullable Ints, while
 * options, URL manager and shortener data nest in their own types.
 */
package com.ixdaro.ecommerce.v2.popxo.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse

/**
 * Every constructor parameter defaults to null, so Kotlin also emits a no-argument constructor
 * that Gson can use. Any key missing from the JSON stays null, and pollOptions may itself hold
 * null entries, so callers must null-check each field and element before use.
 */
@StabilityInferred(parameters = 0)
data class CreatePollResponseV2(
    @SerializedName("categoryId")
    var categoryId: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("createdAt")
    var createdAt: String? = null,
    @SerializedName("expiryTime")
    var expiryTime: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("imagePoll")
    var imagePoll: Boolean? = null,
    @SerializedName("isAnonymous")
    var isAnonymous: Boolean? = null,
    @SerializedName("languages")
    var languages: List<String>? = null,
    @SerializedName("likeCount")
    var likeCount: Int? = null,
    @SerializedName("moderatedBy")
    var moderatedBy: String? = null,
    @SerializedName("moderationMessage")
    var moderationMessage: String? = null,
    @SerializedName("pollOptions")
    var pollOptions: List<PollOption?>? = null,
    @SerializedName("pollText")
    var pollText: String? = null,
    @SerializedName("publishAt")
    var publishAt: String? = null,
    @SerializedName("reportCount")
    var reportCount: Int? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("statusId")
    var statusId: Int? = null,
    /** The topic the poll was filed under (the request's topic). */
    @SerializedName("topic")
    var topic: String? = null,
    @SerializedName("totalVotes")
    var totalVotes: Int? = null,
    @SerializedName("updatedAt")
    var updatedAt: String? = null,
    @SerializedName("urlManager")
    var urlManager: GenericUrlManagerResponse? = null,
    @SerializedName("urlShortner")
    var urlShortner: GenericUrlShortnerResponse? = null,
    @SerializedName("userImage")
    var userImage: String? = null,
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("vendorCode")
    var vendorCode: String? = null,
    @SerializedName("viewCount")
    var viewCount: Int? = null
)
