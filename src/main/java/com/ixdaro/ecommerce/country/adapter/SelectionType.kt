package com.ixdaro.ecommerce.country.adapter

/** What a ChangeSelectedCountryAndLanguageAdapter lists. */
enum class SelectionType {
    COUNTRY,
    LANGUAGE
}
