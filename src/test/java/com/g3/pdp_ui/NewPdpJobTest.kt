package com.g3.pdp_ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.pdp_ui.composable.PdpScreen
import com.g3.pdp_ui.composable.ProductQuestionScreen
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import java.net.URL
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.product.productdetails.reviews.WriteReviewBottomSheet
import java.time.Duration

/** The app's product page, with the new page switched on: the Compose page shows the stand-in's product, and its questions open. */
@RunWith(RobolectricTestRunner::class)
class NewPdpJobTest {
    private val opened = mutableListOf<ActivityController<ProductDetailsActivity>>()

    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("shouldShowNewPdp" to ""))
        // The pages opened close (left open, their shimmer's frames hold up the Compose dispatcher). The last frame asked
        // for while paused comes only as the clock moves; without it the thread's choreographer (which the next test
        // classes keep) waits for it for ever and draws no more frames.
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.setPaused(false)
    }

    /**
     * From the app's start the product page (the new page switched on) shows the stand-in's product; a member's page
     * (signed in through the app's sign-in; a guest's shows no questions) ends its questions with "All 2 questions", which opens them.
     */
    @Test
    fun theProductPageShowsTheComposePageAndItsQuestionsOpen() {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "login", "", null))
        val activity = openNewPage("lip-matte-red", "Matte Lipstick - Red") as ProductDetailsActivity
        val page = find<PdpScreen>(activity.supportFragmentManager)!!
        val shown = texts(page.requireView())
        assertTrue(shown.toString(), "Matte Lipstick - Red" in shown && "₹399" in shown)
        // The user scrolls down to the questions' footer and taps all questions.
        val list = com.ixdaro.ecommerce.views(page.requireView()).filterIsInstance<RecyclerView>().first()
        idleUntil { ("All 2 questions" in texts(activity.window.decorView)).also { if (!it) list.scrollBy(0, 200) } }
        tapText(activity, "All 2 questions")
        idleUntil { find<ProductQuestionScreen>(activity.supportFragmentManager)?.view?.let { "Q: Is it transfer-proof?" in texts(it) } == true }
        assertTrue("Q: Is it transfer-proof?" in texts(find<ProductQuestionScreen>(activity.supportFragmentManager)!!.requireView()))
    }

    /** A product of the listing and search (Kohl Kajal Black) opens on the new page too: the one catalogue answers it. */
    @Test
    fun aListedProductsNewPageShowsIt() {
        startBackend()
        launchApp()
        val activity = openNewPage("kohl-kajal-black", "Kohl Kajal Black") as ProductDetailsActivity
        assertTrue("Kohl Kajal Black" in texts(find<PdpScreen>(activity.supportFragmentManager)!!.requireView()))
    }

    /** The new page for [slug] as the app's product route opens it, once it shows [name]. */
    private fun openNewPage(slug: String, name: String): android.app.Activity {
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("shouldShowNewPdp" to "1"))
        App.rebuildAppComponent()
        ShadowChoreographer.setPaused(true)
        val intent = Router.resolveIntent(app, "product-detail", "show", RouterSlug(slug = slug))!!
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().also(opened::add).get()
        idleUntil { name in texts(activity.window.decorView) }
        return activity
    }

    /** Taps the page's control that reads [text] (a Compose button: its merged node's click). */
    private fun tapText(activity: android.app.Activity, text: String) {
        val roots = com.ixdaro.ecommerce.views(activity.window.decorView).filterIsInstance<RootForTest>()
        val node = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && node.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The page shows its name and price block and add to bag once; add to bag puts the page's product in the stand-in's cart. */
    @Test
    fun theNewPagesAddToBagShowsOnceAndPutsTheProductInTheCart() {
        val port = startBackend()
        val activity = openNewPage("lip-matte-red", "Matte Lipstick - Red")
        idleUntil { "Add to bag" in texts(activity.window.decorView) }
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        com.ixdaro.ecommerce.waitFor(2) { null }
        assertEquals(1, texts(activity.window.decorView).count { it == "Add to bag" })
        tapText(activity, "Add to bag")
        val prefs = app.sharedPreferencesManager
        val cart = com.ixdaro.ecommerce.waitFor {
            prefs.shoppingCartMaster?.getData()?.cart?.identifier?.let { URL("http://127.0.0.1:$port/cart-manager-ms/cart?identifier=$it").readText() }
                ?.takeIf { it.contains("\"productId\":\"p12\"") }
        }
        assertTrue("not in the cart: $cart", cart != null)
    }

    /** A member signed in through the app's sign-in is a member on the new page: "Write a review" opens the review form (a guest's opens the sign-in). */
    @Test
    fun aSignedInMemberWritesAReviewFromTheNewPage() {
        startBackend()
        signIn(Router.resolveIntent(app, "login", "", null))
        val activity = openNewPage("lip-matte-red", "Matte Lipstick - Red") as ProductDetailsActivity
        val list = com.ixdaro.ecommerce.views(find<PdpScreen>(activity.supportFragmentManager)!!.requireView()).filterIsInstance<RecyclerView>().first()
        // The user scrolls down to the reviews.
        idleUntil { ("Write a review" in texts(activity.window.decorView)).also { if (!it) list.scrollBy(0, 200) } }
        tapText(activity, "Write a review")
        val form = com.ixdaro.ecommerce.waitFor { find<WriteReviewBottomSheet>(activity.supportFragmentManager)?.view }
        assertTrue("no review form; started: ${shadowOf(activity).nextStartedActivity}", form != null)
    }

    /** A Velvet Base shade's page shows its family's four shades; another picked (106 Caramel) shows that shade's product. */
    @Test
    fun aShadesPageShowsItsFamilyAndAnotherShadeOpens() {
        startBackend()
        val activity = openNewPage("velvet-base-105", "Velvet Base - 105 Honey") as ProductDetailsActivity
        val list = com.ixdaro.ecommerce.views(find<PdpScreen>(activity.supportFragmentManager)!!.requireView()).filterIsInstance<RecyclerView>().first()
        fun swatches() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<com.g3.pdp_ui.composable.viewholders.PdpShadeViewHolder>().flatMap { com.ixdaro.ecommerce.views(it.itemView) }
            .filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        idleUntil { swatches().isNotEmpty().also { if (!it) list.scrollBy(0, 200) } }
        assertEquals(4, swatches().size)
        swatches()[2].config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { "Velvet Base - 106 Caramel" in texts(activity.window.decorView) }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "Velvet Base - 106 Caramel" in shown && "Velvet Base - 105 Honey" !in shown)
    }

    /** Another shade picked on a shade's page (106 Caramel): the page it shows keeps the family's four shades. */
    @Test
    fun anotherShadesPageKeepsItsFamily() {
        startBackend()
        val activity = openNewPage("velvet-base-105", "Velvet Base - 105 Honey") as ProductDetailsActivity
        val list = com.ixdaro.ecommerce.views(find<PdpScreen>(activity.supportFragmentManager)!!.requireView()).filterIsInstance<RecyclerView>().first()
        idleUntil { swatches(list).isNotEmpty().also { if (!it) list.scrollBy(0, 200) } }
        swatches(list)[2].config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { "Velvet Base - 106 Caramel" in texts(activity.window.decorView) }
        list.scrollToPosition(0)
        idleUntil { swatches(list).also { if (it.isEmpty()) list.scrollBy(0, 200) }.size == 4 }
    }

    /** The shade swatches [list] shows: its shades row's tappable Compose nodes. */
    private fun swatches(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        .filterIsInstance<com.g3.pdp_ui.composable.viewholders.PdpShadeViewHolder>().flatMap { com.ixdaro.ecommerce.views(it.itemView) }
        .filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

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
