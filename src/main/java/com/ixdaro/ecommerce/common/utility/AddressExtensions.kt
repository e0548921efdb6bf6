/*
 * Picks the first address flagged default, else the list's last one; null when the list is null or
 * empty.
 */
package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

inline fun List<AddressResponse>?.findDefaultAddress() =
    this?.find {
        it.isDefaultFlagTrue
    } ?: this?.lastOrNull()
