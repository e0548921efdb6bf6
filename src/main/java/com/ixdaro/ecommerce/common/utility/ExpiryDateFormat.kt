package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager

/**
 * A coupon's or reward's expiry line: "Expires on" (localized) and the server date as "dd MMM yyyy";
 * "" for a missing or unreadable date.
 */
fun DateUtil.formatExpiryDate(date: String?, mPrefs: SharedPreferencesManager): String {
    val shown = formatDate(date, DateUtil.SERVER_DATE_FORMAT, "dd MMM yyyy")
    return if (shown.isNullOrBlank()) "" else "${mPrefs.getLocalizedString("expiresOn", R.string.expires_on)} $shown"
}
