/*
 * Lists two URL kinds, API and SOCKET; @Keep stops code shrinking from renaming or removing them.
 */
package com.ixdaro.ecommerce.common.app

import androidx.annotation.Keep

@Keep
enum class URLType {
    API,
    SOCKET;
}
