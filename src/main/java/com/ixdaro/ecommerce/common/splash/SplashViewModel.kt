package com.ixdaro.ecommerce.common.splash

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.utility.ConnectivityObserver

/**
 * The splash screen's view model in the app's view-model map (built with the network watcher and Gson);
 * the splash screen itself runs on BaseActivityCustomer's loading and SplashScreenPresenter.
 */
class SplashViewModel(
    private val connectivityObserver: ConnectivityObserver,
    private val gson: Gson
) : ViewModel()
