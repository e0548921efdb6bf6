/*
 * Builds ProductCommissionUseCase for Koin, resolving its ProductCommissionRepository from the
 * scope passed in.
 */
package com.g3.core.di

import com.g3.core.domain.productcommission.ProductCommissionUseCase
import com.g3.core.repository.product.ProductCommissionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object ProductCommissionUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> ProductCommissionUseCase =
        { scope, _ -> ProductCommissionUseCase(scope.get<ProductCommissionRepository>()) }
}
