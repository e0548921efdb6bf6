/*
 * A fixed set of share sections, each pairing an integer code with its name string.
 */
package com.ixdaro.ecommerce.common.utility

import androidx.annotation.Keep

@Keep
enum class SHARE(val value : Int, val stringValue : String) {
    ABOUT(value = 0, stringValue = "ABOUT"),
    EARN(value = 1, stringValue = "EARN"),
    PARTIES(value = 2, stringValue = "PARTIES"),
    TRENDING(value = 3, stringValue = "TRENDING")
}
