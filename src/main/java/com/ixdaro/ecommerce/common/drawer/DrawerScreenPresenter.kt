package com.ixdaro.ecommerce.common.drawer

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.userdb.UserDatabase

/**
 * DrawerActivity's presenter as DaggerAppComponent builds it (preferences, remote data store, remote
 * config, user database); the drawer's loading runs in BaseActivityCustomer.
 */
class DrawerScreenPresenter(
    private val prefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val userDatabase: UserDatabase
)
