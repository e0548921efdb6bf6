/*
 * Supplies Koin with a recipe that builds a CredEligibilityService around whatever NetworkClient
 * the container resolves.
 */
package com.g3.core.di

import com.g3.core.data.remote.NetworkClient
import com.g3.core.data.remote.paymentoffer.CredEligibilityService
import org.koin.core.definition.Definition

internal val CredEligibilityServiceDefinition: Definition<CredEligibilityService> = {
    CredEligibilityService(get<NetworkClient>())
}
