package com.g3.core.viewmodel.product

import com.g3.core.domain.pdp.PdpUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Koin injection delegate for PdpUseCase.
 * Resolves from the component's own scope if it has one, else from the root scope.
 */
class PdpUseCaseInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<PdpUseCase> {

    /**
     * Looks up a fresh instance on each call, so the scope is chosen at call time.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): PdpUseCase {
        val scope =
            if(component is KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // The qualifier picks a named binding; the function supplies injection parameters or is
        // null.
        return scope.get(
            PdpUseCase::class,
            qualifier,
            function
        )
    }
}
