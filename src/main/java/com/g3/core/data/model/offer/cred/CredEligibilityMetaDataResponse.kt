/*
 * Metadata returned by an eligibility check; isEligible is nullable, so callers must handle null
 * separately from false.
 */
package com.g3.core.data.model.offer.cred

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CredEligibilityMetaDataResponse(
    @SerializedName("isEligible")
    val isEligible: Boolean?
)
