package com.ixdaro.ecommerce.v2.orderlisting.models.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import kotlinx.android.parcel.Parcelize

/** An order's meta: its status, whether an invoice is ready ("1"), the kind of cancel reasons it takes, the member's level then. */
@Parcelize
data class OrderListingMetaResponse(
    @SerializedName("statusId")
    val statusId: String? = null,
    @SerializedName("invoiceFlag")
    val invoiceFlag: String? = null,
    @SerializedName("cancelReasonType")
    val cancelReasonType: String? = null,
    @SerializedName("memberLevel")
    val memberLevel: String? = null,
    /** Whether the order can no longer be edited (its summary then offers the invoice only). */
    @SerializedName("editOrderDisabled")
    val editOrderDisabled: Boolean? = null
) : Parcelable

/** Where an order goes: the shipping address. */
@Parcelize
data class OrderListingAddressResponse(
    @SerializedName("shippingAddress")
    val addressResponse: AddressResponse? = null
) : Parcelable

/** What an order cost: its amount, total and discount (smallest unit). */
@Parcelize
data class OrderListingPaymentDetailsResponse(
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("total")
    val total: Double? = null,
    @SerializedName("discountAmount")
    val discountAmount: Double? = null,
    @SerializedName("paymentModes")
    private val paymentModes: List<OrderListingPaymentModeResponse?>? = null
) : Parcelable {
    /** How the order was paid: each mode's name and the amount paid with it. */
    fun getPaymentModes(): List<OrderListingPaymentModeResponse?>? = paymentModes
}

/** One way an order was paid ("glamm" for good points) and the amount paid that way. */
@Parcelize
data class OrderListingPaymentModeResponse(
    @SerializedName("modeName")
    private val modeName: String? = null,
    @SerializedName("paidAmount")
    private val paidAmount: Double? = null
) : Parcelable {
    fun getModeName(): String? = modeName

    fun getPaidAmount(): Double? = paidAmount
}

/** Who placed an order. */
@Parcelize
data class OrderListingUserInfoResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("mobileNumber")
    val mobileNumber: String? = null
) : Parcelable
