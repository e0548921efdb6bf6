/*
 * Distinguishes a Category item from a More item; reordering the constants changes their ordinal
 * values.
 */
package com.ixdaro.ecommerce.product.collection.adapters;

public enum CategoryViewType {
    Category,
    More
}
