package com.ixdaro.ecommerce.common.utility

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Whether the UPI apps the payment gateway lists are on the device and can take its payment link. */
object JuspayUtils {

    fun isPackageInstalled(packageManager: PackageManager, packageName: String): Boolean = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The app [packageName] opens links of [scheme] (e.g. "upi://pay"). */
    fun isAppInstalled(packageManager: PackageManager, packageName: String, scheme: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).setPackage(packageName)
        return packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }
}
