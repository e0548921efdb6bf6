package com.ixdaro.ecommerce.product.category.multipleFilter

/** The kinds of filter tab a listing's filter sheet can have, by their config key. */
enum class FilterMainCategory(val key: String) {
    CATEGORIES("categories"),
    BRANDS("brands"),
    PRICES("prices")
}
