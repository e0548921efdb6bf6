/*
 * Builds AddQuestionUseCase for Koin, resolving its ProductQuestionRepository from the scope
 * passed in.
 */
package com.g3.core.di

import com.g3.core.domain.productquestion.AddQuestionUseCase
import com.g3.core.repository.product.ProductQuestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object AddQuestionUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> AddQuestionUseCase =
        { scope, _ -> AddQuestionUseCase(scope.get<ProductQuestionRepository>()) }
}
