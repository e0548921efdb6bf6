package com.ixdaro.ecommerce.product.productdetails

/** The screens a notify-me or membership sheet is opened from, by the name analytics records for them. */
enum class ScreenName(val value: String) {
    PDP("Product Details"),
    PLP("Product Listing"),
    SKIN_ANALYSER("Skin Analyser"),
    VIRTUAL_MAKEUP("Virtual Makeup");

    fun getScreenName(): String = value
}
