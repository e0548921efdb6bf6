/*
 * Loads the cart items for a checkout listing and publishes them as personalized widgets through a
 * LiveData of Result states. getCartProducts first looks for a saved shopping cart in preferences;
 * if there is none it emits an error at once, otherwise it emits loading, fetches items on the IO
 * scheduler and emits success or error on the main thread. Each subscription is kept in one
 * container that is cleared with the view model.
 */
package com.ixdaro.ecommerce.product.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.android.shared.utility.ExceptionLogger
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.product.cart2.toPersonalizedWidgets
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CartProductListingViewModel @Inject constructor(
    private val mPrefs: SharedPreferencesManager,
    private val getCartUseCase: GetCartUseCase) :
    BaseViewModel() {

    private val disposables = CompositeDisposable()

    private val cartProducts: MutableLiveData<Result<List<PersonalizedWidget>>> = MutableLiveData()
    val cartProductsLiveData: LiveData<Result<List<PersonalizedWidget>>> get() = cartProducts


    fun getCartProducts() {
        val nonNullCart = mPrefs.shoppingCartMaster
        nonNullCart?.let { nnCart ->
            cartProducts.value = Result.loading()
            // fromCallable only starts the chain on the IO scheduler; flatMap ignores the cart
            // value and calls the use case with true.
            disposables.add(Single.fromCallable { nnCart }
                .flatMap { getCartUseCase.getCartItems(true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cartProducts.value = Result.success(it.toPersonalizedWidgets())
                }, {
                    // The message is empty, so the throwable carries the cause; it is also sent to
                    // the exception logger.
                    cartProducts.value = Result.error("", throwable = it)
                    ExceptionLogger.logThrowable(it)
                })
            )
        }?:kotlin.run {
            // With no saved cart the loading state is never emitted, so observers see only this
            // error.
            cartProducts.value = Result.error("")
        }
    }

    override fun onCleared() {
        // Clearing disposes any pending request so its callbacks never post to a cleared view
        // model.
        disposables.clear()
        super.onCleared()
    }
}
