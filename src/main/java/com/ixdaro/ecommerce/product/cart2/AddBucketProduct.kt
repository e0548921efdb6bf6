/*
 * Wraps a product as a CartInteraction. Its equality, hash code and string form come only from
 * that product, so two wrappers around equal products compare equal.
 */
package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.v2.product.models.Product

class AddBucketProduct(val product: Product): CartInteraction() {

    override

    operator fun equals(other: Any?) = if (this === other) true else {
        if (other !is AddBucketProduct) false
        else product == other.product
    }

    override

    fun hashCode(): Int {
        return product.hashCode()
    }

    override

    fun toString(): String {
        return "AddBucketProduct(product=$product)"
    }
}
