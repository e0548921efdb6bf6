/*
 * Builds ProductQuestionUIDataUseCase for Koin, resolving the same ProductQuestionRepository type
 * as the question factories.
 */
package com.g3.core.di

import com.g3.core.domain.productquestion.ProductQuestionUIDataUseCase
import com.g3.core.repository.product.ProductQuestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object ProductQuestionUIDataUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case instance.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> ProductQuestionUIDataUseCase =
        { scope, _ -> ProductQuestionUIDataUseCase(scope.get<ProductQuestionRepository>()) }
}
