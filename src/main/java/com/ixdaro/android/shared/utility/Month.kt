/*
 * Month enum whose toString gives its two-digit number, e.g. MAR prints "03"; @Keep retains it
 * under code shrinking.
 */
package com.ixdaro.android.shared.utility

import androidx.annotation.Keep

@Keep
enum class Month(private val month: String) {
    JAN("01"), FEB("02"), MAR("03"), APR("04"), MAY("05"), JUN("06"),
    JUL("07"), AUG("08"), SEP("09"), OCT("10"), NOV("11"), DEC("12");


    override fun toString(): String {
        return month
    }

    companion object {
        /**
         * Accepts padded and unpadded forms for 1–9, so "3" and "03" both give MAR; 10–12 match
         * only as two digits, and anything else, such as "00" or "13", gives null.
         */
        fun fromString(month: String) : Month? {
            return when(month) {
                "01", "1" -> JAN
                "02", "2" -> FEB
                "03", "3" -> MAR
                "04", "4" -> APR
                "05", "5" -> MAY
                "06", "6" -> JUN
                "07", "7" -> JUL
                "08", "8" -> AUG
                "09", "9" -> SEP
                "10" -> OCT
                "11" -> NOV
                "12" -> DEC
                else -> null
            }
        }
    }

}
