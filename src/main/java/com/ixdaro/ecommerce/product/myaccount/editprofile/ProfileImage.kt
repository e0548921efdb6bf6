package com.ixdaro.ecommerce.product.myaccount.editprofile

import android.widget.ImageView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.socials.models.UserResponse

/**
 * The profile icon: a signed-in user's initial on a round badge of their colour, a guest the configured
 * guest picture ("guestProfile").
 */
fun setProfileImage(user: UserResponse?, view: ImageView, imageLoaderGlide: ImageLoaderGlide, prefs: SharedPreferencesManager) {
    val initial = user?.displayName?.firstOrNull()?.uppercase()
    if (initial == null) {
        imageLoaderGlide.loadCircularImage(prefs.getImageUrl("guestProfile"), view)
    } else {
        view.setImageDrawable(TextDrawable.builder().buildRound(initial, ColorGenerator.MATERIAL.getColor(user.displayName)))
    }
}

/** The same icon for a screen that holds the session rather than the preferences (the rewards screen's pictures). */
fun loadProfile(user: UserResponse?, view: ImageView, imageLoaderGlide: ImageLoaderGlide, sessionManager: SessionManager) =
    setProfileImage(user, view, imageLoaderGlide, sessionManager.sharedPreferencesManager)

/** The same icon under the name the XO wall's greeting header loads it by. */
fun loadProfileImage(user: UserResponse?, view: ImageView, imageLoaderGlide: ImageLoaderGlide, prefs: SharedPreferencesManager) =
    setProfileImage(user, view, imageLoaderGlide, prefs)
