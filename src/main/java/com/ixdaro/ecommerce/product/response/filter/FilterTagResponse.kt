package com.ixdaro.ecommerce.product.response.filter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterTagResponse(
    @SerializedName("filterCategoryType")
    var filterCategoryType: FilterCategoryType? = null,
    @SerializedName("isApplied")
    var isApplied: Boolean = false,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("categoryType")
    var categoryType: FilterCategoryType? = null,
    @SerializedName("isSelected")
    var isSelected: Boolean = false,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("categoryId")
    var categoryId: String? = null,
    @SerializedName("filterId")
    var filterId: Int? = null,
    @SerializedName("filterValueId")
    var filterValueId: Int? = null,
    @SerializedName("filterValueName")
    var filterValueName: String? = null,
    @SerializedName("filterCategoryId")
    var filterCategoryId: String? = null,
    @SerializedName("deepKey")
    var deepKey: String? = null,
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("filterType")
    var filterType: FilterCategoryType? = null,
    @SerializedName("shouldBeSkippedInTags")
    var shouldBeSkippedInTags: Boolean? = null,
    @SerializedName("parentId")
    var parentId: String? = null,
    @SerializedName("parentCategoryId")
    var parentCategoryId: String? = null,
    /** How many products the tag finds (of how many). */
    @SerializedName("productCount")
    var productCount: Int? = null,
    @SerializedName("totalCount")
    var totalCount: Int? = null,
    /** Applied by the listing itself (the category it opened on), not chosen by the shopper. */
    @SerializedName("isPreSelected")
    var isPreSelected: Boolean = false,
    /** The product tag the filter searches by, and the tag it sends as the listing's search tag. */
    @SerializedName("tagName")
    var tagName: String? = null,
    @SerializedName("filterTag")
    var filterTag: String? = null,
    /** The listing (its navigation slug) the tag is a filter of; the category page shows a listing's own. */
    @SerializedName("navigationSlug")
    var navigationSlug: String? = null
) : Parcelable {
    /** How many products the tag finds, 0 when the answer gives none (the filter sheet's rows show it). */
    val count: Int
        get() = productCount ?: 0

    /** A brand as a filter tag of the listing: the brand's name is its id, with its product counts. */
    constructor(
        id: String?,
        productCount: Int?,
        totalCount: Int?,
        isApplied: Boolean = false,
        filterCategoryType: FilterCategoryType? = null
    ) : this(
        filterCategoryType = filterCategoryType, isApplied = isApplied, id = id, categoryType = null,
        productCount = productCount, totalCount = totalCount
    )
}
