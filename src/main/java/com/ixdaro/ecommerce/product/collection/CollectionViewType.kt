/*
 * Display mode, SINGLE or GRID, passed along with add-to-bag clicks.
 */
package com.ixdaro.ecommerce.product.collection

enum class CollectionViewType {
    SINGLE,
    GRID
}
