/*
 * Holds a content-service reply that Gson fills through the serialized names and that @Parcelize
 * lets travel through Android bundles. Only the content is readable from outside, while equality,
 * hashing and the text form cover all four fields.
 */
package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
class CmsResponse(
    @SerializedName("content")
    private var content: ContentResponse? = null,
    @SerializedName("id")
    private var id: String? = null,
    @SerializedName("languages")
    private var languages: List<String>? = null,
    @SerializedName("metadata")
    private var metadata: MetadataResponse? = null
) : Parcelable {

    fun getContent(): ContentResponse? {
        return content
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CmsResponse) return false

        // Fields are compared with their own equals, so the nested responses decide what counts as
        // equal.
        if (content != other.content) return false
        if (id != other.id) return false
        if (languages != other.languages) return false
        if (metadata != other.metadata) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for null, so this matches the explicit null handling
        // below.
        var result = content.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (languages?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CmsResponse(content=$content, id=$id, languages=$languages, metadata=$metadata)"
    }
}
