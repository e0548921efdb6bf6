/*
 * Top-level eligibility request body; with no arguments it holds exactly one default entry for
 * "CRED" with the current install flag.
 */
package com.g3.core.data.model.offer.cred

import kotlinx.serialization.Serializable

@Serializable
data class CredEligibilityRequest(
    val data: List<CredEligibilityDataRequest> = listOf(CredEligibilityDataRequest()),
)
