package com.g3.pdp_ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.g3.core.G3TestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpActionData
import com.g3.pdp_ui.composable.PdpScreen
import com.g3.pdp_ui.composable.ProductQuestionScreen
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The app's product page, with the new page switched on: the Compose page shows the stand-in's product, and its questions open. */
@RunWith(RobolectricTestRunner::class)
class NewPdpJobTest {
    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("shouldShowNewPdp" to ""))
        // The last frame asked for while paused comes only as the clock moves; without it the thread's choreographer
        // (which the next test classes keep) waits for it for ever and draws no more frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun theProductPageShowsTheComposePageAndItsQuestionsOpen() {
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("shouldShowNewPdp" to "1"))
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:${G3TestBackend.port}/")
        App.rebuildAppComponent()

        // The page's loading shimmer animates for ever: frames come as the test's clock moves, a frame at a time.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(
            ProductDetailsActivity::class.java, ProductDetailsActivity.newIntent(app, "lip-matte-red", "home")
        ).setup()
        val activity = controller.get()
        idleUntil { "Matte Lipstick - Red" in texts(activity.window.decorView) }
        val page = find<PdpScreen>(activity.supportFragmentManager)!!
        val shown = texts(page.requireView())
        assertTrue(shown.toString(), "Matte Lipstick - Red" in shown && shown.any { "399" in it })

        page.handleAction(Destination.PRODUCT_QUESTION, PdpActionData())
        idleUntil { find<ProductQuestionScreen>(activity.supportFragmentManager)?.view?.let { "Q: Is it transfer-proof?" in texts(it) } == true }
        assertTrue("Q: Is it transfer-proof?" in texts(find<ProductQuestionScreen>(activity.supportFragmentManager)!!.requireView()))
        controller.pause().stop().destroy()
    }

    /** A product of the listing and search (Kohl Kajal Black) opens on the new page too: the one catalogue answers it. */
    @Test
    fun aListedProductsNewPageShowsIt() {
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("shouldShowNewPdp" to "1"))
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:${G3TestBackend.port}/")
        App.rebuildAppComponent()
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(
            ProductDetailsActivity::class.java, ProductDetailsActivity.newIntent(app, "kohl-kajal-black", "plp")
        ).setup()
        idleUntil { "Kohl Kajal Black" in texts(controller.get().window.decorView) }
        assertTrue("Kohl Kajal Black" in texts(find<PdpScreen>(controller.get().supportFragmentManager)!!.requireView()))
        controller.pause().stop().destroy()
    }

    private inline fun <reified T : Fragment> find(manager: FragmentManager): T? = T::class.java.cast(find(manager, T::class.java))

    private fun find(manager: FragmentManager, type: Class<out Fragment>): Fragment? =
        manager.fragments.firstNotNullOfOrNull { it.takeIf(type::isInstance) ?: find(it.childFragmentManager, type) }

    /** The texts the user sees under [root]: text views' and Compose texts. */
    private fun texts(root: View): List<String> = buildList {
        fun walk(view: View) {
            if (view is TextView) add(view.text.toString())
            if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(true).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { add(it.text) }
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
    }
}
