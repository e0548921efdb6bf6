package com.g3.core.shared

import com.g3.core.util.settings.Settings
import java.util.Currency
import java.util.Locale

/** The ISO code of the shop country's currency (the country by its two- or three-letter code, as the app's "IND"); empty when the country has none. */
fun currencyCode(): String = runCatching {
    val country = Settings.getCountry().let { code -> Locale.getISOCountries().firstOrNull { runCatching { Locale("", it).isO3Country }.getOrNull() == code } ?: code }
    Currency.getInstance(Locale("", country)).currencyCode
}.getOrDefault("")
