package com.g3.core.shared

import android.content.Context
import android.content.pm.PackageManager

/** Tells whether apps the payment offers depend on are installed; the host app gives its context. */
object AppInstallationChecker {
    private const val CRED_PACKAGE = "com.dreamplug.androidapp"
    var context: Context? = null

    fun isCredAppInstalled(): Boolean = isInstalled(CRED_PACKAGE)

    private fun isInstalled(packageName: String): Boolean = try {
        context?.packageManager?.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
