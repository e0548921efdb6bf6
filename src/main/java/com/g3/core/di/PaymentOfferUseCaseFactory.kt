/*
 * Builds PaymentOfferUseCase for Koin from two scope lookups: a PaymentOfferRepository and a
 * GetCredEligibilityUseCase.
 */
package com.g3.core.di

import com.g3.core.domain.cred.GetCredEligibilityUseCase
import com.g3.core.domain.paymentoffer.PaymentOfferUseCase
import com.g3.core.repository.paymentoffer.PaymentOfferRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object PaymentOfferUseCaseFactory {
    /**
     * The repository is resolved before the eligibility use case, and Koin's get throws if either
     * has no definition in this scope.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> PaymentOfferUseCase =
        { scope, _ -> PaymentOfferUseCase(scope.get<PaymentOfferRepository>(), scope.get<GetCredEligibilityUseCase>()) }
}
