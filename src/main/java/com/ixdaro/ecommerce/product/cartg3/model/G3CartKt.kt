/*
 * Flattens a G3Cart into brand header rows: the current cart comes first, then each multi-vendor
 * cart in order.
 */
@file:JvmName("G3CartKt")

package com.ixdaro.ecommerce.product.cartg3.model

import com.ixdaro.ecommerce.v2.cart.models.Cart

fun G3Cart.toBrandHeaderItems(): MutableList<BrandHeaderItem> {
    val list = mutableListOf<BrandHeaderItem>()
    currentCart?.toBrandHeaderItem()?.let {
        list.add(it)
    }
    multiVendorDetails?.forEach {
        list.add(it.toBrandHeaderItem())
    }
    return list
}

/**
 * Copies only the count, vendor code and amount, so imageUrl stays null and isSelected stays
 * false.
 */
fun Cart.toBrandHeaderItem(): BrandHeaderItem {
    return BrandHeaderItem(
        numberOfProducts = productCount,
        vendorCode = vendorCode,
        cartAmount = cartAmount
    )
}
