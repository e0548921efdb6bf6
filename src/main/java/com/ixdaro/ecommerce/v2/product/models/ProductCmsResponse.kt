package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One CMS entry of a product or look: its texts under "content"; looks also name their content
 * key under "contentData".
 */
@Parcelize
data class ProductCmsResponse(
    @SerializedName("content")
    var content: ContentDataResponse? = null,
    @SerializedName("contentData")
    var contentData: ContentDataResponse? = null,
    @SerializedName("attributes")
    var attributes: AttributesResponse? = null,
    @SerializedName("metadata")
    var metadata: MetadataResponse? = null,
    /** The entry's id and the language of its texts. */
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("languageCode")
    var languageCode: String? = null
) : Parcelable {
    /** The entry as the product page copies it from the core (g3) product. */
    constructor(
        id: String?,
        languageCode: String?,
        attributes: AttributesResponse?,
        content: ContentDataResponse?,
        metadata: MetadataResponse?
    ) : this(content = content, contentData = null, attributes = attributes, metadata = metadata, id = id, languageCode = languageCode)
}
