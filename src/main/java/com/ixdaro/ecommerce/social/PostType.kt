/*
 * Kinds of social post. @Keep protects these names from code shrinking.
 */
package com.ixdaro.ecommerce.social

import androidx.annotation.Keep

@Keep
enum class PostType {
    COMMUNITY,
    POPXO
}
