package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * The CMS texts of a product or look in the user's language.
 */
@Parcelize
data class ContentDataResponse(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("shortDescription")
    var shortDescription: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("contentKey")
    var contentKey: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    /** The product page's sections (each shown when it has text) and its search tags. */
    @SerializedName("whatItIs")
    var whatItIs: String? = null,
    @SerializedName("howToUse")
    var howToUse: String? = null,
    @SerializedName("whatElseYouNeed")
    var whatElseYouNeed: String? = null,
    @SerializedName("whatsInIt")
    var whatsInIt: String? = null,
    @SerializedName("whatWeKeepOut")
    var whatWeKeepOut: String? = null,
    @SerializedName("allIngredients")
    var allIngredients: String? = null,
    @SerializedName("faq")
    var faq: String? = null,
    @SerializedName("moreDetails")
    var moreDetails: String? = null,
    @SerializedName("insight")
    var insight: String? = null,
    @SerializedName("searchTags")
    var searchTags: List<String>? = null,
    /** The CMS entry's item list, its finer details and its key benefits (the page reports whether they exist). */
    @SerializedName("items")
    var items: @RawValue List<Any?>? = null,
    @SerializedName("finerDetails")
    var finerDetails: String? = null,
    @SerializedName("keyBenefits")
    var keyBenefits: String? = null,
    /** The expert's tip, the ingredients and the instructions of the product page. */
    @SerializedName("expertTip")
    var expertTip: String? = null,
    @SerializedName("ingredients")
    var ingredients: String? = null,
    @SerializedName("instruction")
    var instructions: String? = null
) : Parcelable {
    /** The texts as the product page copies them from the core (g3) content, in its order. */
    constructor(
        expertTip: String?,
        faq: String?,
        moreDetails: String?,
        ingredients: String?,
        instructions: String?,
        howToUse: String?,
        whatIsIt: String?,
        name: String?,
        subtitle: String?,
        shortDescription: String?,
        insight: String?,
        whatWeKeepOut: String?,
        allIngredients: String?,
        searchText: List<String?>?
    ) : this(
        name = name,
        subtitle = subtitle,
        shortDescription = shortDescription,
        whatItIs = whatIsIt,
        howToUse = howToUse,
        whatWeKeepOut = whatWeKeepOut,
        allIngredients = allIngredients,
        faq = faq,
        moreDetails = moreDetails,
        insight = insight,
        searchTags = searchText?.filterNotNull(),
        expertTip = expertTip,
        ingredients = ingredients,
        instructions = instructions
    )
}
