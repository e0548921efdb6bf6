package com.g3.core.data.model.bounty

import kotlinx.serialization.Serializable

/** A bounty's reward as one vendor gives it. */
@Serializable
data class BountyVendorDetails(
    val name: String? = null,
    val amount: Double? = null,
    val imageUrl: String? = null,
)
