package com.g3.core.data.db.recentlyviewed

/** A product page seen: its slug and the product as JSON. */
data class RecentlyViewedProduct(val slug: String, val productJson: String?)

/** The products whose pages were seen in this run of the app, newest first. */
object RecentlyViewedProductDao {
    private val products = LinkedHashMap<String, String>()

    /** Keeps [productJson] as the latest product seen, under its [slug]. */
    @Synchronized
    fun insertProductDetail(slug: String, productJson: String) {
        products.remove(slug)
        products[slug] = productJson
    }

    /** The products seen, newest first, less the one of [currentSlug]. */
    @Synchronized
    fun getRecentlyViewedProducts(currentSlug: String): List<RecentlyViewedProduct> =
        products.entries.reversed().filter { it.key != currentSlug }.map { RecentlyViewedProduct(it.key, it.value) }
}
