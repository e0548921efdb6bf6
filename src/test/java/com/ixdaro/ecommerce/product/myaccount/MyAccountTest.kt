package com.ixdaro.ecommerce.product.myaccount

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    private val prefs get() = SharedPreferencesManager(app, Gson())

    /** Member Asha signs in by OTP through the account route; the screen it opens next (the account, position 32). */
    private fun signIn(): Intent? {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, Router2.resolveIntent(app, "account", "", null)).setup().get()
        auth.findViewById<EditText>(R.id.etMobileNumber).setText("9000000001")
        auth.findViewById<View>(R.id.btnSignIn).performClick()
        idleUntil({ "no OTP screen" }) { auth.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view?.findViewById<View>(R.id.btnVerify) != null }
        val verify = auth.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4).zip("4321".toList()) { id, digit -> verify.findViewById<EditText>(id).setText("$digit") }
        verify.findViewById<View>(R.id.btnVerify).performClick()
        idleUntil({ "not signed in" }) { auth.isFinishing }
        return shadowOf(auth).nextStartedActivity
    }

    private fun open(position: Int): DrawerActivity =
        Robolectric.buildActivity(DrawerActivity::class.java, DrawerActivity.createPositionIntent(app, position)).setup().get()

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View): List<String> = views(root).mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() }

    private fun withText(root: View, text: String): View = views(root).first { it is TextView && it.text.toString() == text }

    /** Taps [view] a second after the last tap, as a user would (the app's safe-click buttons ignore quicker taps). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** Signed in, the account shows the member and the account's screens; one of them (the wishlist) opens from it. */
    @Test
    fun theAccountShowsTheMemberAndOpensItsScreens() {
        startBackend()
        val next = signIn()
        assertEquals(32, next?.getIntExtra("position", -1))
        val account = Robolectric.buildActivity(DrawerActivity::class.java, next).setup().get()
        assertTrue(account.getCurrentFragment().toString(), account.getCurrentFragment() is MyAccountsFragment)
        val page = account.getCurrentFragment()!!.requireView()
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Asha Rao", "My Orders", "My wishlist", "Log out")))

        withText(page, "My wishlist").performClick()
        account.supportFragmentManager.executePendingTransactions()
        assertTrue(account.getCurrentFragment().toString(), account.getCurrentFragment() is WishlistProductsListingFragment)
    }

    /** A product wishlisted on its page is on the member's wishlist screen; removed there, it leaves the wishlist. */
    @Test
    fun aProductWishlistedOnItsPageIsListedAndRemoved() {
        val port = startBackend()
        signIn()
        val product = Robolectric.buildActivity(
            ProductDetailsActivity::class.java, Router2.resolveIntent(app, "product-detail", "show", RouterSlug(slug = "matte-lip-crayon-ruby"))
        ).setup().get()
        idleUntil({ "no wishlist icon" }) { views(product.window.decorView).any { it.id == R.id.wishlistIcon && it.hasOnClickListeners() } }
        tap(views(product.window.decorView).first { it.id == R.id.wishlistIcon && it.hasOnClickListeners() })
        idleUntil({ "wishlist ${App.wishlistedProductIds}" }) { App.wishlistedProductIds == listOf("p1") }

        val wishlist = open(53)
        val page = wishlist.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ texts(page).toString() }) { "Matte Lip Crayon Ruby" in texts(page) }
        tap(page.findViewById(R.id.tvRemove))
        idleUntil({ texts(page).toString() }) { "Matte Lip Crayon Ruby" !in texts(page) }
        val held = URL("http://127.0.0.1:$port/search-ms/wishlist/m1001/products").openConnection().apply {
            setRequestProperty("authorization", prefs.accessTokenNode)
        }.getInputStream().bufferedReader().readText()
        assertTrue(held, held.contains("\"productIds\":[]"))
    }

    /** Log out on the account ends the session (the member, token and wishlist go) and opens the sign-in. */
    @Test
    fun logOutEndsTheSessionAndOpensTheSignIn() {
        startBackend()
        val account = Robolectric.buildActivity(DrawerActivity::class.java, signIn()).setup().get()
        assertTrue(prefs.isUserLoggedIn)
        withText(account.getCurrentFragment()!!.requireView(), "Log out").performClick()

        assertFalse(prefs.isUserLoggedIn)
        assertEquals(null, prefs.accessTokenNode)
        assertEquals(null, App.wishlistId)
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(account).nextStartedActivity?.component?.className)
    }

    /** A signed-in member's new language is sent to the member service and saved; the screen reloads in it. */
    @Test
    fun changingTheLanguageSavesItForTheMember() {
        startBackend()
        signIn()
        val languages = open(28)
        val page = languages.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ texts(page).toString() }) { "hi" in texts(page) }
        (withText(page, "hi").parent as View).performClick()
        tap(page.findViewById(R.id.txtvwApply))
        idleUntil({ "language ${prefs.countryLang}" }) { prefs.countryLang == "hi" }
    }

    /** Another country (its language chosen) is saved and the app restarts at its launcher. */
    @Test
    fun changingTheCountryRestartsTheApp() {
        startBackend()
        val countries = open(66)
        val page = countries.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ texts(page).toString() }) { "UAE" in texts(page) }
        (withText(page, "UAE").parent as View).performClick()
        countries.supportFragmentManager.executePendingTransactions()
        idleUntil({ texts(countries.getCurrentFragment()!!.requireView()).toString() }) { "ar" in texts(countries.getCurrentFragment()!!.requireView()) }
        val languages = countries.getCurrentFragment()!!.requireView()
        (withText(languages, "en").parent as View).performClick()
        tap(languages.findViewById(R.id.txtvwApply))
        idleUntil({ "country ${prefs.countryCodeValue}" }) { prefs.countryCodeValue == "ARE" }
        idleUntil({ "no restart" }) { shadowOf(app).peekNextStartedActivity() != null || shadowOf(countries).peekNextStartedActivity() != null }
        val restart = shadowOf(countries).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart?.component?.className)
    }

    /** Refer and earn shows the member's referral code; "refer a friend" shares the configured message with their link. */
    @Test
    fun referAndEarnShowsTheCodeAndSharesTheMembersLink() {
        startBackend()
        launchApp()
        signIn()
        val refer = open(21)
        val page = refer.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ texts(page).toString() }) { "ASHA100" in texts(page) }
        tap(views(page).first { it.id == R.id.referButton })
        val share = shadowOf(app).nextStartedActivity ?: shadowOf(refer).nextStartedActivity
        val text = share?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("Shop at Beauty Store with my link: https://www.beautystore.example/refer/ASHA100", text)
    }
}
