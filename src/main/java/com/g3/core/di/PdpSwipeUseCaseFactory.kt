/*
 * Builds PdpSwipeUseCase for Koin, resolving its ProductRepository from the scope passed in.
 */
package com.g3.core.di

import com.g3.core.domain.pdpswipe.PdpSwipeUseCase
import com.g3.core.repository.product.ProductRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object PdpSwipeUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke():(Scope, ParametersHolder) -> PdpSwipeUseCase =
        { scope, _ -> PdpSwipeUseCase(scope.get<ProductRepository>()) }
}
