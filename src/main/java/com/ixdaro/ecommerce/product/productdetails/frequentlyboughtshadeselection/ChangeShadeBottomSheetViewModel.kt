/*
 * View model with two Rx calls to the product detail bottom sheet repository: one loads a
 * product's shades, and one swaps the bag line's SKU for another. Each call runs on the IO
 * scheduler and delivers its result on the main thread, where it is published through LiveData.
 * Each subscription is handed to addDisposable. Failures go to handleError and leave both LiveData
 * values unchanged.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetRepository
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The remote config is injected but never read in this class.
 */
class ChangeShadeBottomSheetViewModel @Inject constructor(
    private val productDetailBottomSheetRepository: ProductDetailBottomSheetRepository,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : BaseViewModel() {

    /**
     * Private mutable source; the fragment sees only the read-only shades view, which it indexes
     * by tapped position.
     */
    private val shadeList = MutableLiveData<List<Product>>()
    val shades: LiveData<List<Product>> = shadeList

    /**
     * Only ever set to true; each successful change sets it again, so observers fire once per
     * change.
     */
    private val changed = MutableLiveData<Boolean>()
    val shadeChanged: LiveData<Boolean> = changed

    /** Loads the shades of the product of [sku]. */
    fun loadShades(sku: String) {
        // observeOn the main thread is required because assigning LiveData.value off the main
        // thread throws.
        addDisposable(
            productDetailBottomSheetRepository.getShades(sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shadeList.value = it }, { handleError(it) })
        )
    }

    /** Changes the bag's line of [oldSku] to the shade [newSku]. */
    fun changeShade(oldSku: String, newSku: String) {
        // On success only the flag changes; the fragment then closes the sheet.
        addDisposable(
            productDetailBottomSheetRepository.changeShade(oldSku, newSku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ changed.value = true }, { handleError(it) })
        )
    }
}
