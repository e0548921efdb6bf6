/*
 * Builds ConfigUseCase for Koin, resolving its ConfigRepository from the scope passed in.
 */
package com.g3.core.di

import com.g3.core.domain.config.ConfigUseCase
import com.g3.core.repository.config.ConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object ConfigUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> ConfigUseCase =
        { scope, _ -> ConfigUseCase(scope.get<ConfigRepository>()) }
}
