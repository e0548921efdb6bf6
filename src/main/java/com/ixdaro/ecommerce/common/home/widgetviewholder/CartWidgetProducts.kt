package com.ixdaro.ecommerce.common.home.widgetviewholder

import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * The products a cart widget (design 54) shows: those of the session's cart, for a signed-in shopper or a guest whose
 * cart the app knows ([prefs] holds its id); null when no cart is known.
 */
fun getCartWidgetProducts(prefs: SharedPreferencesManager): List<Product>? =
    if (prefs.getCartId().isNullOrBlank()) null else App.getCartProducts().toList()
