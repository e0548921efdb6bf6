/*
 * Builds GetPhotoslurpUseCase for Koin, resolving its PhotoslurpRepository from the scope passed
 * in.
 */
package com.g3.core.di

import com.g3.core.domain.photoslurp.GetPhotoslurpUseCase
import com.g3.core.repository.photoslurp.PhotoslurpRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetPhotoslurpUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> GetPhotoslurpUseCase =
        { scope, _ -> GetPhotoslurpUseCase(scope.get<PhotoslurpRepository>()) }
}
