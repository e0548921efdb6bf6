package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.product.models.Product

/** [block] on this text when it is neither null nor empty; null otherwise. */
inline fun <R> String?.safeLet(block: (String) -> R): R? = if (isNullOrEmpty()) null else block(this)

/** A SKU as the cart keys it: trimmed, "" for none. */
fun String?.normalizeSku(): String = this?.trim().orEmpty()

/** [action] on each comma-separated part of this text (trimmed, empty parts skipped). */
inline fun String.splitAnyIntoSubstrings(action: (String) -> Unit) {
    split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach(action)
}

/** The name a cart line shows for [product]: its name, with its shade when it has one ("Lipstick - Ruby"). */
fun getProductDisplayName(product: Product, prefs: SharedPreferencesManager): String {
    val name = product.name.orEmpty()
    val shade = product.shadeLabel
    return if (shade.isNullOrBlank()) name else "$name - $shade"
}
