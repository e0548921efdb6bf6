package com.ixdaro.android.shared.utility

import androidx.annotation.Keep

/**
 * The two-digit year of a MM/YY expiry entry, so "27" stands for 2027.
 */
@Keep
class Year private constructor(private val year: String) {

    override fun toString(): String {
        return year
    }

    override fun equals(other: Any?): Boolean {
        return other is Year && other.year == year
    }

    override fun hashCode(): Int {
        return year.hashCode()
    }

    companion object {
        /** Takes exactly two digits; any other text gives null. */
        fun fromString(year: String): Year? {
            return if (year.length == 2 && year.all { it in '0'..'9' }) Year(year) else null
        }
    }
}
