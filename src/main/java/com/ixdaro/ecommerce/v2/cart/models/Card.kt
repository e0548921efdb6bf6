/*
 * Card holds one saved payment card as Gson reads it from snake_case JSON keys, and it can be
 * passed between Android components as a Parcelable. Every property is nullable and defaults to
 * null, so any key missing from the JSON simply stays null. toPaymentMethodData converts the card
 * into the PaymentMethodData shape. It nests a SuggestedPaymentMethodMeta that is built from the
 * same card fields.
 */
package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models.SuggestedPaymentMethodMeta
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Card (
        @SerializedName("card_brand")
        val card_brand: String? = null,
        @SerializedName("card_exp_month")
        val card_exp_month: String? = null,
        @SerializedName("card_exp_year")
        val card_exp_year: String? = null,
        @SerializedName("card_fingerprint")
        val card_fingerprint: String? = null,
        @SerializedName("card_global_fingerprint")
        val card_global_fingerprint: String? = null,
        @SerializedName("card_isin")
        val card_isin: String? = null,
        @SerializedName("card_issuer")
        val card_issuer: String? = null,
        @SerializedName("card_issuer_country")
        val card_issuer_country: String? = null,
        @SerializedName("card_number")
        val card_number: String? = null,
        @SerializedName("card_reference")
        val card_reference: String? = null,
        @SerializedName("card_sub_type")
        val card_sub_type: String? = null,
        @SerializedName("card_token")
        val card_token: String? = null,
        @SerializedName("card_type")
        val card_type: String? = null,
        @SerializedName("expired")
        val expired: Boolean? = null,
        @SerializedName("extended_card_type")
        val extended_card_type: String? = null,
        @SerializedName("imageUrl")
        val imageUrl: String? = null,
        @SerializedName("juspay_bank_code")
        val juspay_bank_code: String? = null,
        @SerializedName("long_label")
        val long_label: String? = null,
        @SerializedName("metadata")
        val metadata: Metadata? = null,
        @SerializedName("name_on_card")
        val name_on_card: String? = null,
        @SerializedName("nickname")
        val nickname: String? = null,
        @SerializedName("provider")
        val provider: String? = null,
        @SerializedName("provider_category")
        val provider_category: String? = null,
        @SerializedName("short_label")
        val short_label: String? = null,
        @SerializedName("token")
        val token: Token? = null,
        @SerializedName("tokenize_support")
        val tokenize_support: Boolean? = null
): Parcelable {

    // Null card fields pass through unchanged, and nothing here checks expired or
    // tokenize_support. Both the outer object and the nested meta get the literal type "CARD", and
    // isAssured is set to true for every card.
    fun toPaymentMethodData(): PaymentMethodData {
        // short_label is used twice: here as the meta's mobile value, and below as the outer
        // shortLabel.
        val suggestedPaymentMethodMeta = SuggestedPaymentMethodMeta(
                cardFingerprint = card_fingerprint,
                cardIsin = card_isin,
                cardToken = card_token,
                cardType = card_type,
                imageUrl = imageUrl,
                longLabel = long_label,
                cardBrand = card_brand,
                mobile = short_label,
                type = "CARD"
        )
        // meta takes the value held inside metadata, so it is null when the card came without a
        // metadata object.
        return PaymentMethodData(
                meta = metadata?.value,
                shortLabel = short_label,
                suggestedPaymentMethodMeta = suggestedPaymentMethodMeta,
                type = "CARD",
                imageUrl = imageUrl,
                isAssured = true
        )
    }

}
