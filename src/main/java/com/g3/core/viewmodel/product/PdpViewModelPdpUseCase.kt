/*
 * Builds Koin parameters from the remote config row sequence over pdpRows(), evaluated afresh on
 * each call.
 */
package com.g3.core.viewmodel.product

import com.g3.core.data.model.pdp.pdpRows
import com.g3.core.util.firebase.FirebaseRemoteConfig
import org.koin.core.parameter.parametersOf

internal val PdpUseCaseParams = {
    parametersOf(FirebaseRemoteConfig.getPdpRowSequence(pdpRows()))
}
