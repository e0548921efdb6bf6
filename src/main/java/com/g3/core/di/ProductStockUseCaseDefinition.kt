/*
 * Koin definition that builds a ProductStockUseCase, resolving its one constructor argument by
 * type from the running container.
 */
package com.g3.core.di

import com.g3.core.domain.productstock.ProductStockUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductStockUseCaseDefinition {
    val instance: Scope.(ParametersHolder) -> ProductStockUseCase = {
        ProductStockUseCase(
            get()
        )
    }
}
