package com.ixdaro.ecommerce.common.request

import com.google.gson.annotations.SerializedName

/** The campaign a user came in through (utm_* parameters of the opening link), kept for attribution. */
data class UTMParameters(
    @SerializedName("utmSource") var utmSource: String? = null,
    @SerializedName("utmMedium") var utmMedium: String? = null,
    @SerializedName("utmCampaign") var utmCampaign: String? = null,
    @SerializedName("utmContent") var utmContent: String? = null,
    @SerializedName("utmTerm") var utmTerm: String? = null,
    @SerializedName("adgroup") var adgroup: String? = null,
    @SerializedName("creative") var creative: String? = null,
    @SerializedName("clickId") var clickId: String? = null
) {
    /** The campaign and the source under the names a vote's tokens read them by. */
    val campaign: String? get() = utmCampaign
    val source: String? get() = utmSource
    val medium: String? get() = utmMedium
    val term: String? get() = utmTerm
    val content: String? get() = utmContent

    /** Whether the campaign, source or medium is set. */
    fun hasCampaignParams(): Boolean = !utmCampaign.isNullOrBlank() || !utmSource.isNullOrBlank() || !utmMedium.isNullOrBlank()
}
