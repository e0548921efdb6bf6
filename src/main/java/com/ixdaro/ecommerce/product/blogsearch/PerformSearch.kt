package com.ixdaro.ecommerce.product.blogsearch

/** Posted on the event bus to run a search from elsewhere (a widget's search chip): the text and the widget it came from. */
data class PerformSearch(
    val searchQuery: String,
    val searchWidgetTitle: String
)
