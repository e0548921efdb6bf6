/*
 * Builds WidgetUseCase for Koin, resolving its WidgetRepository from the scope passed in.
 */
package com.g3.core.di

import com.g3.core.domain.widget.WidgetUseCase
import com.g3.core.repository.widget.WidgetRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object WidgetUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> WidgetUseCase =
        { scope, _ -> WidgetUseCase(scope.get<WidgetRepository>()) }
}
