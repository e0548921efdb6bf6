package com.ixdaro.ecommerce.newwidget

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.tabs.TabLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.addFromPagesAndOpenBag
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.openHome
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewActivity
import com.ixdaro.ecommerce.product.offers.OffersActivity
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.waitFor
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/** Home's jobs beyond its widget list: the buy-more-save-more strip, the good points rewards, the dynamic tabs. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /** The texts of a Compose view's nodes (merged as the user perceives them). */
    private fun composeTexts(root: View): List<String> = views(root).filterIsInstance<RootForTest>().flatMap { compose ->
        compose.semanticsOwner.getAllSemanticsNodes(true).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /** Home's widget list scrolled down, as the user does, until [text] shows on [page]. */
    private fun scrollTo(page: View, text: String) = idleUntil({ texts(page).toString() }) {
        text in texts(page) || false.also { page.findViewById<RecyclerView>(R.id.rvPersonalizedFeed).scrollBy(0, 200) }
    }

    private fun composeClick(root: View) = views(root).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * With the published offer and a bag from an earlier visit (a lip crayon, 449, added from its page), the listing a
     * home banner opens shows the buy-more-save-more strip at the step the bag has reached (on the way to the first
     * offer, at 2,500); a tap on it opens the offer's page (the config's route: the offers).
     */
    @Test
    fun theListingsOfferStripShowsTheBagsStepAndATapOpensTheOffer() {
        startBackend()
        launchApp()
        addFromPagesAndOpenBag("matte-lip-crayon-ruby")
        val home = openHome()
        val page = home.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ "no banner" }) { views(page).any { it.id == R.id.imgvwBanner } }
        (views(page).first { it.id == R.id.imgvwBanner }.parent as View).performClick()
        val listing = Robolectric.buildActivity(DrawerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val tabs = waitFor { listing.getCurrentFragment() as? ProductCategoryTabsFragment }!!
        val strip = tabs.requireView().findViewById<ComposeView>(R.id.composeView)
        idleUntil({ "the strip shows ${composeTexts(strip)}" }) { "Shop for 2500 to get 5% off" in composeTexts(strip) }
        composeClick(strip)
        idleUntil({ "the strip's tap opened nothing" }) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(OffersActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /**
     * In the bag (opened from the page of the lip crayon just added), the buy-more-save-more strip of a bag on the way to
     * the first offer leads home to shop for more (the config's home route) on a tap.
     */
    @Test
    fun theBagsOfferStripLeadsHome() {
        startBackend()
        launchApp()
        val bag = addFromPagesAndOpenBag("matte-lip-crayon-ruby").find<CartFragment>()!!
        val strip = bag.requireView().findViewById<ComposeView>(R.id.cvDiscountWidget)
        idleUntil({ "the strip shows ${composeTexts(strip)}" }) { "Shop for 2500 to get 5% off" in composeTexts(strip) }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        composeClick(strip)
        idleUntil({ "the strip's tap opened nothing" }) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(19, shadowOf(app).nextStartedActivity.getIntExtra("position", -1))
    }

    /**
     * Home's most loved rewards show the popular good points rewards; one the member's points cover (a free one, with
     * no points of hers on record) can be redeemed: its reward page opens in the app's web view. One that costs more
     * stays locked.
     */
    @Test
    @Config(shadows = [ShadowTaskStackInstrumentation::class])
    fun theMostLovedRewardsShowAndOneThePointsCoverOpensItsRewardPage() {
        startBackend()
        val page = openHome().findViewById<View>(R.id.fragmentContainer)
        scrollTo(page, "Tinted lip balm")

        fun card(title: String) = views(page).first { it is TextView && it.text == title }.parent as View
        assertEquals(View.GONE, card("Tinted lip balm").findViewById<View>(R.id.ivLock).visibility)
        card("Tinted lip balm").findViewById<View>(R.id.btnRedeem).performClick()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val rewardPage = opened.single { it.component?.className == BlogWebViewActivity::class.java.name }
        assertEquals("https://www.beautystore.example/good-points/reward-detail/free-tinted-lip-balm", rewardPage.getStringExtra("blogWebUrl"))

        val rewards = views(page).filterIsInstance<RecyclerView>().first { it.id == R.id.rvRewards }
        rewards.scrollToPosition(1)
        idleUntil({ texts(page).toString() }) { "Rs 100 off your bag" in texts(page) }
        assertEquals(View.VISIBLE, card("Rs 100 off your bag").findViewById<View>(R.id.ivLock).visibility)
    }

    /** Asha's good points (500 at the stand-in) are loaded as she signs in: home's 200-point reward is unlocked right after and opens its page. */
    @Test
    @Config(shadows = [ShadowTaskStackInstrumentation::class])
    fun aMembersGoodPointsUnlockTheRewardTheyCover() {
        startBackend()
        val home = launchApp()
        signIn(Router.resolveIntent(app, "account", "", null))
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        idleUntil({ "the member's points were not loaded" }) { app.sharedPreferencesManager.getUserGoodPoints() == 500 }
        val page = Robolectric.buildActivity(DrawerActivity::class.java, home).setup().get().findViewById<View>(R.id.fragmentContainer)
        scrollTo(page, "Tinted lip balm")
        views(page).filterIsInstance<RecyclerView>().first { it.id == R.id.rvRewards }.scrollToPosition(1)
        idleUntil({ texts(page).toString() }) { "Rs 100 off your bag" in texts(page) }
        val card = views(page).first { it is TextView && it.text == "Rs 100 off your bag" }.parent as View
        assertEquals(View.GONE, card.findViewById<View>(R.id.ivLock).visibility)
        card.findViewById<View>(R.id.btnRedeem).performClick()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals("https://www.beautystore.example/good-points/reward-detail/rs-100-off",
            opened.single { it.component?.className == BlogWebViewActivity::class.java.name }.getStringExtra("blogWebUrl"))
    }

    /**
     * The side menu's XO Studio (a navigation link) opens the dynamic tabs of its navigation: a tab per entry of the
     * stand-in's navigation, the first one's page (the LIT landing page, its banner) shown.
     */
    @Test
    fun xoStudioOpensTheTabsOfItsNavigation() {
        startBackend()
        val home = openHome()
        home.openDrawer()
        val menu = home.findViewById<View>(R.id.hamburger_menu_container)
        idleUntil({ texts(menu).toString() }) { "Help" in texts(menu) }
        views(menu).filterIsInstance<RecyclerView>().first().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        idleUntil({ texts(menu).toString() }) { "XO Studio" in texts(menu) }
        (views(menu).first { it is TextView && it.text == "XO Studio" }.parent as View).findViewById<View>(R.id.itemContainer).performClick()

        val studio = Robolectric.buildActivity(DrawerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(studio.getCurrentFragment().toString(), studio.getCurrentFragment() is DynamicTabBarFragment)
        val tabs = { views(studio.window.decorView).filterIsInstance<TabLayout>().firstOrNull { it.id == R.id.tab_layout } }
        idleUntil({ "tabs ${tabs()?.tabCount}" }) { tabs()?.tabCount == 3 }
        assertEquals(listOf("LIT", "Glow Lab", "Looks"), (0 until 3).map { tabs()!!.getTabAt(it)!!.text.toString() })
        idleUntil({ "the LIT page's banner" }) { views(studio.window.decorView).any { it.id == R.id.imgvwBanner } }
    }
}

/**
 * Robolectric records the activities an app starts through Instrumentation.execStartActivities; a task stack
 * (android.app.TaskStackBuilder, as the router opens a page over home) starts them as a user
 * (execStartActivitiesAsUser), which it leaves unrecorded: these are recorded alike.
 */
@Implements(Instrumentation::class)
class ShadowTaskStackInstrumentation : ShadowInstrumentation() {
    @Implementation
    protected fun execStartActivitiesAsUser(
        who: Context, contextThread: IBinder?, token: IBinder?, target: Activity?, intents: Array<Intent>, options: Bundle?, userId: Int
    ): Int {
        execStartActivities(who, contextThread, token, target, intents, options)
        return 0
    }
}
