/*
 * Builds LoggedInUserSegmentUseCase for Koin, resolving the same UserSegmentRepository type used
 * by the guest variant.
 */
package com.g3.core.di

import com.g3.core.domain.user.LoggedInUserSegmentUseCase
import com.g3.core.repository.user.UserSegmentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object LoggedInUserSegmentUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> LoggedInUserSegmentUseCase =
        { scope, _ -> LoggedInUserSegmentUseCase(scope.get<UserSegmentRepository>()) }
}
