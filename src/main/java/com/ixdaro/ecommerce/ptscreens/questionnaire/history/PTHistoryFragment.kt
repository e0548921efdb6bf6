package com.ixdaro.ecommerce.ptscreens.questionnaire.history

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/** The period tracker's history screen. */
class PTHistoryFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectPTHistoryFragment(this)
    }
}
