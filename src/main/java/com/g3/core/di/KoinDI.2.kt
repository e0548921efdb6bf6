package com.g3.core.di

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
import com.g3.core.repository.product.ProductRepository
import com.g3.core.repository.product.ProductReviewRepository
import com.g3.core.repository.product.ProductStockRepository
import com.g3.core.repository.user.UserSegmentRepository
import com.g3.core.repository.wishlist.WishlistRepository
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.dsl.module

class KoinDI : KoinComponent {

  /**
   * Every get() in repositoryModule resolves its constructor argument from definitions declared
   * here, so this module must stay in the list passed to startKoin.
   */
  private val serviceModule = module { ServiceModuleDeclaration() }

  // Each repository is created per request from its remote service
  private val repositoryModule = module {
    // get() picks the definition by the parameter's inferred type; a missing definition fails only
    // when the repository is first requested, not at startup.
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
  }

  private val useCaseModule = module { UseCaseModuleDeclaration() }

  private val presenterModule = module {
    factory<Unit> { param -> }
  }

  fun start(): KoinApplication {
    // startKoin sets up the single global Koin context and throws if one is already running, so
    // start() may be called only once per process.
    return startKoin {
      // Definitions are resolved lazily, so module order doesn't matter for lookups.
      modules(serviceModule, repositoryModule, useCaseModule, presenterModule)
    }
  }
}
