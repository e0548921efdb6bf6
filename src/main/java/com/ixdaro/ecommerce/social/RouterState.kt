/*
 * Navigation state for a social screen. Each instance built without userBgColor picks a random
 * material color.
 */
package com.ixdaro.ecommerce.social

import com.amulyakhare.textdrawable.util.ColorGenerator
import com.ixdaro.ecommerce.social.profile.model.InfluencerData

data class RouterState(
    val fragmentName: String = "",
    val socialUserId: String? = "",
    val influencerData: InfluencerData? = null,
    val userBgColor: Int = ColorGenerator.MATERIAL.getRandomColor(),
    val hashTag:String = ""
)
