package com.ixdaro.ecommerce.product.myaccount.skinpreferences

import androidx.lifecycle.ViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The skin preferences' questions and the member's answers, shared by the preferences screens. */
class SkinPreferencesViewModel : ViewModel() {

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    init {
        App.appComponent().injectSkinPreferencesViewModel(this)
    }
}
