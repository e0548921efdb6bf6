/*
 * Builds ProductQuestionUseCase for Koin, resolving its ProductQuestionRepository from the scope
 * passed in.
 */
package com.g3.core.di

import com.g3.core.domain.productquestion.ProductQuestionUseCase
import com.g3.core.repository.product.ProductQuestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object ProductQuestionUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> ProductQuestionUseCase =
        { scope, _ -> ProductQuestionUseCase(scope.get<ProductQuestionRepository>()) }
}
