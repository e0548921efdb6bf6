/*
 * Builds GuestUserSegmentUseCase for Koin, resolving its UserSegmentRepository from the scope
 * passed in.
 */
package com.g3.core.di

import com.g3.core.domain.user.GuestUserSegmentUseCase
import com.g3.core.repository.user.UserSegmentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GuestUserSegmentUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> GuestUserSegmentUseCase =
        { scope, _ -> GuestUserSegmentUseCase(scope.get<UserSegmentRepository>()) }
}
