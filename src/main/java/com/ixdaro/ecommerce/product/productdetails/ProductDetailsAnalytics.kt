package com.ixdaro.ecommerce.product.productdetails

import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * Facebook's add-to-cart event for a product put in the bag: its name, category, sku, prices and shade, for
 * the member. The event's brand is worked out from the product name (logAddToCart), not from [brandName].
 */
fun FacebookAnalytics.trackProductDetails(product: Product, subCategoryName: String?, brandName: String?, prefs: SharedPreferencesManager) =
    logAddToCart(product.name, subCategoryName, product.sku, product.price ?: 0.0, prefs.consumerId.orEmpty(), product.offerPrice, product.shadeLabel)
