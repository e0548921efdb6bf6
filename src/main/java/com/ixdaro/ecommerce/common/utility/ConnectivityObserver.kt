package com.ixdaro.ecommerce.common.utility

import android.app.Application

/** Watches the device's network for the app (provided by DatabaseModule; nothing asks it anything yet). */
class ConnectivityObserver(private val application: Application)
