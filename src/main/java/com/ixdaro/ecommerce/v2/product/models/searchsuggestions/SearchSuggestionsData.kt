/*
 * Gson model for one search suggestion: the typed and matched text, action, vendor code, country,
 * language, score, slug, image and timestamps, plus a Where filter and an order list. Every
 * property is a var, so a parsed suggestion can be changed in place.
 */
package com.ixdaro.ecommerce.v2.product.models.searchsuggestions

import com.google.gson.annotations.SerializedName

/**
 * isTrendingSuggestion sits on a transient field, so Gson's default settings skip it both ways and
 * it stays false unless code sets it. searchQuery is declared in the body, so equals, hashCode,
 * toString and copy ignore it.
 */
data class SearchSuggestionsData(
    @SerializedName("userInputText")
    var userInputText: String? = null,
    @SerializedName("searchText")
    var searchText: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("vendorCode")
    var vendorCode: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("statusId")
    var statusId: Int? = null,
    @SerializedName("score")
    var score: Float? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("imageurl")
    var imageurl: String? = null,
    @SerializedName("where")
    var where: Where? = Where(),
    @SerializedName("order")
    var order: ArrayList<String> = ArrayList(),
    @SerializedName("userInputTextKeyword")
    var userInputTextKeyword: String? = null,
    @SerializedName("createdAt")
    var createdAt: String? = null,
    @SerializedName("updatedAt")
    var updatedAt: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("isTrendingSuggestion")
    @Transient
    var isTrendingSuggestion: Boolean = false
) {
    /** The query a suggestion searches with (a SEARCH suggestion's results page asks for it). */
    @SerializedName("searchQuery")
    var searchQuery: String? = null
}
