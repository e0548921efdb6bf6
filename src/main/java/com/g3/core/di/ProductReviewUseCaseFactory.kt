/*
 * Builds ProductReviewUseCase for Koin, resolving its ProductReviewRepository from the scope
 * passed in.
 */
package com.g3.core.di

import com.g3.core.domain.productreview.ProductReviewUseCase
import com.g3.core.repository.product.ProductReviewRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object ProductReviewUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> ProductReviewUseCase =
        { scope, _ -> ProductReviewUseCase(scope.get<ProductReviewRepository>()) }
}
