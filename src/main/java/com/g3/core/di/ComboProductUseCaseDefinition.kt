/*
 * Koin definition that builds a ComboProductUseCase, resolving its one constructor argument by
 * type from the running container.
 */
package com.g3.core.di

import com.g3.core.domain.comboproduct.ComboProductUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComboProductUseCaseDefinition {
    val instance: Scope.(ParametersHolder) -> ComboProductUseCase = {
        ComboProductUseCase(
            get()
        )
    }
}
