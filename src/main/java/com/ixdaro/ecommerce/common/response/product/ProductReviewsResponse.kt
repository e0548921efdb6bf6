/*
 * Holds one product review as Gson reads and writes it, with each field bound to its JSON key by
 * SerializedName. Meta carries the product name and images, and ReviewerInfo carries the
 * reviewer's contact details. productId has no storage of its own and reads and writes itemId.
 * shortUrl is kept out of serialization.
 */
package com.ixdaro.ecommerce.common.response.product

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.periodtracker.QuestionAnswer
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-arg constructor and
 * JSON keys that are missing keep these defaults. equals, hashCode and copy cover only these
 * parameters, not productId or shortUrl.
 */
data class ProductReviewsResponse(
        @SerializedName("createdAt")
        var createdAt: Date? = null,
        @SerializedName("itemId")
        var itemId: String? = null,
        @SerializedName("itemType")
        var itemType: String? = null,
        @SerializedName("meta")
        var meta: Meta? = null,
        @SerializedName("rating")
        var rating: Float? = null,
        @SerializedName("reviewContent")
        var reviewContent: String? = null,
        @SerializedName("reviewTitle")
        var reviewTitle: String? = null,
        @SerializedName("reviewerId")
        var reviewerId: String? = null,
        @SerializedName("reviewId")
        private val reviewId: String? = null,
        @SerializedName("reviewerInfo")
        var reviewerInfo: ReviewerInfo? = null,
        @SerializedName("userAgent")
        var userAgent: String? = null,
        @SerializedName("ishelpful")
        var ishelpful: Boolean? = false,
        @SerializedName("helpfulCountLength")
        var helpfulCountLength: Int? = 0,
        @SerializedName("vendorCode")
        var vendorCode : String? = null,
        @SerializedName("subRating")
        var subRating : Map<String,Int>?= null,
        @SerializedName("questionAnswers")
        var questionAnswers : List<QuestionAnswer>?= null
) {
    /** The reviewed product's id: the review's item, under the name the review screen sets it by. */
    var productId: String?
        get() = itemId
        set(value) {
            // Writing through to itemId keeps a single stored value, so setting productId changes
            // the "itemId" that is serialized. productId has no backing field, so Gson never sees
            // it under its own name.
            itemId = value
        }

    /** The product's short link the write-review sheet shares (not sent with the review). */
    @Transient
    var shortUrl: String? = null

    /**
     * productName has no default, so unlike the outer class Meta has no no-arg constructor.
     */
    data class Meta(
            @SerializedName("productName")
            val productName: String?,
            @SerializedName("images")
            var images: ArrayList<String>? = null

    )

    /**
     * Every contact field defaults to null, so a reviewer with only some details still builds.
     */
    data class ReviewerInfo(
            @SerializedName("email")
            var email: String? = null,
            @SerializedName("firstName")
            var firstName: String? = null,
            @SerializedName("mobile")
            var mobile: String? = null
    )


}
