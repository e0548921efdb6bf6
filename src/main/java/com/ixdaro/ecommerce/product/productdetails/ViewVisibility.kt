package com.ixdaro.ecommerce.product.productdetails

import android.view.View

// Showing and hiding the product page's bottom buttons (ProductDetailsParentFragment).

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
