/*
 * Holds a vendor's codes, API key, base URL, debug flag and enabled library names; every field is
 * required.
 */
package com.g3.core.data.model.vendorconfig

data class VendorConfig(
    val vendorCode: String,
    val languageCode: String,
    val countryCode: String,
    val apiKey: String,
    val baseUrl: String,
    val isDebuggable: Boolean,

    val libraryList : List<String>
)
