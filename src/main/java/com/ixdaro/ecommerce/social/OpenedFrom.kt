/*
 * Screens a social page can be opened from. @Keep protects these names from code shrinking.
 */
package com.ixdaro.ecommerce.social

import androidx.annotation.Keep

@Keep
enum class OpenedFrom {
    COMMUNITY,
    XO_COMMUNITY
}
