package com.ixdaro.ecommerce.common.language

import android.content.Context
import android.content.res.Configuration
import com.ixdaro.ecommerce.common.app.App
import java.util.Locale

/**
 * Gives an activity's context the language the user chose (the stored language code), so its strings and
 * layout direction follow it; with no choice stored the context stays as it is.
 */
object LanguageManager {

    fun wrapContext(context: Context): Context {
        val languageCode = App.sharedPreferencesManager.countryLang
        if (languageCode.isBlank()) return context
        val chosen = Locale.forLanguageTag(languageCode)
        // The chosen language in the device's region (a first start picks the shop's country from that region).
        val locale = if (chosen.country.isEmpty()) Locale(chosen.language, Locale.getDefault().country) else chosen
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
