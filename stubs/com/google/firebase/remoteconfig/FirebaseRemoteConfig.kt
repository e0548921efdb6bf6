// Stand-in for Firebase Remote Config (not served by any registry): the app's in-code defaults, overlaid
// by the values of remote_config_values.json beside this file (what the console would publish), which
// fetchAndActivate reads. Without that file only the defaults stand.
package com.google.firebase.remoteconfig

import org.json.JSONObject
import java.io.File

class FirebaseRemoteConfig private constructor(private val valuesFile: File) {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()

    @Synchronized
    fun setDefaults(values: Map<String, Any?>) {
        values.forEach { (key, value) -> if (value != null) defaults[key] = value.toString() }
    }

    /** Loads the published values; true when they changed what is active. */
    @Synchronized
    fun fetchAndActivate(): Boolean {
        if (!valuesFile.isFile) return false
        val json = JSONObject(valuesFile.readText())
        val fetched = HashMap<String, String>()
        json.keys().forEach { key -> fetched[key.toString()] = json.get(key.toString()).toString() }
        if (fetched == active) return false
        active.clear()
        active.putAll(fetched)
        return true
    }

    /** Activates [values] over the published ones until the next fetch replaces them (the console switching them). */
    @Synchronized
    fun activateUntilNextFetch(values: Map<String, Any>) {
        values.forEach { (key, value) -> active[key] = value.toString() }
    }

    @Synchronized
    fun getString(key: String): String = active[key] ?: defaults[key] ?: DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: DEFAULT_VALUE_FOR_DOUBLE

    @Synchronized
    fun getKeysByPrefix(prefix: String): Set<String> = (defaults.keys + active.keys).filter { it.startsWith(prefix) }.toSet()

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        private val sharedInstance by lazy {
            FirebaseRemoteConfig(File("stubs/com/google/firebase/remoteconfig/remote_config_values.json"))
        }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance

        /** A separate instance over another values file. */
        @JvmStatic
        fun forValuesFile(file: File): FirebaseRemoteConfig = FirebaseRemoteConfig(file)
    }
}
