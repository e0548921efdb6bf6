package com.g3.core.di

import com.g3.core.domain.pdp.PdpUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PdpUseCaseDefinition {
    /**
     * Eleven arguments are resolved from the scope by type; the last comes from the caller's
     * parameters instead.
     */
    val instance: Scope.(ParametersHolder) -> PdpUseCase = {
        PdpUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            // the list is supplied by the caller as a definition parameter
            it.get()
        )
    }
}
