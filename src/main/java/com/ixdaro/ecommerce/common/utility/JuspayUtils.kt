package com.ixdaro.ecommerce.common.utility

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.ixdaro.ecommerce.v2.product.models.EligibilityResponseObject
import org.json.JSONObject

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

/** The gateway's payment methods as an order's payment meta names them (the suggested methods' names). */
enum class JuspayPaymentMethods(val type: String) {
    NetBanking("NB"),
    Card("CARD"),
    UPI("UPI"),
    WALLET("WALLET"),
    CRED("CRED")
}

/** Whether the eligibility answer lets [paymentMethod] pay (listed and enabled). */
fun List<EligibilityResponseObject>.containsPaymentMethod(paymentMethod: String): Boolean =
    any { it.paymentMethod.equals(paymentMethod, ignoreCase = true) && it.metadata?.enabled != false }

/** The kind of a checkout socket message (Constants.MSGType: payment, lorsalix), blank when it names none. */
fun JSONObject.getMessageType(): String = optString("type")
