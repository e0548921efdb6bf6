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

import org.koin.dsl.module

/**
 * Koin module that registers every remote service as a singleton, so each service is built once
 * and shared by all consumers.
 */
object KoinDI {
    val serviceModule = module {
        // NetworkClient is resolved by the constructor-built services below through get(), so this
        // binding must stay in any module set that loads them.
        single<NetworkClient>(definition = NetworkClientDefinition.instance)
        single<WidgetService>(definition = WidgetServiceDefinition.instance)
        // get() resolves the single constructor argument by type at first use; if no matching
        // binding is loaded, resolution fails at runtime.
        single { NavigationService(get()) }
        single { ProductService(get()) }
        single { PhotoslurpService(get()) }
        single { LookBookService(get()) }
        single { ConfigService(get()) }
        single { WishlistService(get()) }
        single { UserService(get()) }
        single<CouponCodeService>(definition = CouponCodeServiceDefinition.instance)
        single<PaymentOfferService>(definition = PaymentOfferServiceDefinition.instance)
        single<CredEligibilityService>(definition = CredEligibilityServiceDefinition.instance)
    }
}
