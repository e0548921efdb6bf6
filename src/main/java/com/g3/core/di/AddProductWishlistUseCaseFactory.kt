/*
 * Builds AddProductWishlistUseCase for Koin, resolving its WishlistRepository from the scope
 * passed in.
 */
package com.g3.core.di

import com.g3.core.domain.wishlist.AddProductWishlistUseCase
import com.g3.core.repository.wishlist.WishlistRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object AddProductWishlistUseCaseFactory {
    /**
     * Parameters are ignored, and each lambda run constructs a new use case.
     */
    operator fun invoke(): (Scope, ParametersHolder) -> AddProductWishlistUseCase =
        { scope, _ -> AddProductWishlistUseCase(scope.get<WishlistRepository>()) }
}
