/*
 * Holds one active offer as read from a server payload and decodes with either Gson, through the
 * SerializedName keys, or kotlinx.serialization. Alongside the payload fields it carries three
 * Transient flags, isOfferDescriptionExpanded, isShopNowExpanded and isDiscountObject, that never
 * come from the payload. Every field is a private var, and equals, hashCode and toString are
 * written by hand over all 24 fields. Those three flags therefore take part in comparison and
 * hashing.
 */
package com.g3.core.data.model.offer

import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Fields with both Transient annotations need the default value that kotlinx.serialization
 * requires for skipped properties. The JVM transient modifier also makes Gson skip them under its
 * default exclusion, so a freshly decoded offer starts with all three set to false. Payload fields
 * that are absent stay null, except showMiniPDP, which falls back to false.
 */
@Serializable
class ActiveOffersResponse (
    @SerializedName(value = "assets", alternate = []) private var assets: List<AssetResponse>? = null,
    @SerializedName(value = "categoryId", alternate = []) private var categoryId: List<String>? = null,
    @SerializedName(value = "cms", alternate = []) private var cms: List<ProductCmsResponse>? = null,
    @SerializedName(value = "country", alternate = []) private var country: String? = null,
    @SerializedName(value = "couponCode", alternate = []) private var couponCode: String? = null,
    @SerializedName(value = "createdAt", alternate = []) private var createdAt: String? = null,
    @SerializedName(value = "deepLinkPath", alternate = []) private var deepLinkPath: String? = null,
    @SerializedName(value = "endDate", alternate = []) private var endDate: String? = null,
    @SerializedName(value = "id", alternate = []) private var id: String? = null,
    @SerializedName(value = "languages", alternate = []) private var languages: List<String>? = null,
    @SerializedName(value = "neverEnd", alternate = []) private var neverEnd: Boolean? = null,
    @SerializedName(value = "startDate", alternate = []) private var startDate: String? = null,
    @SerializedName(value = "statusId", alternate = []) private var statusId: Int? = null,
    @SerializedName(value = "updatedAt", alternate = []) private var updatedAt: String? = null,
    @SerializedName(value = "vendorCode", alternate = []) private var vendorCode: String? = null,
    @SerializedName(value = "webURL", alternate = []) private var webURL: String? = null,
    @Transient @kotlin.jvm.Transient private var isOfferDescriptionExpanded: Boolean = false,
    @Transient @kotlin.jvm.Transient private var isShopNowExpanded: Boolean = false,
    @SerializedName(value = "showMiniPDP", alternate = []) private var showMiniPDP: Boolean = false,
    @SerializedName(
        value = "couponDescription",
        alternate = []
    ) private var couponDescription: String? = null,
    @SerializedName(value = "couponName", alternate = []) private var couponName: String? = null,
    @SerializedName(value = "expiryDate", alternate = []) private var expiryDate: String? = null,
    @SerializedName(value = "cta", alternate = []) private var cta: Cta? = null,
    @Transient @kotlin.jvm.Transient private var isDiscountObject: Boolean = false
) {

    // Compares field by field and returns at the first mismatch. Two offers with identical server
    // data but different expansion state are not equal. This can matter if instances are diffed or
    // deduplicated by equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the class is final, this type check accepts only another ActiveOffersResponse
        // and never a subtype.
        if (other !is ActiveOffersResponse) return false

        // The lists use List.equals, which compares elements in order, so the result also depends
        // on the equals of AssetResponse, ProductCmsResponse and String. Two nulls compare equal.
        if (assets != other.assets) return false
        if (categoryId != other.categoryId) return false
        if (cms != other.cms) return false
        if (country != other.country) return false
        if (couponCode != other.couponCode) return false
        if (createdAt != other.createdAt) return false
        if (deepLinkPath != other.deepLinkPath) return false
        if (endDate != other.endDate) return false
        if (id != other.id) return false
        if (languages != other.languages) return false
        if (neverEnd != other.neverEnd) return false
        if (startDate != other.startDate) return false
        if (statusId != other.statusId) return false
        if (updatedAt != other.updatedAt) return false
        if (vendorCode != other.vendorCode) return false
        if (webURL != other.webURL) return false
        // The transient UI flags are compared like payload data, so toggling one changes equality.
        if (isOfferDescriptionExpanded != other.isOfferDescriptionExpanded) return false
        if (isShopNowExpanded != other.isShopNowExpanded) return false
        if (showMiniPDP != other.showMiniPDP) return false
        if (couponDescription != other.couponDescription) return false
        if (couponName != other.couponName) return false
        if (expiryDate != other.expiryDate) return false
        if (cta != other.cta) return false
        if (isDiscountObject != other.isDiscountObject) return false

        return true
    }

    // Mixes the same fields in the same order as equals, multiplying by 31 at each step, so equal
    // objects always produce equal hashes. Int overflow simply wraps around.
    override fun hashCode(): Int {
        // A null field contributes 0, so an offer with every field null or false hashes to 0.
        var result = assets?.hashCode() ?: 0
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (cms?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (couponCode?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (deepLinkPath?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (languages?.hashCode() ?: 0)
        result = 31 * result + (neverEnd?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (statusId?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (vendorCode?.hashCode() ?: 0)
        result = 31 * result + (webURL?.hashCode() ?: 0)
        // A Boolean contributes 1 for true and 0 for false. If only isShopNowExpanded is true, its
        // 1 is multiplied by 31 six more times, giving 887503681.
        result = 31 * result + (if (isOfferDescriptionExpanded) 1 else 0)
        result = 31 * result + (if (isShopNowExpanded) 1 else 0)
        result = 31 * result + (if (showMiniPDP) 1 else 0)
        result = 31 * result + (couponDescription?.hashCode() ?: 0)
        result = 31 * result + (couponName?.hashCode() ?: 0)
        result = 31 * result + (expiryDate?.hashCode() ?: 0)
        result = 31 * result + (cta?.hashCode() ?: 0)
        // Being last, isDiscountObject adds exactly 1 with no further multiplication. An offer
        // with only this flag set hashes to 1.
        result = 31 * result + (if (isDiscountObject) 1 else 0)
        return result
    }

    // Prints every field, including the transient flags and the nested objects' own toString
    // output, in declaration order.
    override fun toString(): String {
        return "ActiveOffersResponse(assets=$assets, categoryId=$categoryId, cms=$cms, country=$country, couponCode=$couponCode, createdAt=$createdAt, deepLinkPath=$deepLinkPath, endDate=$endDate, id=$id, languages=$languages, neverEnd=$neverEnd, startDate=$startDate, statusId=$statusId, updatedAt=$updatedAt, vendorCode=$vendorCode, webURL=$webURL, isOfferDescriptionExpanded=$isOfferDescriptionExpanded, isShopNowExpanded=$isShopNowExpanded, showMiniPDP=$showMiniPDP, couponDescription=$couponDescription, couponName=$couponName, expiryDate=$expiryDate, cta=$cta, isDiscountObject=$isDiscountObject)"
    }


}
