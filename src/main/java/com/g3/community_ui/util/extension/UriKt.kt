package com.g3.community_ui.util.extension

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.g3.community_core.G3CommunityCore
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_ui.R

/**
 * @receiver Uri
 * @param context Context
 * Opens a hierarchical uri with an ACTION_VIEW intent; shows an error message otherwise.
 */
fun Uri.openUri(context: Context) {
    try {
        // Opaque uris such as "mailto:" are rejected here and show an error message instead.
        if (isHierarchical) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = this@openUri
            }
            context.startActivity(intent)
        } else {
            context.showToast(
                RemoteConfig.resolveText(RemoteConfig.config.somethingWentWrong, R.string.something_went_wrong)
            )
        }
    } catch (e: Throwable) {
        // Failures, including a missing activity to handle the intent, are only logged.
        G3CommunityCore.instance.logger.logException("", e)
    }
}

/**
 * @receiver Uri
 * @param context Context
 * Tries to open link in a custom tab in chrome. If that fails, it falls back to [openUri].
 */
fun Uri.openInCustomTab(context: Context) {
    try {
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
        val customTabIntent = builder.build()
        // Chrome is forced as the package; if it is missing, the launch throws and the fallback
        // runs.
        customTabIntent.intent.setPackage("com.android.chrome")
        customTabIntent.launchUrl(context, this)
    } catch (e: Throwable) {
        // The fallback opens the uri before the failure is logged.
        openUri(context)
        G3CommunityCore.instance.logger.logException("", e)
    }
}
