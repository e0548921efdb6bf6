/*
 * Holds one country entry parsed from JSON by Gson, with field names taken from the
 * @SerializedName keys and a nested list of languages. It can be passed between Android components
 * as a Parcelable. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor. As a result, a key missing from the JSON leaves its field null, or false for
 * isSelected. Only languages is a var, so it alone can be swapped after parsing.
 */
package com.ixdaro.ecommerce.country.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CountryAndLanguageResponseItem(
    @SerializedName("countryCapital")
    val countryCapital: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    /** The country's dialling code, e.g. "91". */
    @SerializedName("isdCode")
    val isdCode: String? = null,
    @SerializedName("countryCurrency")
    val countryCurrency: String? = null,
    @SerializedName("countryLabel")
    val countryLabel: String? = null,
    @SerializedName("countryName")
    val countryName: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("currencyDenomination")
    val currencyDenomination: Int? = null,
    @SerializedName("defaultHash")
    val defaultHash: String? = null,
    @SerializedName("displayOrder")
    val displayOrder: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("phoneNoLength")
    val phoneNoLength: Int? = null,
    @SerializedName("maxCartQuantity")
    val maxCartQuantity: Int? = null,
    @SerializedName("phoneNumberValidationRegex")
    val phoneNumberValidationRegex: String? = null,
    @SerializedName("shippingCountry")
    val shippingCountry: String? = null,
    @SerializedName("statusId")
    val statusId: Int? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("countryFlag")
    val countryFlag: String? = null,
    @SerializedName("countryVendorCode")
    val countryVendorCode: String? = null,
    @SerializedName("defaultCountryId")
    val defaultCountryId: Int? = null,
    @SerializedName("defaultLanguageId")
    val defaultLanguageId: Int? = null,
    @SerializedName("isoCode2")
    val isoCode2: String? = null,
    @SerializedName("isoCode3")
    val isoCode3: String? = null,
    @SerializedName("languageLabel")
    val languageLabel: String? = null,
    @SerializedName("languages")
    var languages: List<Language?>? = null,
    @SerializedName("selectionDisplayOrder")
    val selectionDisplayOrder: Int? = null,
    @SerializedName("selectionLabel")
    val selectionLabel: String? = null,
    @SerializedName("uiTemplate")
    val uiTemplate: String? = null,
    @SerializedName("countryVendorCodeTag")
    val countryVendorCodeTag: String? = null,
    @SerializedName("isSelected")
    val isSelected: Boolean = false
) :Parcelable {
    /** The length of a mobile number here (phoneNoLength), as the sign-in's number field reads it. */
    val mobileNumberLength: Int? get() = phoneNoLength

    /** The pattern a mobile number here matches (phoneNumberValidationRegex), as the sign-in checks it. */
    val mobileNumberRegex: String? get() = phoneNumberValidationRegex
}
