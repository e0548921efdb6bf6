package com.g3.core.data.model.pdp

/** One row of the product page: what it is ([type]) and what it draws ([data]). */
data class PdpRow<out T>(
    val type: PdpRowItemType,
    val data: T? = null,
) {
    val value: T? get() = data
}

/** The kinds of rows the product page lays out, each drawn by its own view holder. */
enum class PdpRowItemType {
    PDP_NONE,
    PDP_BANNER,
    PDP_INFO,
    PDP_INNER_PRICE_LAYOUT,
    PDP_SHADES,
    PDP_DYNAMIC_OFFER_COUPON,
    PDP_PAYMENT_OFFER,
    PDP_COMMISSION,
    PDP_FREE_GIFT,
    PDP_SEARCH_TAG,
    PDP_PRODUCT_DETAILS,
    PDP_KEY_BENEFITS,
    PDP_FINER_DETAILS,
    PDP_CONCERN_INGREDIENTS,
    PDP_INSIGHTS,
    PDP_TESTIMONIALS,
    PDP_PROVEN_RESULTS_TITLE,
    PDP_PROVEN_RESULTS_ITEMS,
    PDP_BUNDLE_PRODUCT_HEADER,
    PDP_BUNDLE_PRODUCT_CONTENT,
    PDP_REVIEW_SUMMARY,
    PDP_REVIEW_HEADER,
    PDP_REVIEW_CUSTOMERS,
    PDP_REVIEW_CONTENT,
    PDP_REVIEW_FOOTER,
    PDP_QUESTION_HEADER,
    PDP_QUESTION_CONTENT,
    PDP_QUESTION_FOOTER,
    PDP_BANNER_PERSONALIZATION_WIDGET,
    PDP_BOTTOM_SECTION_WIDGET,
    PDP_EXCLUSIVE_OFFER_WIDGET,
    PDP_FLASH_SALE_WIDGET,
    PDP_SOCIAL_PROOFING_WIDGET,
}

/** The product page's rows in their default order (every kind but [PdpRowItemType.PDP_NONE]), by name. */
fun pdpRows(): List<String> = PdpRowItemType.entries.filter { it != PdpRowItemType.PDP_NONE }.map { it.name }
