/*
 * Requests the menu for one slug on the IO scheduler and publishes loading, then success or an
 * error message, to a LiveData that is observed on the main thread. The subscription is handed to
 * the base view model through addDisposable.
 */
package com.ixdaro.ecommerce.xostudio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.ixdaro.ecommerce.xostudio.repository.XoStudioRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Loads the XO studio's navigation menu for its host and publishes it as a Resource.
 */
class XoStudioViewModel @Inject constructor(
    private val repository: XoStudioRepository,
    gson: Gson
) : BaseViewModel() {

    init {
        this.gson = gson
    }

    private val navigationMenu = MutableLiveData<Resource<List<BottomNavMenuResponse>>>()
    val navigationMenuLiveData: LiveData<Resource<List<BottomNavMenuResponse>>> = navigationMenu

    fun fetchNavigationMenu(slug: String) {
        // setValue must run on the main thread. Each call starts again at loading(true), even
        // while an earlier request is still pending.
        navigationMenu.value = Resource.loading(true)
        addDisposable(
            repository.getNavigationMenu(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // setValue delivers at once, so observers see loading(false) before the
                    // success or error value.
                    navigationMenu.value = Resource.loading(false)
                    navigationMenu.value = Resource.success(it)
                }, {
                    navigationMenu.value = Resource.loading(false)
                    navigationMenu.value = Resource.error(NetworkUtil.getErrorMessage(it))
                })
        )
    }
}
