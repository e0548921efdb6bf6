/*
 * Models one page entry from a Gson-parsed response, and Parcelable lets it be passed between
 * Android components. resolveImageUrl fills a missing imageUrl from the first pageMedia string,
 * which it reads as a JSON object: a banner URL for image media, a thumbnail URL for video. When a
 * lookup fails, the error is logged and both fields are left null.
 */
package com.ixdaro.ecommerce.product.response.glammstudio

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PageDataItem(@SerializedName("short_description") val shortDescription: String?,
                            @SerializedName("pageMedia") val pageMedia: List<String?>? = null,
                            @SerializedName("navigationLink") val navigationLink: String?,
                            @SerializedName("title") val title: String?,
                            @SerializedName("label") val label: String?,
                            @SerializedName("category_name") val categoryName: String?,
                            @SerializedName("murl") val murl: String?,
                            @SerializedName("page_category_id") val pageCategoryId: Long,
                            @SerializedName("publish_date") val publishDate: String?,
                            @SerializedName("shareUrlV1") val shareUrlV1: String?,
                            @SerializedName("slug") val slug: String?,
                            @SerializedName("imageUrl") val imageUrl: String?,
                            @SerializedName("mediaType") val mediaType: String?,
                            @SerializedName("banner") val banner: String?): Parcelable{

    // When imageUrl is missing, derives imageUrl and mediaType from the first page media entry.
    fun resolveImageUrl(gson: Gson): PageDataItem {
        // An existing imageUrl wins, so the same instance is returned and its mediaType is kept as
        // parsed.
        if (this.imageUrl != null) return this
        var cImageUrl: String? = null
        var cMediaType: String? = null
        if(!pageMedia.isNullOrEmpty()) {
            // Parsing the list element as JSON turns it into a JsonObject so its nested
            // fields can be read by key.
            val jObj = try {
                // Only the first media entry is used; later entries are ignored even if the first
                // one yields no URL.
                gson.fromJson(pageMedia[0], JsonObject::class.java)
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                null
            }
            if (jObj != null && jObj.has("media_type")) {
                // The match ignores case, so "Image" and "IMAGE" both take this branch.
                if ("image".equals(jObj["media_type"].asString, ignoreCase = true)) {
                    try {
                        // Reads media_url.mobile.banner; if any level is missing, the call throws
                        // and the catch sets both values to null.
                        cImageUrl = jObj["media_url"].asJsonObject
                            .get("mobile").asJsonObject
                            .get("banner").asString
                        cMediaType = "image"
                    } catch (e: Exception) {
                        ExceptionLogger.logException(e)
                        cMediaType = null
                        cImageUrl = null
                    }
                } else if ("video".equals(jObj["media_type"].asString, ignoreCase = true)) {
                    try {
                        // Uses the maxres thumbnail and falls back to high only when maxres is
                        // absent; if high is missing too, the catch clears both values.
                        cImageUrl = if (jObj["image"].asJsonObject.has("maxres"))
                            jObj["image"].asJsonObject
                            .get("maxres").asJsonObject
                            .get("url").asString
                        else
                            jObj["image"].asJsonObject
                                .get("high").asJsonObject
                                .get("url").asString
                        cMediaType = "video"
                    } catch (e: Exception) {
                        ExceptionLogger.logException(e)
                        cMediaType = null
                        cImageUrl = null
                    }
                } else {
                    // An unrecognised media type also leaves imageUrl null, because cImageUrl was
                    // never set.
                    cMediaType = null
                }
            }
        }
        // Returns a new copy on every path that reaches here, so a mediaType from the response is
        // replaced even when nothing resolved. For example, an empty pageMedia gives imageUrl and
        // mediaType both null.
        return this.copy(imageUrl = cImageUrl, mediaType = cMediaType)
    }

}
