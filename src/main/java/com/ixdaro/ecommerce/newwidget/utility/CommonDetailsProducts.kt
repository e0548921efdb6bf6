package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.v2.product.models.Product

// Moved here from ConversionUtility so that the cart's helpers (CartUtils) compile before the rest of it.

/**
 * Products are numbered by position starting at 1, in array order. Returns null rather than an
 * empty list when there are none, so callers can skip the widget.
 */
fun WidgetV2.CommonDetails.parseJsonProducts(gson: Gson): List<Product>? {
    val list = arrayListOf<Product>()
    descriptionData?.firstOrNull()?.asJsonObject?.let {
        if (it.has("value")) {
            it.getAsJsonArray("value")?.mapIndexed { index, jsonElement ->
                val product = gson.fromJson(jsonElement, Product::class.java)
                product.position = index + 1
                list.add(product)
            }

        }
    }
    return list.ifEmpty { null }
}
