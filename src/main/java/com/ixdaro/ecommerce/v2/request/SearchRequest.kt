package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName

/** A product index search's filter (sent as the filter query): its page ([limit], [skip]) and its [where] clause. */
data class SearchRequest(
    @SerializedName("limit")
    var limit: Int? = null,
    @SerializedName("skip")
    var skip: Int? = null,
    @SerializedName("where")
    var where: WhereRequest? = null
)

/** The search's where clause: any of the [or] terms matches, within [categoryId] when given, in-stock products only when [inStock]. */
data class WhereRequest(
    @SerializedName("or")
    var or: List<OrItem>? = null,
    @SerializedName("categoryId")
    var categoryId: String? = null,
    @SerializedName("inStock")
    var inStock: Boolean? = null
)

/** The fields a searched text is matched in: the sku (products only), the cms keywords and title, and the cms name. */
data class OrItem(
    @SerializedName("sku")
    var sku: Sku? = null,
    @SerializedName("cms.metadata.keywords")
    var cmsMetaKeyword: CmsMetaKeyword? = null,
    @SerializedName("cms.metadata.title")
    var cmsMetaTitle: CmsMetaTitle? = null,
    @SerializedName("cms.content.name")
    var cmsContentName: CmsContentName? = null
)

/** A match of the searched text inside the sku ("like", case ignored). */
data class Sku(
    @SerializedName("like")
    var like: String? = null,
    @SerializedName("options")
    var options: String? = "i"
)

/** A match of the searched text inside the cms keywords ("like", case ignored). */
data class CmsMetaKeyword(
    @SerializedName("like")
    var like: String? = null,
    @SerializedName("options")
    var options: String? = "i"
)

/** A match of the searched text inside the cms title ("like", case ignored). */
data class CmsMetaTitle(
    @SerializedName("like")
    var like: String? = null,
    @SerializedName("options")
    var options: String? = "i"
)

/** A match of the searched text inside the cms name ("like", case ignored). */
data class CmsContentName(
    @SerializedName("like")
    var like: String? = null,
    @SerializedName("options")
    var options: String? = "i"
)
