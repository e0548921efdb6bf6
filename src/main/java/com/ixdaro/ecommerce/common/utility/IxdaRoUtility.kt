package com.ixdaro.ecommerce.common.utility

import android.graphics.Color
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.BrandModePayload
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale

/**
 * The app's shared helpers for money, users and config. Amounts from the backend are in the currency's
 * smallest unit (paise for rupees); [App.getPriceDivisor] turns them into the shown unit and back.
 */
object IxdaRoUtility {

    private val divisor: Double
        get() = App.getPriceDivisor().takeIf { it > 0 } ?: 1.0

    // ---- currency

    /** The ISO code of the shopper's currency (from the configured country). */
    @JvmStatic
    fun getCurrencyCode(): String = runCatching {
        Currency.getInstance(Locale("", App.sharedPreferencesManager.currencyCountryCode)).currencyCode
    }.getOrDefault("INR")

    /** The symbol the shopper's currency is shown with. */
    @JvmStatic
    fun getCurrency(): String = runCatching { Currency.getInstance(getCurrencyCode()).getSymbol(Locale("en", "IN")) }
        .getOrDefault("₹")

    // ---- conversions between the smallest unit and the shown unit

    @JvmStatic
    fun getRupeeValue(amount: Double?): Double = (amount ?: 0.0) / divisor

    @JvmStatic
    fun getPriceInRupees(amount: Double?): Double = getRupeeValue(amount)

    @JvmStatic
    fun toDisplayPrice(amount: Double?): Double = getRupeeValue(amount)

    @JvmStatic
    fun getPriceInPaisa(amount: Double?): Double = (amount ?: 0.0) * App.getPriceMultiplier()

    /** Points are worth their number in the shown unit. */
    @JvmStatic
    fun convertPointsToAmount(points: Double): Double = points * divisor

    /** A price the backend sent as a number or as text; anything else is 0. */
    @JvmStatic
    fun toSafeDouble(value: Any?): Double = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: 0.0
        else -> 0.0
    }

    // ---- rounding

    /** To the nearest whole amount, halves up. */
    @JvmStatic
    fun roundOffAmount(amount: Double): Double = BigDecimal(amount).setScale(0, RoundingMode.HALF_UP).toDouble()

    /** To two decimals, halves up. */
    @JvmStatic
    fun roundAmount(amount: Double): Double = BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toDouble()

    @JvmStatic
    fun roundOff(amount: Double): Double = roundOffAmount(amount)

    // ---- formatting

    private fun pattern(showDecimal: Boolean) = DecimalFormat(if (showDecimal) "#,##,##0.00" else "#,##,##0", DecimalFormatSymbols(Locale.ENGLISH))

    /** An amount in the smallest unit, shown in the main unit ("1,299" or "1,299.50"), with the currency symbol when asked. */
    @JvmStatic
    fun formatPrice(amount: Double?, withCurrency: Boolean = true, showDecimal: Boolean = false): String {
        val shown = getRupeeValue(amount)
        val decimals = showDecimal && shown % 1.0 != 0.0
        return (if (withCurrency) getCurrency() else "") + pattern(decimals).format(shown)
    }

    /** Like [formatPrice], always with the symbol; decimals only where the amount has them and [showDecimal] allows. */
    @JvmStatic
    fun formatAmount(amount: Double?, showDecimal: Boolean = false, shouldChangeDpInASpecificScenario: Boolean = false): String =
        formatPrice(amount, withCurrency = true, showDecimal = showDecimal || shouldChangeDpInASpecificScenario)

    @JvmStatic
    fun formatCurrency(amount: Double?, appendSpace: Boolean = false): String =
        getCurrency() + (if (appendSpace) " " else "") + pattern(false).format(getRupeeValue(amount))

    @JvmStatic
    fun rupeeSymbolWithPrice(amount: Double?, showDecimal: Boolean = false): String = formatPrice(amount, true, showDecimal)

    /** A rating with one decimal ("4.3"). */
    @JvmStatic
    fun formatRating(rating: Double?): String = DecimalFormat("0.0", DecimalFormatSymbols(Locale.ENGLISH)).format(rating ?: 0.0)

    // ---- colours

    /** The colour a "#rrggbb" text names, else [default]. */
    @JvmStatic
    fun parseColorOrDefault(color: String?, default: Int): Int =
        color?.takeIf { it.isNotBlank() }?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

    @JvmStatic
    fun parseColor(color: String?, default: Int): Int = parseColorOrDefault(color, default)

    // ---- config

    /** The look a brand mode (a theme name) has, from the config's brandModePayload map. */
    @JvmStatic
    fun getBrandModePayload(prefs: SharedPreferencesManager, theme: String?): BrandModePayload? = runCatching {
        JSONObject(prefs.getStringOrDefault("brandModePayload", "{}")).optJSONObject(theme.orEmpty())
            ?.let { Gson().fromJson(it.toString(), BrandModePayload::class.java) }
    }.getOrNull()

    /** The tags a widget request carries: the ones it had, else the signed-in user's segments. */
    @JvmStatic
    fun getWidgetTags(prefs: SharedPreferencesManager, tags: List<String>): List<String> =
        tags.ifEmpty { prefs.getUser()?.meta?.attributes?.userSegment.orEmpty() }

    @JvmStatic
    fun tags(prefs: SharedPreferencesManager, tags: List<String>): List<String> = getWidgetTags(prefs, tags)

    // ---- errors

    @JvmStatic
    fun logException(throwable: Throwable?) = ExceptionLogger.logException(throwable)
}
