package com.g3.core.data.model.offer.cred

import kotlinx.serialization.Serializable

/** Whether the user may pay with the payment app, and the offer it shows. */
@Serializable
data class CredEligibilityResponse(
    val isEligible: Boolean = false,
    val layout: String? = null,
    val subText: String? = null,
)
