package com.g3.core.util.product

/** How the PDP shows marketplace ratings, chosen by remote config ("0".."3"). */
enum class MarketplaceRatingVariant(val variant: String) {
    VARIANT_0("0"),
    VARIANT_1("1"),
    VARIANT_2("2"),
    VARIANT_3("3");

    companion object {
        fun fromValue(value: String?): MarketplaceRatingVariant = entries.firstOrNull { it.variant == value } ?: VARIANT_0
    }
}

/** How the PDP shows the review summary, chosen by remote config ("0" none, "1" AI summary). */
enum class PDPReviewSummaryVariant(val variant: String) {
    VARIANT_0("0"),
    VARIANT_1("1");

    companion object {
        fun fromValue(value: String?): PDPReviewSummaryVariant = entries.firstOrNull { it.variant == value } ?: VARIANT_0
    }
}
