package com.ixdaro.ecommerce.country

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * The country choice under its older name, which DaggerAppComponent still injects (the image loader and
 * the remote config): the same screen as ChangeSelectedCountryFragment.
 */
class ChangeCountryFragment : ChangeSelectedCountryFragment() {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
}
