/*
 * The share sheet's two layouts, which the repository picks from a payload's design string.
 */
package com.ixdaro.ecommerce.common.share

import androidx.annotation.Keep

@Keep
enum class DesignType {
    CENTER_ALIGNMENT, RIGHT_ALIGNMENT
}
