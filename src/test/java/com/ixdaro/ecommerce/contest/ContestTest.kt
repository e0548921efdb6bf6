package com.ixdaro.ecommerce.contest

import android.widget.TextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.RouterBigBoss
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContestTest {

    /** A signed-in member's contest route to a contestant's profile shows the stand-in's contestant of that slug. */
    @Test
    fun theContestProfileRouteShowsTheContestant() {
        startBackend()
        app.sharedPreferencesManager.setUserLoggedIn(true)
        val intent = Router2.resolveIntent(app, "bigg-boss", "", RouterBigBoss(page = "profile", userId = "tara-das"))!!
        assertEquals(ContestantDetailsFragment::class.java.name, intent.getStringExtra("fragment_name"))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val name = { activity.findViewById<TextView>(R.id.tvContestantName)?.text?.toString() }
        idleUntil({ "shown: ${name()}" }) { name() == "Tara Das" }
    }
}
