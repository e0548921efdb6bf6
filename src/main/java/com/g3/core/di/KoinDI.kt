/*
 * Builds the Koin dependency graph for the core layer and starts it. Remote services are
 * singletons shared across the process, and repositories are factories rebuilt on every lookup.
 * The use-case module is filled by UseCaseModule. Koin resolves dependencies by type when a
 * definition is first requested, so a definition may depend on one from any of the four modules
 * whatever order they are listed in.
 */
package com.g3.core.di

import com.g3.core.data.remote.NetworkClient
import com.g3.core.data.remote.config.ConfigService
import com.g3.core.data.remote.couponcode.CouponCodeService
import com.g3.core.data.remote.lookbook.LookBookService
import com.g3.core.data.remote.navigation.NavigationService
import com.g3.core.data.remote.paymentoffer.CredEligibilityService
import com.g3.core.data.remote.paymentoffer.PaymentOfferService
import com.g3.core.data.remote.photoslurp.PhotoslurpService
import com.g3.core.data.remote.product.ProductService
import com.g3.core.data.remote.user.UserService
import com.g3.core.data.remote.widget.WidgetService
import com.g3.core.data.remote.wishlist.WishlistService

import com.g3.core.domain.expertreview.ExpertReviewUseCase
import com.g3.core.domain.photoslurp.GetPhotoslurpUseCase
import com.g3.core.domain.user.GuestUserSegmentUseCase
import com.g3.core.domain.user.LoggedInUserSegmentUseCase
import com.g3.core.repository.config.ConfigRepository
import com.g3.core.repository.couponcode.CouponCodeRepository
import com.g3.core.repository.expertreview.ExpertReviewRepository
import com.g3.core.repository.lookbook.LookBookRepository
import com.g3.core.repository.navigation.NavigationRepository
import com.g3.core.repository.paymentoffer.CredEligibilityRepository
import com.g3.core.repository.paymentoffer.PaymentOfferRepository
import com.g3.core.repository.photoslurp.PhotoslurpRepository
import com.g3.core.repository.product.ComboProductRepository
import com.g3.core.repository.product.ProductCommissionRepository
import com.g3.core.repository.product.ProductDynamicOfferRepository
import com.g3.core.repository.product.ProductQuestionRepository
import com.g3.core.repository.product.ProductRatingRepository
import com.g3.core.repository.product.ProductRepository
import com.g3.core.repository.product.ProductReviewRepository
import com.g3.core.repository.product.ProductStockRepository
import com.g3.core.repository.user.UserSegmentRepository
import com.g3.core.repository.widget.WidgetRepository
import com.g3.core.repository.wishlist.WishlistRepository
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.dsl.module

class KoinDI : KoinComponent {
    /**
     * A single is created lazily on its first request and then kept, so one NetworkClient instance
     * is reused wherever it is injected.
     */
    private val serviceModule = module {
        // Some definitions come from separate objects instead of inline lambdas; the type argument
        // fixes the type under which each is registered and looked up.
        single<NetworkClient>(definition = NetworkClientDefinition)
        single<WidgetService>(definition = WidgetServiceDefinition)
        single { NavigationService(get()) }
        single { ProductService(get()) }
        single { PhotoslurpService(get()) }
        single { LookBookService(get()) }
        single { ConfigService(get()) }
        single { WishlistService(get()) }
        single { UserService(get()) }
        single<CouponCodeService>(definition = CouponCodeServiceDefinition)
        single<PaymentOfferService>(definition = PaymentOfferServiceDefinition)
        single<CredEligibilityService>(definition = CredEligibilityServiceDefinition)
    }

  // Each repository is created per request from its remote service
  private val repositoryModule = module {
    factory { NavigationRepository(get()) }
    factory { ProductRepository(get()) }
    factory { ProductReviewRepository(get()) }
    factory { PhotoslurpRepository(get()) }
    factory { LookBookRepository(get()) }
    factory { ProductDynamicOfferRepository(get()) }
    factory { ProductCommissionRepository(get()) }
    factory { ProductStockRepository(get()) }
    factory { ComboProductRepository(get()) }
    factory { WishlistRepository(get()) }
    factory { UserSegmentRepository(get()) }
    factory { CouponCodeRepository(get()) }
    factory { PaymentOfferRepository(get()) }
    factory { CredEligibilityRepository(get()) }
    factory { ExpertReviewRepository(get()) }
    // Explicit type arguments pin each of the seven lookups, and four of them are use cases not
    // declared in this module. A lookup with no definition makes Koin throw when WidgetRepository
    // is requested, not at startup. ProductRepository and LookBookRepository are factories, so
    // each WidgetRepository gets fresh instances of them.
    factory<WidgetRepository> { WidgetRepository(get<WidgetService>(), get<GetPhotoslurpUseCase>(),get<ProductRepository>(),get<LookBookRepository>(),get<GuestUserSegmentUseCase>(),get<LoggedInUserSegmentUseCase>(),get<ExpertReviewUseCase>()) }
    factory<ConfigRepository> { ConfigRepository(get<ConfigService>()) }
    // ProductRatingRepository and ProductQuestionRepository both read from the shared
    // ProductService single.
    factory { ProductRatingRepository(get<ProductService>()) }
    factory { ProductQuestionRepository(get<ProductService>()) }
  }

  /**
   * The module being built is handed to UseCaseModule instead of having definitions declared
   * inline.
   */
  private val useCaseModule = module { UseCaseModule(this) }

  /**
   * Holds only a factory registered for Unit whose parameters are ignored.
   */
  private val presenterModule = module {
    factory<Unit> { param -> }
  }

  /**
   * startKoin installs a process-wide global context, so start is meant to be called once; a
   * second call while Koin is running throws.
   */
  fun start(): KoinApplication {
    return startKoin {
      modules(serviceModule, repositoryModule, useCaseModule, presenterModule)
    }
  }
}
