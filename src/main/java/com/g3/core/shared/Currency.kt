package com.g3.core.shared

import com.g3.core.util.settings.Settings
import java.util.Currency
import java.util.Locale

/** The ISO code of the shop country's currency; empty when the country has none. */
fun currencyCode(): String =
    runCatching { Currency.getInstance(Locale("", Settings.getCountry())).currencyCode }.getOrDefault("")
