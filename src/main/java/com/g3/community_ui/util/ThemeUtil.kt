/*
 * Reads the community's primary and accent colour resources through ContextCompat.
 */
package com.g3.community_ui.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.g3.community_core.G3CommunityCore
import com.g3.community_ui.R

/** The community's theme colours. */
object ThemeUtil {
    fun getPrimaryColor(context: Context): Int = ContextCompat.getColor(context, R.color.g3_community_primary_color)

    fun getThemeColor(context: Context): Int = ContextCompat.getColor(context, R.color.g3_community_accent_color)

    /**
     * Resolved on each read, with the context G3CommunityCore.getInstance() holds, so the call
     * site needs no Context.
     */
    val primaryColor: Int get() = getPrimaryColor(G3CommunityCore.getInstance().context)
}
