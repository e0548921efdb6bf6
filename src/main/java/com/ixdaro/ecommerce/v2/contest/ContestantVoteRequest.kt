/*
 * Carries one contest vote: the contestant participation voted for, the campaign, ad group and
 * creative tokens, a click id, the source and the user id.
 */
package com.ixdaro.ecommerce.v2.contest

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and Gson leaves null fields out of the JSON unless serializeNulls
 * is set.
 */
data class ContestantVoteRequest(
    @SerializedName("contestantParticipationId")
    var contestantParticipationId: String? = null,
    @SerializedName("campaignToken")
    var campaignToken: String? = null,
    @SerializedName("adgroupToken")
    var adgroupToken: String? = null,
    @SerializedName("creativeToken")
    var creativeToken: String? = null,
    @SerializedName("gClickId")
    var gClickId: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("UserId")
    var UserId: String? = null
)
