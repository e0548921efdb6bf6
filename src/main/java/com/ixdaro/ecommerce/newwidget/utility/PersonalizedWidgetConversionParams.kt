/*
 * Groups the Gson instance, the SessionManager and several flags, most with defaults, into one
 * value object that is passed as a single argument.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.local.SessionManager

/**
 * Only gson and mSessionManager have no default, so every construction must supply both.
 */
data class PersonalizedWidgetConversionParams(
    val gson: Gson,
    val fromApi: Boolean = false,
    val widgetSlug: String = "",
    val overrideOffers: Boolean = false,
    val overrideGlammTrialOffers: Boolean = true,
    val lockGlammTrialWidgets: Boolean = false,
    val mSessionManager: SessionManager,
    val setMilestoneData: Boolean = false,
    val elementType : String = ""
)
