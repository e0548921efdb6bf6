/*
 * Builds ProductDynamicOfferUseCase for Koin, resolving its ProductDynamicOfferRepository from the
 * scope passed in.
 */
package com.g3.core.di

import com.g3.core.domain.productdynamicoffer.ProductDynamicOfferUseCase
import com.g3.core.repository.product.ProductDynamicOfferRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object ProductDynamicOfferUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case instance.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> ProductDynamicOfferUseCase =
        { scope, _ -> ProductDynamicOfferUseCase(scope.get<ProductDynamicOfferRepository>()) }
}
