package com.ixdaro.ecommerce.common.response

import com.google.gson.annotations.SerializedName

/**
 * The search screen's results (the older search API): products, content pages, categories, look books and
 * suggestions, each with its name and its images' URLs by size.
 */
data class SearchProductData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("short_description") val short_description: String? = null,
    @SerializedName("images") val images: List<SearchImage?> = emptyList(),
    @SerializedName("productAttributeSet") val productAttributeSet: List<SearchProductPrice> = emptyList()
)

/** A product's price and its offer price (0.0 without an offer). */
data class SearchProductPrice(
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("offer_price") val offer_price: Double = 0.0
)

data class SearchPageData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("meta_description") val meta_description: String? = null,
    @SerializedName("images") val images: List<SearchPageImage> = emptyList()
)

data class SearchPageImage(@SerializedName("mediaLink") val mediaLink: String? = null)

data class SearchCategoryData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("images") val images: SearchImage? = null
)

/** A look book result, or a suggestion (its name and the category it is in). */
data class SearchData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("category") val category: String = "",
    @SerializedName("category_name") val category_name: String? = null,
    @SerializedName("images") val images: List<SearchImage?> = emptyList()
)

/** An image's URLs by platform and size. */
data class SearchImage(@SerializedName("media_url") val media_url: SearchMediaUrl? = null)

data class SearchMediaUrl(@SerializedName("mobile") val mobile: SearchMediaSizes? = null)

data class SearchMediaSizes(
    @SerializedName("medium") val medium: String? = null,
    @SerializedName("large") val large: String? = null
)
