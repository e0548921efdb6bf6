package com.g3.core.util.price

import com.g3.core.shared.currencyCode
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.settings.Settings
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale

/** A price rounded half-up to the vendor's fraction digits. */
fun roundPrice(price: Double): Double =
    BigDecimal.valueOf(price).setScale(FirebaseRemoteConfig.fractionDigits, RoundingMode.HALF_UP).toDouble()

/** A price as shown: rounded, without a trailing ".0". */
fun formatPrice(price: Double): String {
    val rounded = roundPrice(price)
    return if (rounded % 1.0 == 0.0) rounded.toLong().toString() else BigDecimal.valueOf(rounded).stripTrailingZeros().toPlainString()
}

@JvmName("formatPriceOf")
fun Double.formatPrice(): String = formatPrice(this)

/** A price as shown with the shop country's currency symbol before it (none when the country has no currency). */
fun getPriceText(price: Double): String =
    runCatching { Currency.getInstance(currencyCode()).getSymbol(Locale("en", Settings.getCountry())) }.getOrDefault("") + formatPrice(price)
