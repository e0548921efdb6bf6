package com.ixdaro.ecommerce.social

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail.PersonalDetailDialogFragment
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** The check in front of the community's polls and questions (POPXO): women of 18 and over only. */
@RunWith(RobolectricTestRunner::class)
class PopXoAccessTest {

    private val screen by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /** What the check answers a signed-in member of [gender] born on [dob] (yyyy-MM-dd): success, failure, or neither (null). */
    private fun check(gender: String?, dob: String?): Boolean? {
        val prefs = app.sharedPreferencesManager
        prefs.setUserLoggedIn(true)
        prefs.setUser(UserResponse(id = "m1", firstName = "Test", gender = gender, dob = dob))
        var answer: Boolean? = null
        CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
            override fun onSuccess() { answer = true }
            override fun onFailure() { answer = false }
        }, prefs, screen, PostType.POPXO, screen.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    private fun restrictedDialogs() = ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.tvGoToCommunity) != null }

    @Test
    fun onlyAdultWomenPassAndAMemberWhoHasNotSaidIsAskedHerDetails() {
        val adult = LocalDate.now().minusYears(30).toString()
        assertEquals(true, check("female", adult))
        assertEquals(0, restrictedDialogs())

        // refused with the restricted-access dialog: a man, a girl under 18 (a man with no birth date too)
        assertEquals(false, check("male", adult))
        assertEquals(false, check("female", LocalDate.now().minusYears(18).plusDays(1).toString()))
        assertEquals(false, check("male", null))
        assertEquals(3, restrictedDialogs())

        // no gender or no birth date given: the personal details dialog asks for them
        assertEquals(false, check("female", null))
        assertEquals(false, check(null, adult))
        assertEquals(2, screen.supportFragmentManager.fragments.count { it is PersonalDetailDialogFragment })
        assertEquals(3, restrictedDialogs())
    }
}
