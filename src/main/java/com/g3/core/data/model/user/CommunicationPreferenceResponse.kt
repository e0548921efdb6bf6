package com.g3.core.data.model.user

import kotlinx.serialization.Serializable

/** The channels the user agreed to be contacted on. */
@Serializable
data class CommunicationPreferenceResponse(
    val email: Boolean = false,
    val sms: Boolean = false,
    val whatsapp: Boolean = false,
)
