/*
 * Robolectric tests of the rewards screen, each following the same order: start the backend,
 * launch the app, sign in through the login route, and only then build ContainerActivity with the
 * gamification intent, so the screen opens for a member. One test waits for the reward rows'
 * titles and claim labels, claims the second reward through the confirmation sheet, and waits for
 * that row's label to change to the apply string. The other finds the FAQ list inside the
 * knowledge-base frame and checks its question titles.
 */
package com.ixdaro.ecommerce.product.gamification

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.ixdaro.ecommerce.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GamificationTest {

    /**
     * A member signed in after the start: the rewards screen lists the rewards of the contest the shop's config names;
     * claiming one, confirmed, spends one of the member's rewards and shows it claimed (its discount to apply).
     */
    @Test
    fun aRewardClaimedAndConfirmedShowsClaimed() {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "login", "", null))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, ContainerActivity.createGamificationIntent(app)).setup().get()
        // Reads only the list's attached child views rather than the adapter's items, and yields
        // an empty list while the fragment or its view is missing, so the waits below keep
        // polling.
        val rows = {
            activity.supportFragmentManager.fragments.filterIsInstance<GamificationTrackingFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()
        }
        // Pairs each row's title with its claim button's text, e.g. "Lip crayon on us" to the
        // claim string.
        val shown = { rows().map { it.findViewById<TextView>(R.id.tvTitle).text.toString() to it.findViewById<TextView>(R.id.tvClaim).text.toString() } }
        val claim = app.getString(R.string.gamification_claim)
        idleUntil({ "rewards: ${shown()}" }) { shown() == listOf("Lip crayon on us" to claim, "20% off your next order" to claim) }

        // Index 1 is the "20% off your next order" row, the one whose label is expected to change.
        rows()[1].findViewById<View>(R.id.tvClaim).performClick()
        val sheet = { activity.supportFragmentManager.fragments.filterIsInstance<ClaimConfirmationBottomSheetFragment>().firstOrNull()?.view }
        idleUntil({ "no confirmation" }) { sheet() != null }
        sheet()!!.findViewById<View>(R.id.btnConfirm).performClick()
        // Only the claimed row changes, to the apply string; the first row still reads claim.
        idleUntil({ "rewards: ${shown()}" }) { shown() == listOf("Lip crayon on us" to claim, "20% off your next order" to app.getString(R.string.apply)) }
    }

    /** The rewards screen's FAQ lists the gamification knowledge base's active questions. */
    @Test
    fun theRewardsFaqListsItsKnowledgeBase() {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "login", "", null)!!)
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, ContainerActivity.createGamificationIntent(app)).setup().get()
        // The FAQ list is taken as the first RecyclerView among the views under the knowledge-base
        // frame, or null until the frame exists.
        val faq = { activity.findViewById<View>(R.id.frame_knowledge_base)?.let { views(it) }.orEmpty().filterIsInstance<RecyclerView>().firstOrNull() }
        // A missing adapter counts as zero items, so the wait goes on until questions are bound.
        idleUntil({ "no questions" }) { (faq()?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("How do I earn rewards?", "How do I use a reward?"), faq()!!.boundRows().flatMap { texts(it, R.id.tvGroup) })
    }
}
