package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.OrderStreakConfig
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The order streak ("super maria") campaign's state shared across screens: the campaign's config,
 * the signed-in user's type and streak level, and whether the campaign is shown.
 */
object SuperMariaData {

    /** The campaign's config; null until one is set, and then readers fall back to their defaults. */
    var orderStreakConfig: OrderStreakConfig? = null

    private var userType: String? = null

    private var isEnabled: Boolean = true

    private var levelCount: Int? = null

    fun setUserType(type: String?) {
        userType = type
    }

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * Records the user's streak level count and tells whether it changed (the first count recorded
     * is a change).
     */
    fun updateLevelCount(count: Int): Boolean {
        val changed = levelCount != count
        levelCount = count
        return changed
    }

    /**
     * Reloads the campaign's config (the remote config's "orderStreakConfig"), off the main thread in [scope]; a
     * missing or unreadable config keeps the one there is; the job that loads it.
     */
    fun fetchData(scope: CoroutineScope): Job =
        scope.launch(Dispatchers.IO) {
            val json = FirebaseRemoteConfig().getStringValue("orderStreakConfig")
            if (json.isBlank()) return@launch
            runCatching { Gson().fromJson(json, OrderStreakConfig::class.java) }.getOrNull()?.let { orderStreakConfig = it }
        }

    /** Forgets the user's streak state, as on signing out. */
    fun clear() {
        userType = null
        levelCount = null
        isEnabled = true
    }
}
