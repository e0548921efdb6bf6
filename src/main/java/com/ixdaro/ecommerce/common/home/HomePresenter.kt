package com.ixdaro.ecommerce.common.home

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore

/**
 * Presenter of the widget-page screens (landing, celebrity and focus-group pages). Their widgets are loaded by
 * the page's widget fragment, so the screens only end it (unsubscribe) when they go.
 */
@Suppress("UNUSED_PARAMETER")
class HomePresenter(
    view: HomeScreenContract.View,
    gson: Gson,
    v2RemoteDataStore: V2RemoteDataStore,
    prefs: SharedPreferencesManager
) : HomeScreenContract.Presenter
