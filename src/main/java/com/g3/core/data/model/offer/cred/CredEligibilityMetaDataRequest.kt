/*
 * Metadata for an eligibility request entry; the default calls AppInstallationChecker each time an
 * instance is built, so the flag shows the install state at construction, not at sending.
 */
package com.g3.core.data.model.offer.cred

import com.g3.core.shared.AppInstallationChecker
import kotlinx.serialization.Serializable

@Serializable
data class CredEligibilityMetaDataRequest(
    val isCredAppPresent: Boolean = AppInstallationChecker.isCredAppInstalled()
)
