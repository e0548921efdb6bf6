/*
 * Registers every repository with Koin as a factory, so each lookup runs its recipe again and
 * returns a new instance. Most entries reuse named definition values, and the rest are inline
 * lambdas that pull services and use cases from the container.
 */
package com.g3.core.di

import com.g3.core.data.remote.config.ConfigService
import com.g3.core.data.remote.product.ProductService
import com.g3.core.data.remote.widget.WidgetService
import com.g3.core.domain.expertreview.ExpertReviewUseCase
import com.g3.core.domain.photoslurp.GetPhotoslurpUseCase
import com.g3.core.domain.user.GuestUserSegmentUseCase
import com.g3.core.domain.user.LoggedInUserSegmentUseCase
import com.g3.core.repository.config.ConfigRepository
import com.g3.core.repository.lookbook.LookBookRepository
import com.g3.core.repository.product.ProductQuestionRepository
import com.g3.core.repository.product.ProductRatingRepository
import com.g3.core.repository.product.ProductRepository
import com.g3.core.repository.widget.WidgetRepository
import org.koin.dsl.module

internal val repositoryModule = module {
    factory(definition = NavigationRepositoryDefinition)
    factory(definition = ProductRepositoryDefinition)
    factory(definition = ProductReviewRepositoryDefinition)
    factory(definition = PhotoslurpRepositoryDefinition)
    factory(definition = LookBookRepositoryDefinition)
    // Resolves seven collaborators, including ProductRepository and LookBookRepository from this
    // same module. If any of those types is missing from the loaded modules, Koin throws when a
    // WidgetRepository is requested, not at startup.
    factory<WidgetRepository> { WidgetRepository(get<WidgetService>(), get<GetPhotoslurpUseCase>(),get<ProductRepository>(),get<LookBookRepository>(),get<GuestUserSegmentUseCase>(),get<LoggedInUserSegmentUseCase>(),get<ExpertReviewUseCase>()) }
    factory<ConfigRepository> { ConfigRepository(get<ConfigService>()) }
    // Without a type argument, Koin registers these two under the constructors' concrete classes,
    // so consumers must request exactly ProductRatingRepository or ProductQuestionRepository.
    factory { ProductRatingRepository(get<ProductService>()) }
    factory { ProductQuestionRepository(get<ProductService>()) }
    factory(definition = ProductDynamicOfferRepositoryDefinition)
    factory(definition = ProductCommissionRepositoryDefinition)
    factory(definition = ProductStockRepositoryDefinition)
    factory(definition = ComboProductRepositoryDefinition)
    factory(definition = WishlistRepositoryDefinition)
    factory(definition = UserSegmentRepositoryDefinition)
    factory(definition = CouponCodeRepositoryDefinition)
    factory(definition = PaymentOfferRepositoryDefinition)
    factory(definition = CredEligibilityRepositoryDefinition)
    factory(definition = ExpertReviewRepositoryDefinition)

}
