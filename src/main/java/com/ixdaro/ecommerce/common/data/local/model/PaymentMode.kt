/*
 * Models the payment options read from JSON: which card types, card networks, banks, wallets and
 * UPI flows are on offer, with snake_case keys mapped by SerializedName. The nested
 * ChildPaymentMethod describes one selectable method, and Wallet pairs a name with a validity
 * flag.
 */
package com.ixdaro.ecommerce.common.data.local.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.HashMap

/**
 * Absent keys leave fields null; cardNetworks values are Int, netbanking values String and wallet
 * values Boolean.
 */
data class PaymentMode(
    val entity: String?,
    val card: Boolean?,
    @SerializedName("credit_card")
    val creditCard: Boolean?,
    @SerializedName("debit_card")
    val debitCard: Boolean?,
    @SerializedName("card_networks")
    val cardNetworks: HashMap<String, Int>?,
    val amex: Boolean?,
    val netbanking: HashMap<String, String>?,
    val wallet: HashMap<String, Boolean>?,
    val upi: Boolean?,
    @SerializedName("upi_intent")
    val upiIntent: Boolean?
) {
    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps
     * isIntentType true and isDummyTitle false when their keys are missing.
     */
    @Parcelize
    data class ChildPaymentMethod(
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("imageUrl")
        val imageUrl: String? = null,
        @SerializedName("android_package")
        val packageName: String? = null,
        @SerializedName("isIntentType")
        var isIntentType: Boolean? = true,
        @SerializedName("android_scheme")
        val androidScheme: String? = null,
        @SerializedName("isDummyTitle")
        val isDummyTitle: Boolean? = false
    ) : Parcelable

    /**
     * Both fields are private vars; equals and hashCode compare both, and isValidWallet is false
     * unless given.
     */
    data class Wallet(
        private var walletName: String,
        private var isValidWallet: Boolean = false
    )
}
