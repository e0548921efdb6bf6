/*
 * Holds a product's rating summary parsed from JSON, keeping the raw fields private and exposing
 * getters plus display-ready values derived from them. Missing counts are formatted as zero
 * through formatNumber and Config, and sub-ratings are turned into score and percentage entries.
 * The marketplace and review-summary variants come from FirebaseRemoteConfig, not from the parsed
 * data.
 */
package com.g3.core.data.model.product

import com.g3.core.util.config.Config
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.number.formatNumber
import com.g3.core.util.product.MarketplaceRatingVariant
import com.g3.core.util.product.PDPReviewSummaryVariant
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductRatingResponse(
    @SerializedName("avgRating", alternate = [])
    private val avgRating: Double? = null,
    @SerializedName("totalReviews", alternate = [])
    private val totalReviews: Long? = null,
    @SerializedName("totalRatings", alternate = [])
    private val totalRatings: Long? = null,
    @SerializedName("totalCount", alternate = [])
    private val totalCount: Long? = null,
    @SerializedName("subRating", alternate = [])
    private val subRating: LinkedHashMap<String, Double?>? = null,
    @SerializedName("marketPlaces", alternate = [])
    private val marketPlaces: List<MarketPlacesResponse>? = emptyList()
) {

    fun getAvgRating(): Double? = avgRating

    val averageRating: Double? get() = avgRating
    val isRatingAvailable: Boolean get() = hasRating()

    fun getTotalCount(): Long? = totalCount

    fun getTotalRatings(): Long? = totalRatings

    /**
     * A null totalRatings is formatted as 0 rather than producing an empty label.
     */
    fun getFormattedTotalRatings(): String = formatNumber(totalRatings ?: 0)

    fun getTotalRatingsLabel(): String =
        Config.formatRatingLabel(getFormattedTotalRatings())

    fun hasRating(): Boolean {
        // A null average and a 0.0 average both count as having no rating.
        return avgRating?.let { it > 0.0 } ?: false
    }

    fun getTotalReviews(): Long? = totalReviews

    fun getFormattedTotalReviews(): String = formatNumber(totalReviews ?: 0)

    fun getSubRating(): LinkedHashMap<String, Double?>? = subRating

    fun getSubRatingResponses(): LinkedHashMap<String, ProductSubRatingResponse> {
        // linkedMapOf keeps the same key order as subRating, so the output follows the order of
        // the parsed map.
        val ratings = linkedMapOf<String, ProductSubRatingResponse>()
        subRating?.forEach { (rating, percentage) ->
            val ratingPercentage = ((percentage ?: 0.0) * 20).toInt()
            ratings[rating] = ProductSubRatingResponse(
                subRatingScore = Config.formatSubRating(ratingPercentage),
                percentage = ratingPercentage
            )
        }
        return ratings
    }

    fun getMarketPlaces(): List<MarketPlacesResponse>? = marketPlaces
    /**
     * Read from remote config on every call, so the result can change without a new response.
     */
    fun getMarketplaceRatingVariant(): MarketplaceRatingVariant = FirebaseRemoteConfig.enableMarketplaceRating
    fun getPdpReviewSummaryVariant(): PDPReviewSummaryVariant =
        FirebaseRemoteConfig.enableAIGeneratedSummary

}
