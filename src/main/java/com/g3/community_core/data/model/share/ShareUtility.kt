package com.g3.community_core.data.model.share

import com.google.gson.annotations.SerializedName

/** The share-link texts configured for each kind of post. */
data class ShareUtility(
    @SerializedName("question") val question: ShareText? = null,
    @SerializedName("poll") val poll: ShareText? = null,
    @SerializedName("liveVideo") val liveVideo: ShareText? = null,
    @SerializedName("post") val post: ShareText? = null,
) {
    /** The title a shared link of that kind shows. */
    data class ShareText(
        @SerializedName("title") val title: String? = null,
    )
}
