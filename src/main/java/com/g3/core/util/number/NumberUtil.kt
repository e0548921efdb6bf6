/*
 * Formats counts compactly: one decimal, and a zero decimal is dropped.
 */
package com.g3.core.util.number

import java.util.Locale

/** A count as shown: 999, then 1K, 1.2K, 3.4M. */
fun formatNumber(value: Number): String {
    val number = value.toLong()
    return when {
        // Example: 1,250,000 gives "1.3M", and 2,000,000 gives "2.0M", which is trimmed to "2M".
        number >= 1_000_000 -> String.format(Locale.US, "%.1fM", number / 1_000_000.0).replace(".0M", "M")
        number >= 1_000 -> String.format(Locale.US, "%.1fK", number / 1_000.0).replace(".0K", "K")
        else -> number.toString()
    }
}
