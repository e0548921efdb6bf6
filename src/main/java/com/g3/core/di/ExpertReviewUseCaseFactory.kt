/*
 * Builds ExpertReviewUseCase for Koin, resolving its ExpertReviewRepository from the scope passed
 * in.
 */
package com.g3.core.di

import com.g3.core.domain.expertreview.ExpertReviewUseCase
import com.g3.core.repository.expertreview.ExpertReviewRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object ExpertReviewUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> ExpertReviewUseCase =
        { scope, _ -> ExpertReviewUseCase(scope.get<ExpertReviewRepository>()) }
}
