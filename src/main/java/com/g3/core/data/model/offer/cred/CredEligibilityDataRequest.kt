/*
 * Describes one payment-method entry in an eligibility request; with no arguments it names the
 * method "CRED" and builds its metadata from the device's current state.
 */
package com.g3.core.data.model.offer.cred

import kotlinx.serialization.Serializable

@Serializable
data class CredEligibilityDataRequest(
    val metaData: CredEligibilityMetaDataRequest = CredEligibilityMetaDataRequest(),
    val paymentMethod: String = "CRED"
)
