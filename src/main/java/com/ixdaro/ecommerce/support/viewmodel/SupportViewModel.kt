/*
 * Loads the help and support menus under a slug and publishes them through LiveData.
 * fetchSupportMenus subscribes to the repository on the io scheduler and sets the list on the main
 * thread. It sends failures to the base class's handleError and registers the subscription with
 * addDisposable.
 */
package com.ixdaro.ecommerce.support.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.support.repository.SupportRepository
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Loads the help and support screen's menu.
 */
class SupportViewModel @Inject constructor(
    private val repository: SupportRepository,
    gson: Gson
) : BaseViewModel() {

    init {
        // Hands the injected Gson to the base class's field.
        this.gson = gson
    }

    private val menus = MutableLiveData<List<BottomNavMenuResponse>?>()

    fun supportMenus(): LiveData<List<BottomNavMenuResponse>?> = menus

    fun fetchSupportMenus(slug: String) {
        addDisposable(
            repository.getSupportMenus(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ menus.value = it }, { handleError(it) })
        )
    }
}
