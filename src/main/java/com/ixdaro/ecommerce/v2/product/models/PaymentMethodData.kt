/*
 * Models one payment method, parsed by Gson from API JSON and passed between Android components as
 * a Parcelable; every field is nullable or defaulted, so absent JSON keys leave nulls or defaults.
 * Most derived getters read through suggestedPaymentMethodMeta and return null when it is absent.
 * effectiveName picks method or name depending on isSuggestedPaymentMethodFormat, and the type
 * checks compare it case-insensitively, so the same checks work for both formats.
 */
package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models.SuggestedPaymentMethodMeta
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * Parcelize writes the RawValue meta field with Parcel.writeValue, so its runtime type must be one
 * Parcel can write or parceling fails at runtime.
 */
@Parcelize
data class PaymentMethodData(
    @SerializedName("active")
    val active: Boolean? = null,
    @SerializedName("downtimes")
    val downtimes: Downtimes? = null,
    @SerializedName("fields")
    var fields: List<String>? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("data")
    var data: ArrayList<PaymentMode.ChildPaymentMethod>? = null,
    @SerializedName("autoExpand")
    var shouldExpand: Boolean? = null,
    @SerializedName("isSaveCardEnabled")
    val isSaveCardEnabled: Boolean? = null,
    @SerializedName("addedDate")
    val addedDate: String? = null,
    @SerializedName("iconUrl")
    var iconUrl: String? = null,
    @SerializedName("meta")
    var suggestedPaymentMethodMeta: @RawValue SuggestedPaymentMethodMeta? = null,
    @SerializedName("method")
    var method: String? = null,
    @SerializedName("paymentBankCode")
    var paymentBankCode: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("usedCount")
    val usedCount: Int? = null,
    @SerializedName("merchant_id")
    var merchantId: String? = null,
    @SerializedName("vpasToLock")
    var vpaSToLock: List<String>? = null,
    @SerializedName("paymentLockingMsg")
    var paymentLockingMsg: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subTitle")
    var subTitle: String? = null,
    @SerializedName("logo")
    var logo: String? = null,
    @SerializedName("metadata")
    var meta: String? = null,
    @SerializedName("shortLabel")
    var shortLabel: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("isAssured")
    var isAssured: Boolean? = null,
    var isSuggestedPaymentMethodFormat: Boolean = false,
    /** The method has bank offers to fetch (the bag then shows the offer's saving). */
    @SerializedName("hasOffers")
    var hasOffers: Boolean = false
) : Parcelable {
    val metaCode: String? get() = suggestedPaymentMethodMeta?.code
    val metaName: String? get() = suggestedPaymentMethodMeta?.name
    // Unlike the other meta getters, this falls back to an empty string, so callers can show it
    // without a null check.
    val metaDescription: String get() = suggestedPaymentMethodMeta?.description ?: ""
    val metaIconUrl: String? get() = suggestedPaymentMethodMeta?.iconUrl
    val cardToken: String? get() = suggestedPaymentMethodMeta?.cardToken
    val bankCode: String? get() = paymentBankCode
    /** The suggested UPI method's flow ("intent" or "collect"), from its meta. */
    val flow: String? get() = suggestedPaymentMethodMeta?.flow
    /** [flow] under the checkout's name for it. */
    val upiFlow: String? get() = flow
    /** What the suggested method pays with (wallet or bank code, UPI app package, UPI id), from its meta. */
    val value: String? get() = suggestedPaymentMethodMeta?.value

    // Suggested-format entries identify themselves by method instead of name
    val effectiveName: String?
        get() = if (isSuggestedPaymentMethodFormat) method else name

    // String?.equals with ignoreCase is null-safe, so a null effectiveName gives false here and in
    // the other type checks.
    val isCash: Boolean
        get() = effectiveName.equals("CASH", ignoreCase = true)

    val isCredit: Boolean
        get() = effectiveName.equals("CRED", ignoreCase = true)

    val isCard: Boolean
        get() = effectiveName.equals("CARD", ignoreCase = true)
    // Only an exact, case-sensitive "DOWN" status marks the method unavailable; missing downtimes
    // or a missing status count as available.
    val isAvailable: Boolean
        get() = downtimes?.status != "DOWN"

    val isUpi: Boolean
        get() = effectiveName.equals("UPI", ignoreCase = true)

    // A null type gives false, so a UPI entry without a type is never treated as collect.
    val isUpiCollect: Boolean
        get() = isUpi && type.equals("collect", ignoreCase = true)

    // Uses nothing of this instance. The result puts the localized label in name and "CASH" in
    // method, and because it is flagged suggested-format, its isCash reads true.
    fun createCashPaymentMethod(mPrefs: SharedPreferencesManager): PaymentMethodData {
        val name = mPrefs.getLocalizedString("CASH", R.string.cash_mode)
        return PaymentMethodData(name = name, method = "CASH", isSuggestedPaymentMethodFormat = true)
    }

    // Reads name rather than effectiveName and compares case-sensitively. fields must be present
    // and empty, so a null fields list gives false.
    val isUpiWithVpaLocked: Boolean
        get() = name?.equals("UPI", false) == true && fields?.isEmpty() == true && !vpaSToLock.isNullOrEmpty()

    // For a UPI collect entry this shows paymentBankCode, which may be null even when name is set.
    val displayName: String?
        get() = if (isUpiCollect) paymentBankCode else name

    companion object
}
