package com.g3.core.shared

/** A price as shown, rounded; empty when there is no price. */
fun formatPrice(price: Double?): String = price?.let { com.g3.core.util.price.formatPrice(it) }.orEmpty()
