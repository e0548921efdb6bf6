package com.ixdaro.ecommerce.superMaria

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.newwidget.ShadowTaskStackInstrumentation
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SuperMariaTest {

    /** The texts of the Compose views at or under [root] (merged as the user perceives them). */
    private fun composeTexts(root: View): List<String> = views(root).filterIsInstance<RootForTest>().flatMap { compose ->
        compose.semanticsOwner.getAllSemanticsNodes(true).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /**
     * Asha, signed in, opens the order streak link: the page shows her streak (2 orders, days left, the next reward 1
     * order away) over the campaign's rewards, the first unlocked (valid till the campaign's end, its code to copy), the
     * next with its stock and the last with the orders it still takes.
     */
    @Test
    @Config(shadows = [ShadowTaskStackInstrumentation::class])
    fun theOrderStreakLinkShowsTheMembersStreakAndItsRewards() {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "login", "", null))
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.beautystore.example/super-maria"))).setup()
        val seen = mutableListOf<Intent>()
        val started = { generateSequence { shadowOf(app).nextStartedActivity }.toCollection(seen) }
        val page = { seen.firstOrNull { it.getStringExtra("fragment_name") == SuperMariaFragment::class.java.name } }
        idleUntil({ "started: $seen" }) { started().any { it.component?.className == DrawerActivity::class.java.name } }
        Robolectric.buildActivity(DrawerActivity::class.java, seen.first { it.component?.className == DrawerActivity::class.java.name }).setup()
        idleUntil({ "started: $seen" }) { started().let { page() != null } }
        assertEquals(ContainerActivity::class.java.name, page()!!.component?.className)

        val controller = Robolectric.buildActivity(ContainerActivity::class.java, page()).setup()
        val activity = controller.get()
        val streak = { activity.find<SuperMariaFragment>()?.view?.findViewById<View>(R.id.dashboard)?.let(::shownTexts).orEmpty() }
        val rewards = { activity.find<SuperMariaFragment>()?.view?.let(::composeTexts).orEmpty() }
        idleUntil({ "streak: ${streak()}, rewards: ${rewards()}" }) { streak().size == 4 && rewards().isNotEmpty() }
        assertEquals(listOf("Your order streak", "Orders in your streak: 2"), streak().take(2))
        assertTrue(streak()[2], streak()[2].endsWith(" days left"))
        assertEquals("Orders to your next reward: 1", streak()[3])
        val shown = rewards().joinToString(" | ")
        listOf(
            "Rewards", "Streak starter", "20% off your next order", "Valid till Dec 31, 2030", "Tap to copy",
            "Luxe hamper", "Only 7 hampers left!", "Glow kit", "Orders to unlock: 3"
        ).forEach { assertTrue("$it in $shown", shown.contains(it)) }
        controller.pause().stop().destroy()
        // The last frame the closed page asked for comes as the clock moves; without it the thread's Compose
        // dispatcher (which the next test classes keep) waits for it for ever and composes no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
