package com.g3.core.util.price

import com.g3.core.shared.currencyCode
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.settings.Settings
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt

/** A price rounded half-up to the vendor's fraction digits. */
fun roundPrice(price: Double): Double =
    BigDecimal.valueOf(price).setScale(FirebaseRemoteConfig.fractionDigits, RoundingMode.HALF_UP).toDouble()

/** A price as shown: in the currency's main unit (the prices come in its smallest, paise for rupees), rounded, without a trailing ".0". */
fun formatPrice(price: Double): String {
    val rounded = roundPrice(price / priceDivisor())
    return if (rounded % 1.0 == 0.0) rounded.toLong().toString() else BigDecimal.valueOf(rounded).stripTrailingZeros().toPlainString()
}

@JvmName("formatPriceOf")
fun Double.formatPrice(): String = formatPrice(this)

/** A price as shown with the shop country's currency symbol before it (none when the country has no currency). */
fun getPriceText(price: Double): String = currencySymbol() + formatPrice(price)

/** How many of the shop currency's smallest units make its main unit (100 paise a rupee; 1 when the country has no currency). */
fun priceDivisor(): Double =
    runCatching { 10.0.pow(Currency.getInstance(currencyCode()).defaultFractionDigits.coerceAtLeast(0)) }.getOrDefault(1.0)

/** The shop country's currency symbol (empty when the country has no currency). */
fun currencySymbol(): String =
    runCatching { Currency.getInstance(currencyCode()).getSymbol(Locale("en", Settings.getCountry())) }.getOrDefault("")

/** The offer's saving as a whole percentage of the price, e.g. "20% Off"; empty when the price is not positive. */
fun calculateDiscountPercentage(offerPrice: Double, price: Double): String =
    if (price > 0.0) "${((price - offerPrice) * 100 / price).roundToInt()}% Off" else ""
