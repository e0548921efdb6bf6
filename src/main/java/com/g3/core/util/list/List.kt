/*
 * Provides list helpers: joining strings into a "|"-separated text with an optional prefix, and
 * swapping two elements on a copy.
 */
package com.g3.core.util.list

import com.g3.core.analytics.AnalyticsConstant

/**
 * A null or empty list gives "", and null or blank items are skipped.
 */
fun List<String?>?.joinWithPrefix(shouldAddPrefix: Boolean = true): String {
    return if (!this.isNullOrEmpty()) {
        buildString {
            if (shouldAddPrefix) {
                append(AnalyticsConstant.prefix)
            }
            this@joinWithPrefix.forEach {
                it?.let { item ->
                    if (item.isNotBlank()) {
                        // A separator is added only when the builder already holds text, so the
                        // prefix counts too. With a non-blank prefix P, [a, null, b] gives
                        // "P|a|b", and without the prefix it gives "a|b".
                        if (!this.isBlank()) append("|")
                        append(item)
                    }
                }
            }
        }
    } else {
        ""
    }
}

fun <T> List<T>.swapElements(firstIndex: Int, secondIndex: Int): List<T> {
    // The swap is made on a copy, so the receiver is never changed in place
    val mutableList = this.toMutableList()
    val temp = mutableList.getOrNull(firstIndex)
    val secondItem = mutableList.getOrNull(secondIndex)
    // For example, [a, b, c] with indices 0 and 2 gives [c, b, a].
    if (secondIndex in indices) mutableList[firstIndex] = secondItem as T
    if (firstIndex in indices) mutableList[secondIndex] = temp as T
    // Always returns a fresh copy.
    return mutableList.toList()
}
