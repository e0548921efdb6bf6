/*
 * Pairs each of three category levels with its string value.
 */
package com.g3.core.data.model.product

enum class CategoryType(val value: String) {
    PARENT("parent"),
    CHILD("child"),
    SUBCHILD("subChild")
}
