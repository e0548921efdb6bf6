/*
 * Reacts to WebEngage reporting a new anonymous id by re-sending the logged-in user's profile and
 * a login event, then records the latest id in preferences. The stored id is compared before it is
 * replaced. The first id seen, or one equal to the stored id ignoring case, therefore triggers no
 * profile push.
 */
package com.ixdaro.ecommerce.common.analytics.snowplow

import android.content.Context
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.webengage.sdk.android.UserProfile
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.callbacks.StateChangeCallbacks
import com.webengage.sdk.android.utils.Gender

class WebengageStateChangeCallback(private val mPrefs: SharedPreferencesManager?) :
    StateChangeCallbacks() {
    override fun onAnonymousIdChanged(context: Context?, anonymousUserID: String?) {
        super.onAnonymousIdChanged(context, anonymousUserID)
        // Without a preferences manager, nothing is compared or stored.
        if (mPrefs != null) {
            if (mPrefs.getWebEngageAnonUserId().isNotBlank() &&
                !anonymousUserID.equals(mPrefs.getWebEngageAnonUserId(), true) &&
                mPrefs.isUserLoggedIn
            ) {
                mPrefs.getUser()?.run {
                    if (!userId.isNullOrBlank()) {
                        // a name without a space is taken whole as the first name
                        val index = displayName.indexOf(" ").let { if (it < 0) displayName.length else it }
                        val firstName = displayName.substring(0, index)
                        val lastName = displayName.substring(minOf(index + 1, displayName.length))
                        val user = WebEngage.get().user()
                        user.setAttribute("Customer ID", mPrefs.consumerId)
                        if (referenceCode.isNullOrEmpty().not())
                            user.setAttribute("Referral Code", referenceCode)
                        user.setAttribute("Platform", "Android")
                        // Gender is male only when the stored value trims to "male" ignoring case;
                        // any other value, including null, is sent as female.
                        user.setUserProfile(
                            UserProfile.Builder()
                                .setFirstName(firstName)
                                .setLastName(lastName)
                                .setEmail(emailAddress)
                                .setGender(if (gender?.trim()?.equals("male", true) == true) Gender.MALE else Gender.FEMALE)
                                .build()
                        )

                        WebEngageAnalytics.trackLogin(this)
                    }
                }
            }
            // The new id is stored whether or not the profile was sent, with null saved as an
            // empty string, which the blank check above then treats as having no previous id.
            mPrefs.setWebEngageAnonUserId(anonymousUserID ?: "")
        }
    }
}
