package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProductDetailBottomSheetViewModel @Inject constructor(
    private val productDetailBottomSheetRepository: ProductDetailBottomSheetRepository
) : BaseViewModel() {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private val product = MutableLiveData<ProductResponse>()
    val productResult: LiveData<ProductResponse> = product

    /** Loads the page's product (by slug, or by id when [isProductId]). */
    fun loadProduct(slug: String, isProductId: Boolean) {
        addDisposable(
            productDetailBottomSheetRepository.getProduct(slug, isProductId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ product.value = it }, { handleError(it) })
        )
    }

    private val shadeList = MutableLiveData<List<Product>>()
    val shades: LiveData<List<Product>> = shadeList
    private var shadesAsked = false

    /** Loads, once, the shades of the product of [sku] (the products of its product tag, the one catalogue). */
    fun loadShades(sku: String) {
        if (shadesAsked) return
        shadesAsked = true
        addDisposable(
            productDetailBottomSheetRepository.getShades(sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shadeList.value = it }, { handleError(it) })
        )
    }

    companion object {
        /** The mini product page's load events as the remote config sets them ("miniPdpOnLoadEvents"); null when it sets none. */
        fun resolveFeatureFlag(firebaseRemoteConfig: FirebaseRemoteConfig): String? =
            firebaseRemoteConfig.getString("miniPdpOnLoadEvents").takeIf { it.isNotBlank() }
    }
}
