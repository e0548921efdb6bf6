/*
 * Takes a signed-in member through the baby onboarding route in a DrawerActivity: the parent
 * choice in the container, the name and date of birth on the parent page, a gender from a bottom
 * sheet, then save. Each step waits with idleUntil for the next view, because fragment
 * transactions and backend calls finish only while the main looper runs. The outcome is read back
 * from the stored user's meta.
 */
package com.ixdaro.ecommerce.bbc.onboarding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BabyOnboardingTest {

    /**
     * A signed-in parent's baby onboarding (its route): already a parent, the baby's name and date of birth and the
     * gender picked in the sheet; saved, the member's baby details are the parent's and the onboarding closes.
     */
    @Test
    fun aParentsBabyDetailsAreSavedAndTheOnboardingCloses() {
        startBackend()
        launchApp()
        // signIn asserts that the route opens the sign-in screen and that the member is logged in
        // afterwards.
        signIn(Router.resolveIntent(app, "login", "", null))
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, Router.resolveIntent(app, "baby-onboarding", "", null)).setup().get()
        // Only top-level fragments are searched, and they are re-read on each call because the
        // container is added later.
        val container = { activity.supportFragmentManager.fragments.filterIsInstance<BabyOnboardingContainerFragment>().firstOrNull() }
        idleUntil({ "no lifestage choice" }) { container()?.view?.findViewById<View>(R.id.layoutParent) != null }
        container()!!.requireView().findViewById<View>(R.id.layoutParent).performClick()

        // The parent page is a child of the container, so it is found through the container's own
        // fragment manager.
        val parentPage = { container()?.childFragmentManager?.fragments?.filterIsInstance<LifestageParentFragment>()?.firstOrNull() }
        idleUntil({ "no parent page" }) { parentPage()?.view != null }
        val page = parentPage()!!
        page.requireView().findViewById<EditText>(R.id.etBabyName).setText("Ira")
        // The date is typed as text instead of picked, and the same string is expected back as the
        // saved dob.
        page.requireView().findViewById<EditText>(R.id.etDateOfBirth).setText("2025-01-10")
        page.requireView().findViewById<View>(R.id.tvGender).performClick()
        val sheet = { page.childFragmentManager.fragments.filterIsInstance<GenderSelectionBottomSheet>().firstOrNull()?.view }
        idleUntil({ "no gender sheet" }) { sheet() != null }
        sheet()!!.findViewById<View>(R.id.girlButton).performClick()
        val gender = { page.requireView().findViewById<TextView>(R.id.tvGender).text.toString() }
        // Waits until the page's gender field shows the localized girl string, which proves the
        // sheet's choice reached the page.
        idleUntil({ "gender: ${gender()}" }) { gender() == app.getString(R.string.girl) }

        page.requireView().findViewById<View>(R.id.btnSave).performClick()
        // A finishing activity is taken as the onboarding having closed after the save.
        idleUntil({ "the onboarding stayed open" }) { activity.isFinishing }
        val saved = app.sharedPreferencesManager.getUser()?.meta?.babyDetails
        // The lifestage key is expected to be parent because layoutParent was the choice tapped
        // first.
        assertEquals(listOf("Ira", "2025-01-10", "parent"), listOf(saved?.name, saved?.dob, saved?.lifestage?.key))
    }
}
