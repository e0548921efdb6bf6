/*
 * Describes the JSON body of an order-creation request as mutable Kotlin data classes that Gson
 * maps through their @SerializedName keys, so the annotation's key, not the property name, is what
 * goes over the wire. The request holds address ids, coupon and invite codes, a list of payment
 * entries, consumer details and a Meta block of device, campaign and experiment values, and nested
 * classes model each of these parts. Nearly every field is nullable with a null default, so a
 * caller can build an empty object and assign only what applies. No code here checks that any
 * field is set.
 */
package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardPaymentData
import com.ixdaro.ecommerce.product.cart2.PartnershipCouponCodePopupData
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

/**
 * With Gson's default settings, fields left null are omitted from the JSON rather than sent as
 * null. paymentData is a list, so one request can carry more than one payment entry, each with its
 * own type and value.
 */
data class CreateOrderRequest(
    @SerializedName("address")
    var address: Address? = null,
    @SerializedName("couponCode")
    var couponCode: String? = null,
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("inviteCode")
    var inviteCode: String? = null,
    @SerializedName("meta")
    var meta: Meta? = null,
    @SerializedName("paymentData")
    var paymentData: List<PaymentData>? = null,
    @SerializedName("userDiscountFreeProductsIds")
    var userDiscountFreeProductsIds: List<String>? = null,
    @SerializedName("consumerDetails")
    var consumerDetails: ConsumerDetails? = null,
    @SerializedName("guestOrder")
    var guestOrder: Boolean? = null,
    @SerializedName("dsExpectedDeliveryDate")
    var dsExpectedDeliveryDate: String? = null,
    /** The checkout details the order was priced with, the referrer's code. */
    @SerializedName("checkoutDetailsId")
    var checkoutDetailsId: String? = null,
    @SerializedName("vcode")
    var vcode: String? = null
) {
    /** Who places the order (the member, else the guest id): the order's identifier, under the checkout's name for it. */
    var consumerId: String?
        get() = identifier
        set(value) {
            // consumerId has no backing field and writes straight through to identifier, so the
            // two always hold the same value. Because consumerId is not a constructor property,
            // equals, hashCode, toString and copy see only identifier.
            identifier = value
        }

    /**
     * Unlike Address, which carries only ids, this holds the person's name, email and phone, and a
     * GuestAddress made of full address objects.
     */
    data class ConsumerDetails(
        @SerializedName("firstName")
        var firstName: String? = null,
        @SerializedName("lastName")
        var lastName: String? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("phoneNumber")
        var phoneNumber: String? = null,
        @SerializedName("address")
        var address: GuestAddress? = null
    )

    /**
     * Neither parameter has a default, so both must be passed when constructing, though each may
     * be null. Meta.experimentVariants holds a list of these name and variant pairs.
     */
    data class ExperimentVariants(
        @SerializedName("experimentName")
        var experimentName: String?,
        @SerializedName("experimentVariant")
        var experimentVariant: String?
    )

    /**
     * type and value have no defaults and must be supplied. The other fields default to null and
     * are filled only when they apply to that entry.
     */
    data class PaymentData(
        @SerializedName("type")
        var type: String?,
        @SerializedName("value")
        var value: Int?,
        @SerializedName("giftCards")
        var giftCards: List<GiftCardPaymentData>? = null,
        @SerializedName("successURL")
        var successURL: String? = null,
        @SerializedName("cancelURL")
        var cancelURL: String? = null,
        @SerializedName("meta")
        var meta: PaymentMeta? = null,
        @SerializedName("variantValue")
        var variantValue: String? = null,
        @SerializedName("valueUsed")
        var valueUsed: String? = null
    )

    /**
     * This is the only content under the "simpl" key, both in PaymentMeta and in SimplMeta.
     */
    data class Simpl(
        @SerializedName("chargeToken")
        var chargeToken: String?
    )

    /**
     * paymentChannel is a val defaulting to "android". It can only differ from that if it is
     * passed at construction or changed through copy().
     */
    data class PaymentMeta(
        @SerializedName("paymentMethod")
        var paymentMethod: MetaPaymentMethod? = null,
        @SerializedName("simpl")
        var simpl: Simpl? = null,
        @SerializedName("payment_channel")
        val paymentChannel: String = "android"
    )

    /**
     * This wraps a Simpl under the same "simpl" key that PaymentMeta uses, but without
     * paymentMethod or paymentChannel.
     */
    data class SimplMeta(
        @SerializedName("simpl")
        var simpl: Simpl? = null
    )

    /**
     * details carries the method-specific values. consent is a nullable Boolean, so null (omitted)
     * stays distinct from false.
     */
    data class MetaPaymentMethod(
        @SerializedName("method")
        var method: String?,
        @SerializedName("details")
        var details: MetaPaymentDetails?,
        @SerializedName("consent")
        var consent: Boolean?
    )

    /**
     * value nests a MetaNetbankingValue, whose fields cover several payment methods, not only bank
     * codes.
     */
    data class MetaPaymentDetails(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("value")
        var value: MetaNetbankingValue? = null,
        @SerializedName("type")
        var type: String? = null
    )

    /**
     * This holds bank code, card token and security code, UPI VPA, wallet code and app fields in
     * one type, and a caller fills those of the chosen method. Three Kotlin names differ from
     * their keys: shouldApplyBankOffers is sent as "apply_payment_offers", appPackageName as
     * "app_code" and appSchema as "app_name". Renaming these properties leaves the JSON unchanged,
     * but editing an annotation changes it.
     */
    data class MetaNetbankingValue(
        @SerializedName("bank_code")
        var bankCode: String? = null,
        @SerializedName("card_token")
        var cardToken: String? = null,
        @SerializedName("card_security_code")
        var cardSecurityCode: String? = null,
        @SerializedName("offer_id")
        var offerId: ArrayList<String>? = null,
        @SerializedName("apply_payment_offers")
        var shouldApplyBankOffers: Boolean? = null,
        @SerializedName("upi_vpa")
        var upiVpa: String? = null,
        @SerializedName("wallet_code")
        var walletCode: String? = null,
        @SerializedName("app_code")
        var appPackageName: String? = null,
        @SerializedName("app_name")
        var appSchema: String? = null,
        @SerializedName("isCredAppPresent")
        var isCredAppPresent: Boolean? = null,
        @SerializedName("save_to_locker")
        var saveToLocker: Boolean? = null
    )

    /**
     * Both fields are ids of stored addresses. GuestAddress sends whole address objects instead.
     */
    data class Address(
        @SerializedName("billingAddressId")
        var billingAddressId: String? = null,
        @SerializedName("shippingAddressId")
        var shippingAddressId: String? = null
    )

    /**
     * The constructor parameter is not declared val, so each constant's lowercase string is not
     * kept as a property.
     */
    enum class PaymentType(name: String) {
        CASH("cash"),
        GLAMMPOINTS("glamm"),
        PAYTM("paytm"),
        RAZORPAY("razorpay"),
        PAYPAL("paypal")
    }

    /**
     * Despite the Id suffix, both properties hold full AddressResponse objects, sent under
     * "billingAddress" and "shippingAddress".
     */
    data class GuestAddress(
        @SerializedName("billingAddress")
        var billingAddressId: AddressResponse? = null,
        @SerializedName("shippingAddress")
        var shippingAddressId: AddressResponse? = null
    )

    /**
     * Unlike the other fields, deviceType, appVersion and the three page and order variant fields
     * start with non-null defaults: "android_ecom", a fixed version string, and "0" for each
     * variant. Sending other values requires assigning them. Because every parameter has a
     * default, the class can be built with no arguments. referralCode, glmcb and
     * currentMembershipLevel are vals, settable only at construction or via copy().
     */
    data class Meta(
        @SerializedName("deviceType")
        var deviceType: String = "android_ecom",
        @SerializedName("referralCode")
        val referralCode: String? = null,
        @SerializedName("appVersion")
        var appVersion: String? = "2.59.1",
        @SerializedName("affiliate")
        var affiliate: Boolean? = null,
        @SerializedName("utmCampaign")
        var utmCampaign: String? = null,
        @SerializedName("utmContent")
        var utmContent: String? = null,
        @SerializedName("utmMedium")
        var utmMedium: String? = null,
        @SerializedName("utmSource")
        var utmSource: String? = null,
        @SerializedName("utmTerm")
        var utmTerm: String? = null,
        @SerializedName("deliveryDateExperimentVariant")
        var deliveryDateExperimentVariant: String? = null,
        @SerializedName("paymentExperimentVariant")
        var paymentExperimentVariant: String? = null,
        @SerializedName("codExperimentVariant")
        var codExperimentVariant: String? = null,
        @SerializedName("bestCouponAutoApplied")
        var bestCouponAutoApplied: String? = null,
        @SerializedName("myOrderPagevariant")
        var myOrderPagevariant: String? = "0",
        @SerializedName("suggestedPaymentUsed")
        var suggestedPaymentUsed: Boolean? = null,
        @SerializedName("orderEditVariant")
        var orderEditVariant: String? = "0",
        @SerializedName("orderCancellationVariant")
        var orderCancellationVariant: String? = "0",
        @SerializedName("experimentVariants")
        var experimentVariants: List<ExperimentVariants>? = null,
        @SerializedName("rtoRiskExperimentBucket")
        var rtoRiskExperimentBucket: String? = null,
        @SerializedName("messageOnCheckout")
        var messageOnCheckout: String? = null,
        @SerializedName("trialSkus")
        var trialSkus: List<String>? = null,
        @SerializedName("luxeSkus")
        var luxeSkus: List<String>? = null,
        @SerializedName("partnershipCashbackOffer")
        var partnershipCashbackOffer: PartnershipCouponCodePopupData? = null,
        @SerializedName("buyMoreGetMoreAppliedOfferId")
        var buyMoreGetMoreAppliedOfferId: String? = null,
        @SerializedName("glmcb")
        val glmcb: String? = null,
        @SerializedName("currentMembershipLevel")
        val currentMembershipLevel: String? = null,
        /** The device's id, and the analytics variables the order reports (guest checkout, active experiments, first order, COD picked). */
        @SerializedName("deviceId")
        var deviceId: String? = null,
        @SerializedName("eVar137")
        var eVar137: Boolean? = null,
        @SerializedName("eVar130")
        var eVar130: String? = null,
        @SerializedName("eVar135")
        var eVar135: String? = null,
        @SerializedName("eVar103")
        var eVar103: Boolean? = null,
        /** The COD answer's reference (the order's COD eligibility) and the cart's type. */
        @SerializedName("codReference")
        var codReference: String? = null,
        @SerializedName("cartType")
        var cartType: String? = null,
        /** Where the cart's offer came from and the offers it carries. */
        @SerializedName("offerSource")
        var offerSource: String? = null,
        @SerializedName("cartOffers")
        var cartOffers: List<String>? = null
    )
}
