package com.ixdaro.ecommerce.product.productdetails

import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.product.models.Product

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
