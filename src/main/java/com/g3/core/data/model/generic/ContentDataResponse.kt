/*
 * Holds the content fields of a product as one JSON object that either Gson or
 * kotlinx.serialization can decode. Each property carries a Gson @SerializedName, and the class is
 * also @Serializable. Every field is nullable and defaults to null, so a payload missing any key
 * still builds an instance. Nested sections such as finer details, testimonials and proven results
 * map to their own response types, and seoFaq is a list of them.
 */
package com.g3.core.data.model.generic

import com.g3.core.data.model.product.cms.FinerDetailsResponse
import com.g3.core.data.model.product.cms.KeyBenefitsResponse
import com.g3.core.data.model.product.cms.ProductDetailsResponse
import com.g3.core.data.model.product.cms.ProvenResultsResponse
import com.g3.core.data.model.product.cms.SeoFaqResponse
import com.g3.core.data.model.product.cms.TestimonialsResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ContentDataResponse(
    @SerializedName("expertTip")
    public val expertTip: String? = null,

    @SerializedName("faq")
    public val faq: String? = null,

    @SerializedName("moreDetails")
    public val moreDetails: String? = null,

    @SerializedName("ingredients")
    public val ingredients: String? = null,

    @SerialName("instruction")
    @SerializedName("instruction")
    public val instructions: String? = null,

    @SerializedName("howToUse")
    public val howToUse: String? = null,

    @SerializedName("whatIsIt")
    public val whatIsIt: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("shortDescription")
    public val shortDescription: String? = null,

    @SerializedName("insight")
    public val insight: String? = null,

    @SerializedName("whatWeKeepOut")
    public val whatWeKeepOut: String? = null,

    @SerializedName("allIngredients")
    public val allIngredients: String? = null,

    @SerializedName("searchText")
    public val searchText: List<String?>? = null,

    @SerializedName("longDescription")
    val longDescription: String? = null,

    @SerializedName("finerDetails")
    val finerDetails: FinerDetailsResponse? = null,

    @SerializedName("testimonials")
    val testimonials: TestimonialsResponse? = null,

    @SerializedName("keyBenefits")
    val keyBenefits: KeyBenefitsResponse? = null,

    @SerializedName("productDetails")
    val productDetails: ProductDetailsResponse? = null,

    @SerializedName("productTagLabel")
    val productTagLabel: String? = null,

    @SerializedName("provenResults")
    val provenResults: ProvenResultsResponse? = null,

    @SerializedName("seoFaq")
    val seoFaq: List<SeoFaqResponse>? = null,

    )
