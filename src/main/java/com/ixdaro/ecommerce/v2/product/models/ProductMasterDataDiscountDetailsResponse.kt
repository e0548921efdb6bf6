package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.cart.models.DiscountValueResponse
import kotlinx.android.parcel.Parcelize

/**
 * The discount a product carries: its value (cashback, free products) and the offer texts.
 */
@Parcelize
data class ProductMasterDataDiscountDetailsResponse(
    @SerializedName("discountValue")
    var discountValue: DiscountValueResponse? = null,
    @SerializedName("cms")
    var cms: List<CmsDiscountDetailsResponse>? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("offerText")
    var offerText: String? = null,
    @SerializedName("id")
    var id: String? = null
) : Parcelable {
    /** The discount as the product page copies it from the core (g3) product: its value and its offer texts. */
    constructor(discountValue: DiscountValueResponse?, cmsDetails: List<CmsDiscountDetailsResponse>?) :
        this(discountValue = discountValue, cms = cmsDetails)

    /** The discount's id, which an add to bag of its free products names. */
    fun getDiscountId(): String? = id

    /** The offer texts ([cms]) under the name the try-on screen reads. */
    val cmsDiscountDetails: List<CmsDiscountDetailsResponse>? get() = cms

    /** The ids of the offer's free products (the product page's free gift). */
    val offerProducts: List<String>? get() = discountValue?.freeProducts?.productIds

    /** The free products of the discount, by id. */
    val freeProductIds: List<String>? get() = discountValue?.freeProducts?.productIds

    /** The title the free gift sheet shows for the discount: its offer text. */
    val screenName: String? get() = offerText
}
