/*
 * Builds ProductRatingUseCase for Koin, resolving its ProductRatingRepository from the scope
 * passed in.
 */
package com.g3.core.di

import com.g3.core.domain.productrating.ProductRatingUseCase
import com.g3.core.repository.product.ProductRatingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object ProductRatingUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> ProductRatingUseCase =
        { scope, _ -> ProductRatingUseCase(scope.get<ProductRatingRepository>()) }
}
