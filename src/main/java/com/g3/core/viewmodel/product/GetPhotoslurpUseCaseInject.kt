package com.g3.core.viewmodel.product

import org.koin.core.annotation.KoinInternalApi
import com.g3.core.domain.photoslurp.GetPhotoslurpUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Koin injection delegate for GetPhotoslurpUseCase.
 * Resolves from the component's own scope if it has one, else from the root scope.
 */
class GetPhotoslurpUseCaseInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<GetPhotoslurpUseCase> {

    /**
     * Looks up a new instance on every call, so the scope in use is whichever applies when it is
     * called.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): GetPhotoslurpUseCase {
        val scope =
            if(component is KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // The qualifier picks a named binding, and the function gives the constructor parameters,
        // or is null for none.
        return scope.get(
            GetPhotoslurpUseCase::class,
            qualifier,
            function
        )
    }
}
