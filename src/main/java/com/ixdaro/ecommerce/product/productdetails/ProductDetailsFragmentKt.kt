package com.ixdaro.ecommerce.product.productdetails

import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductDao
import com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductEntity
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

fun FacebookAnalytics.trackProductDetails(
    product: Product,
    subCategoryName: String,
    productName: String,
    mPrefs: SharedPreferencesManager,
    price: Double? = null, offerPrice: Double? = null
) {
    this.logProductView(
        productName, subCategoryName,
        product.sku,
        price ?: IxdaRoUtility.getRupeeValue(product.price ?: 0.0),
        if (mPrefs.isUserLoggedIn) mPrefs.consumerId ?: "" else "",
        offerPrice ?: IxdaRoUtility.getRupeeValue(product.offerPrice ?: 0.0),
        product.shadeLabelOrCms ?: ""
    )
}

fun FacebookAnalytics.logFacebookAddToCart(
    product: Product,
    productCategory: String,
    productName: String,
    mPrefs: SharedPreferencesManager
) {
    logAddToCart(
        productName, productCategory,
        product.sku,
        IxdaRoUtility.getRupeeValue(product.price ?: 0.0),
        if (mPrefs.isUserLoggedIn) mPrefs.consumerId ?: "" else "",
        IxdaRoUtility.getRupeeValue(product.offerPrice ?: 0.0),
        product.shadeLabelOrCms ?: ""
    )
}

/** A product's page (or Mini PDP) seen, reported under its sub category ([categoryName] when it has none). */
fun FacebookAnalytics.logFacebookViewContent(
    product: Product,
    categoryName: String?,
    subCategoryName: String,
    mPrefs: SharedPreferencesManager
) = trackProductDetails(product, subCategoryName.ifBlank { categoryName.orEmpty() }, product.productName.orEmpty(), mPrefs)

/** A product added to the bag from a list on the product page (the recently viewed ones), told to Facebook. */
fun trackAddToCart(
    facebookAnalytics: FacebookAnalytics,
    product: Product,
    productCategory: String,
    productName: String,
    mPrefs: SharedPreferencesManager
) = facebookAnalytics.logFacebookAddToCart(product, productCategory, productName, mPrefs)

/**
 * The product page's [product] as the latest viewed: its row is brought up to date (or added), its JSON kept for the
 * widgets that show it again; the list then keeps the 10 latest.
 */
suspend fun RecentlyViewedProductDao.insert(product: ProductResponse) {
    val now = System.currentTimeMillis()
    val productJson = Gson().toJson(product)
    if (getRecentProducts().any { it.productId == product.productId }) {
        updateRecentlyViewedProduct(product.productId, null, product.product?.slug, product.product?.sku, productJson, now, now)
    } else {
        insert(
            RecentlyViewedProductEntity(
                memberId = null,
                productId = product.productId,
                productSlug = product.product?.slug,
                productSku = product.product?.sku,
                productResponse = productJson,
                createdAt = now,
                updatedAt = now
            )
        )
    }
    trimRecentlyViewedProducts()
}
