/*
 * Holds one good-points reward item read from JSON by either Gson or kotlinx.serialization, so
 * each renamed property carries both annotations with the same key. Every field has a default, so
 * a partial payload still builds an object. The header, title and footer texts default to fixed
 * promotional wording rather than null.
 */
package com.g3.core.data.model.goodpoints

import com.g3.core.data.model.generic.RelationalDataCmsResponse
import com.g3.core.data.model.generic.ThumbnailResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When kotlinx.serialization finds a key missing, it uses the default, but an explicit JSON null
 * still gives null. For example, a payload without "title" yields rewardsAmount "60%". The
 * unannotated isAnimationScrolled is keyed by its property name and defaults to true.
 */
@Serializable
data class GoodPointsChildResponse(

    @SerializedName("id") val id: String? = null,
    @SerializedName("burnConfigType") val burnConfigType: Long? = null,
    @SerializedName("redeemablePoints") val redeemablePoints: Long? = null,
    @SerializedName("percievedPrice")
    @SerialName("percievedPrice")
    val perceivedPrice: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("subTitle") val subTitle: String? = null,
    @SerializedName("discountCode") val discountCode: String? = null,
    @SerializedName("discountCodeVendor") val discountCodeVendor: String? = null,
    @SerializedName("expireAt") val expireAt: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("cta") val cta: GoodPointsCTA? = null,
    @SerializedName("cms") val cms: List<RelationalDataCmsResponse>? = null,
    @SerializedName("thumnailImage")
    @SerialName("thumnailImage")
    val thumbnailImage: ThumbnailResponse? = null,
    @SerializedName("header")
    @SerialName("header")
    val headerTxt: String? = "GET Flat",
    @SerializedName("title")
    @SerialName("title")
    val rewardsAmount: String? = "60%",
    @SerializedName("footer")
    @SerialName("footer")
    val rewardsCondition: String? = "On all face care products",
    @SerializedName("discountDescription") val discountDescription: String? = null,
    val isAnimationScrolled: Boolean = true
)
