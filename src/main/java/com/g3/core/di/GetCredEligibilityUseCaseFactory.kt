/*
 * Builds GetCredEligibilityUseCase for Koin, resolving its CredEligibilityRepository from the
 * scope passed in.
 */
package com.g3.core.di

import com.g3.core.domain.cred.GetCredEligibilityUseCase
import com.g3.core.repository.paymentoffer.CredEligibilityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetCredEligibilityUseCaseFactory {
    /**
     * PaymentOfferUseCaseFactory resolves this use case from the scope, so it needs a definition
     * there.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> GetCredEligibilityUseCase =
        { scope, _ -> GetCredEligibilityUseCase(scope.get<CredEligibilityRepository>()) }
}
