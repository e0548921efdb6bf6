package com.ixdaro.ecommerce.product.productdetails

/** The product page's search tags: a tag tapped (its text and kind) and the tags loaded for the product. */
interface SearchTagsListener {
    fun onSearchTagClicked(searchTag: String, searchTagType: String?)

    fun onSearchTagsLoaded(searchTags: List<SearchTag>)
}

/** One search tag of a product (an ingredient, a concern, …): its text and its kind. */
data class SearchTag(
    val name: String,
    val type: String? = null
)
