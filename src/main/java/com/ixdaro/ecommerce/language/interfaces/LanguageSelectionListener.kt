package com.ixdaro.ecommerce.language.interfaces

import com.ixdaro.ecommerce.country.model.Language

/** Told which language the user tapped in a language list. */
interface LanguageSelectionListener {
    fun onLanguageSelected(language: Language)
}
