package com.ixdaro.ecommerce.common.analytics.adobe

/** The kinds of screen analytics events are reported from, each by the name the reports use. */
enum class Screen(val screenName: String) {
    PDP("pdp"),
    PLP("plp"),
    COLLECTION("collection"),
    MINI_CATEGORY("mini category"),
    SEARCH("search"),
    OTHERS("others")
}
