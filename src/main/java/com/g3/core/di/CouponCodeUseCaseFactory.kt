/*
 * Builds CouponCodeUseCase for Koin, resolving its CouponCodeRepository from the scope passed in.
 */
package com.g3.core.di

import com.g3.core.domain.couponcode.CouponCodeUseCase
import com.g3.core.repository.couponcode.CouponCodeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object CouponCodeUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> CouponCodeUseCase =
        { scope, _ -> CouponCodeUseCase(scope.get<CouponCodeRepository>()) }
}
