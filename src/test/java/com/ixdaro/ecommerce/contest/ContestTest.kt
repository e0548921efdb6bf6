package com.ixdaro.ecommerce.contest

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterBigBoss
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.find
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
class ContestTest {

    /** A signed-in member's contest route to a contestant's profile shows the stand-in's contestant of that slug. */
    @Test
    fun theContestProfileRouteShowsTheContestant() {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "login", "", null))
        val intent = Router.resolveIntent(app, "bigg-boss", "", RouterBigBoss(page = "profile", userId = "tara-das"))!!
        assertEquals(ContestantDetailsFragment::class.java.name, intent.getStringExtra("fragment_name"))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val name = { activity.findViewById<TextView>(R.id.tvContestantName)?.text?.toString() }
        idleUntil({ "shown: ${name()}" }) { name() == "Tara Das" }
    }

    /**
     * The contest route's landing page shows the leaderboard by votes; its vote button lists the contestants still in
     * the contest, and a signed-in member who chooses one and votes reaches the thank-you screen for that contestant.
     */
    @Test
    fun theLandingsVoteForTheChosenContestantReachesItsThankYou() {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "login", "", null))
        val intent = Router.resolveIntent(app, "bigg-boss", "", RouterBigBoss())!!
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val rows = { id: Int -> activity.findViewById<RecyclerView>(id)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty() }
        val names = { id: Int -> rows(id).map { it.findViewById<TextView>(R.id.tvContestantName).text.toString() } }
        idleUntil({ "leaderboard: ${names(R.id.rvLeaderboard)}" }) { names(R.id.rvLeaderboard) == listOf("Tara Das", "Meera Iyer", "Nisha Kapoor") }

        activity.findViewById<View>(R.id.btnVoteNow).performClick()
        idleUntil({ "contestants: ${names(R.id.rvContestants)}" }) { names(R.id.rvContestants) == listOf("Meera Iyer", "Tara Das") }
        rows(R.id.rvContestants)[0].performClick()
        activity.findViewById<View>(R.id.btnVote).performClick()
        val thanked = { activity.supportFragmentManager.fragments.filterIsInstance<ContestThankYouFragment>().firstOrNull()?.view?.findViewById<TextView>(R.id.tvContestantName)?.text?.toString() }
        idleUntil({ "thanked: ${thanked()}" }) { thanked() == "Meera Iyer" }
        // The thank-you reads as plain text, and its footer's links as the shop's contest config names them.
        val thankYou = activity.find<ContestThankYouFragment>()!!.requireView()
        assertEquals(listOf("Thank you for your vote", "View leaderboard", "Go to home"),
            listOf(R.id.tvThankYouForVote, R.id.tvViewLeaderboard, R.id.tvGoToHomepage).map { thankYou.findViewById<TextView>(it).text.toString() })
    }
}
