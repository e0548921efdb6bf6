/*
 * Koin recipe building a NetworkClient that needs nothing from the container.
 */
package com.g3.core.di

import com.g3.core.data.remote.NetworkClient
import org.koin.core.definition.Definition

internal val NetworkClientDefinition: Definition<NetworkClient> = {
    NetworkClient()
}
