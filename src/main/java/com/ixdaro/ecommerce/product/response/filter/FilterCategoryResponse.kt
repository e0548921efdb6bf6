/*
 * Gson and Parcelize model one filter node from the server, which may be a category, price or
 * brand entry, with sub-categories and nested categories built from the same type. Its tags are
 * also the child rows of an expandable list group, so the adapter can expand the node to show
 * them. Computed getters turn nullable server fields into non-null values for the UI.
 */
package com.ixdaro.ecommerce.product.response.filter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.product.category.sort_filter.filter.makeup.ExpandableRecyclerViewAdapter
import com.ixdaro.ecommerce.v2.cart.models.CmsResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterCategoryResponse(
    @SerializedName("cms")
    val cms: List<CmsResponse>? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("parentId")
    val parentId: String? = null,
    @SerializedName("urlManager")
    val urlManager: GenericUrlManagerResponse? = null,
    @SerializedName("subCategory")
    val subCategory: List<FilterCategoryResponse>? = null,
    @SerializedName("tag")
    val tag: List<FilterTagResponse>? = null,
    @SerializedName("isSelected")
    var isSelected: Boolean = false,
    @SerializedName("filterCategoryType")
    val filterCategoryType: FilterCategoryType? = null,
    @SerializedName("parentCategorySlug")
    val parentCategorySlug: String? = null,
    @SerializedName("productCount")
    private val productCountServer: Int? = null,
    @SerializedName("vendorCode")
    val vendorCode: String? = null,
    @SerializedName("categories")
    val categories: List<FilterCategoryResponse>? = null,
    @SerializedName("name")
    private val responseName: String? = null
): Parcelable, ExpandableRecyclerViewAdapter.ExpandableGroup<FilterTagResponse>() {

    /**
     * A missing server count reads as 0, so this never returns null.
     */
    val productCount get() = productCountServer ?: 0

    /** The brand or category's name, slug and product count, as the listing's brand filter reads them. */
    val name: String
        get() = categoryName

    /**
     * Same value as productCount, so an absent server count also gives 0 here.
     */
    val count: Int
        get() = productCount

    /**
     * Null when urlManager is absent.
     */
    val slug: String?
        get() = urlManager?.slug

    // Falls back to the first CMS entry's content name when the server sends no name
    val categoryName
        get() = responseName ?: cms?.firstOrNull()?.getContent()?.name ?: ""

    /**
     * An absent tag list becomes an empty group, so the adapter gets no children rather than null.
     */
    override fun getItems() = tag ?: emptyList()
}
