package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import javax.inject.Inject

class ProductDetailBottomSheetRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase
)
