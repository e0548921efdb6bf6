/*
 * Registers the core use cases with a Koin module when the object is invoked on one. UseCaseModule
 * implements Function1<Module, Unit>, so it can stand in for a module-configuring lambda. invoke
 * hands the module to registerUseCases, which adds one factory definition per use case type. Each
 * definition is either the instance property of a definition object or a newly constructed factory
 * object.
 */
package com.g3.core.di

import com.g3.core.domain.comboproduct.ComboProductUseCase
import com.g3.core.domain.config.ConfigUseCase
import com.g3.core.domain.couponcode.CouponCodeUseCase
import com.g3.core.domain.cred.GetCredEligibilityUseCase
import com.g3.core.domain.expertreview.ExpertReviewUseCase
import com.g3.core.domain.paymentoffer.PaymentOfferUseCase
import com.g3.core.domain.pdp.PdpUseCase
import com.g3.core.domain.pdpswipe.PdpSwipeUseCase
import com.g3.core.domain.photoslurp.GetPhotoslurpUseCase
import com.g3.core.domain.productcommission.ProductCommissionUseCase
import com.g3.core.domain.productdynamicoffer.ProductDynamicOfferUseCase
import com.g3.core.domain.productquestion.AddQuestionUseCase
import com.g3.core.domain.productquestion.ProductQuestionUIDataUseCase
import com.g3.core.domain.productquestion.ProductQuestionUseCase
import com.g3.core.domain.productrating.ProductRatingUseCase
import com.g3.core.domain.productreview.ProductReviewUseCase
import com.g3.core.domain.productstock.ProductStockUseCase
import com.g3.core.domain.user.GuestUserSegmentUseCase
import com.g3.core.domain.user.LoggedInUserSegmentUseCase
import com.g3.core.domain.widget.WidgetUseCase
import com.g3.core.domain.wishlist.AddProductWishlistUseCase

import org.koin.core.module.Module

internal object UseCaseModule : Function1<Module, Unit> {
    /**
     * Each call registers the whole set again, so invoking it twice on one module repeats every
     * registration.
     */
    override fun invoke(module: Module) {
        registerUseCases(module)
    }

    // Every use case is registered as a root-scoped factory without qualifier or secondary types.
    private fun registerUseCases(module: Module): Unit {
        // With a factory definition, Koin runs the supplied definition on every lookup of
        // PdpUseCase, so each injection gets its own use case object rather than one shared across
        // callers.
        module.factory<PdpUseCase>(null, PdpUseCaseDefinition.instance)
        module.factory<ConfigUseCase>(null, ConfigUseCaseFactory())
        module.factory<ProductQuestionUseCase>(null, ProductQuestionUseCaseFactory())
        module.factory<PdpSwipeUseCase>(null, PdpSwipeUseCaseFactory())
        module.factory<ProductRatingUseCase>(null, ProductRatingUseCaseFactory())
        module.factory<ProductReviewUseCase>(null, ProductReviewUseCaseFactory())
        module.factory<WidgetUseCase>(null, WidgetUseCaseFactory())
        module.factory<ProductDynamicOfferUseCase>(null, ProductDynamicOfferUseCaseFactory())
        module.factory<ProductCommissionUseCase>(null, ProductCommissionUseCaseFactory())
        // Like PdpUseCase, this entry and the combo product entry reuse a definition held in an
        // instance property instead of constructing a factory object here.
        module.factory<ProductStockUseCase>(null, ProductStockUseCaseDefinition.instance)
        module.factory<ComboProductUseCase>(null, ComboProductUseCaseDefinition.instance)
        module.factory<AddQuestionUseCase>(null, AddQuestionUseCaseFactory())
        module.factory<AddProductWishlistUseCase>(null, AddProductWishlistUseCaseFactory())
        module.factory<LoggedInUserSegmentUseCase>(null, LoggedInUserSegmentUseCaseFactory())
        module.factory<GuestUserSegmentUseCase>(null, GuestUserSegmentUseCaseFactory())
        module.factory<CouponCodeUseCase>(null, CouponCodeUseCaseFactory())
        module.factory<GetPhotoslurpUseCase>(null, GetPhotoslurpUseCaseFactory())
        module.factory<GetCredEligibilityUseCase>(null, GetCredEligibilityUseCaseFactory())
        module.factory<ProductQuestionUIDataUseCase>(null, ProductQuestionUIDataUseCaseFactory())
        module.factory<PaymentOfferUseCase>(null, PaymentOfferUseCaseFactory())
        // Lookup is by type, so the order of these lines does not matter; a new use case needs one
        // more line with its type and a definition.
        module.factory<ExpertReviewUseCase>(null, ExpertReviewUseCaseFactory())
    }
}
