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
    var parentCategoryId: String? = null
) : Parcelable
