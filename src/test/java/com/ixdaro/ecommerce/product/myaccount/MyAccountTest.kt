package com.ixdaro.ecommerce.product.myaccount

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.bounty.BountyActivity
import com.ixdaro.ecommerce.common.bounty.BountyGPFragment
import com.ixdaro.ecommerce.common.bounty.BountyGiftFragment
import com.ixdaro.ecommerce.common.bounty.BountyRewardFragment
import com.ixdaro.ecommerce.common.contacts.ContactsActivity
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.openHome
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesActivity
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DialogDashboardFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered.ReferralDashboardRegisteredFragment
import com.ixdaro.ecommerce.product.share.ShareFragment
import com.ixdaro.ecommerce.scratchcard.ScratchCardActivity
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.waitFor
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment
import com.ixdaro.ecommerce.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    private val prefs get() = SharedPreferencesManager(app, Gson())

    /** Member Asha signs in by OTP through the account route; the screen it opens next (the account, position 32). */
    private fun signIn(): Intent? {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, Router.resolveIntent(app, "account", "", null)).setup().get()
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
            ProductDetailsActivity::class.java, Router.resolveIntent(app, "product-detail", "show", RouterSlug(slug = "matte-lip-crayon-ruby"))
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

    /** The signed-in member (Asha) as the member service keeps them. */
    private fun savedMember(port: Int): String =
        URL("http://127.0.0.1:$port/members-ms/members/m1001").openConnection().apply {
            setRequestProperty("authorization", prefs.accessTokenNode)
        }.getInputStream().bufferedReader().readText()

    /** The member's name on the account opens edit profile; a new name saved is the member's, and the account shows it. */
    @Test
    fun editingTheProfileSavesTheMembersName() {
        val port = startBackend()
        val account = Robolectric.buildActivity(DrawerActivity::class.java, signIn()).setup().get()
        withText(account.getCurrentFragment()!!.requireView(), "Asha Rao").performClick()
        account.supportFragmentManager.executePendingTransactions()
        val edit = account.getCurrentFragment()!!.requireView()
        edit.findViewById<EditText>(R.id.etLastName).setText("Iyer")
        edit.findViewById<View>(R.id.btnSave).performClick()
        idleUntil({ account.getCurrentFragment().toString() }) {
            account.getCurrentFragment() is MyAccountsFragment && "Asha Iyer" in texts(account.getCurrentFragment()!!.requireView())
        }
        val member = savedMember(port)
        assertTrue(member, member.contains("\"lastName\":\"Iyer\""))
    }

    /** A signed-in member's new language is sent to the member service and saved; the screen reloads in it. */
    @Test
    fun changingTheLanguageSavesItForTheMember() {
        val port = startBackend()
        signIn()
        val languages = open(28)
        val page = languages.findViewById<View>(R.id.fragmentContainer)
        // each language under its name (the codes are no names to a member)
        val hindi = "\u0939\u093f\u0928\u094d\u0926\u0940"
        idleUntil({ texts(page).toString() }) { texts(page).containsAll(listOf("English", hindi)) }
        (withText(page, hindi).parent as View).performClick()
        tap(page.findViewById(R.id.txtvwApply))
        idleUntil({ "language ${prefs.countryLang}" }) { prefs.countryLang == "hi" }
        val member = savedMember(port)
        assertTrue(member, member.contains("\"currentLanguage\":\"hi\""))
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
        idleUntil({ texts(countries.getCurrentFragment()!!.requireView()).toString() }) { "\u0627\u0644\u0639\u0631\u0628\u064a\u0629" in texts(countries.getCurrentFragment()!!.requireView()) }
        val languages = countries.getCurrentFragment()!!.requireView()
        (withText(languages, "English").parent as View).performClick()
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
        assertEquals("Shop at Beauty Store with my link: https://www.beautystore.example/refer/ASHA100", sharedReferLink("ASHA100"))
    }

    /** The refer screen (side menu 21) once it shows the member's [code]: what its refer button shares. */
    private fun sharedReferLink(code: String): String? {
        val refer = open(21)
        val page = refer.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ texts(page).toString() }) { code in texts(page) }
        tap(views(page).first { it.id == R.id.referButton })
        val share = shadowOf(app).nextStartedActivity ?: shadowOf(refer).nextStartedActivity
        return share?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
    }

    /** The refer screen's Dashboard tab fetches the member's referrals: the friends who registered are listed. */
    @Test
    fun theReferralDashboardListsTheFriendsWhoRegistered() {
        startBackend()
        signIn()
        assertEquals(listOf("Meera", "Ravi"), referralDashboardNames(2))
    }

    /** A member who has referred no one (the service sends no list of them): the Dashboard tab shows, listing no one. */
    @Test
    fun theReferralDashboardShowsAMemberWhoReferredNoOne() {
        startBackend()
        com.ixdaro.ecommerce.signIn(Router.resolveIntent(app, "account", "", null), "9000000003", "2468")
        assertEquals(emptyList<String>(), referralDashboardNames(0))
    }

    /** The refer screen's Dashboard tab once it lists [count] friends (after its intro row): the names listed. */
    private fun referralDashboardNames(count: Int): List<String> {
        val refer = open(21)
        val page = refer.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ texts(page).toString() }) { "Dashboard" in texts(page) }
        tap(withText(page, "Dashboard").parent as View)
        val registered = { refer.find<ReferralDashboardRegisteredFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil({ "no referral dashboard listed" }) { registered()?.adapter?.itemCount == count + 1 }
        return registered()!!.boundRows().flatMap { texts(it, R.id.tvName) }
    }

    /** The dashboard (the "dashboard" route) shows the member's level, points and network; its points tab their history. */
    @Test
    fun theDashboardShowsTheMembersLevelAndPointsHistory() {
        startBackend()
        signIn()
        val dashboard = Robolectric.buildActivity(ContainerActivity::class.java, Router.resolveIntent(app, "dashboard", "reward-level", null)).setup().get()
        val page = dashboard.window.decorView
        idleUntil({ texts(page).toString() }) { texts(page).containsAll(listOf("Gold", "500", "2", "Next level: Platinum")) }

        (withText(page, "Reward points").parent as View).performClick()
        idleUntil({ texts(page).toString() }) { texts(page).containsAll(listOf("Order #1001", "+300", "-50")) }

        // Another period replaces the history shown (none of the points came this week); back on Lifetime each shows once.
        val history = views(page).first { it.id == R.id.recyclerHistory } as RecyclerView
        val period = views(page).first { it.id == R.id.spinnerSortView } as Spinner
        period.setSelection(2)
        waitFor(5) { history.adapter!!.itemCount.takeIf { it < 3 } }
        waitFor(2) { null }
        period.setSelection(0)
        idleUntil({ "history ${history.adapter!!.itemCount}" }) { history.adapter!!.itemCount >= 3 }
        waitFor(2) { null }
        assertEquals(3, history.adapter!!.itemCount)
    }

    /**
     * The dashboard's network tab counts the member's referrals and lists them with the day each registered; a
     * count's "Know more" tells its title and count.
     */
    @Test
    fun theNetworkTabListsTheReferralsAndAReferralCountsKnowMoreShowsItsTitleAndCount() {
        startBackend()
        launchApp()
        signIn()
        val dashboard = Robolectric.buildActivity(ContainerActivity::class.java, Router.resolveIntent(app, "dashboard", "reward-level", null)).setup().get()
        val page = dashboard.window.decorView
        idleUntil({ texts(page).toString() }) { "My network" in texts(page) }
        (withText(page, "My network").parent as View).performClick()
        idleUntil({ shownTexts(page).toString() }) { "Know more" in shownTexts(page) }
        // The member's referrals show when each registered; every button shown is labelled.
        idleUntil({ shownTexts(page).toString() }) { shownTexts(page).containsAll(listOf("Meera", "12 Sep 2026")) }
        assertEquals(emptyList<View>(), views(page).filter { it is Button && it.isShown && it.text.isBlank() })
        tap(views(page).first { it.id == R.id.tvKnowMore && it.isShown })
        val dialog = waitFor { dashboard.find<DialogDashboardFragment>()?.view }
        assertEquals(listOf(app.getString(R.string.direct_refrerrals), "1"), shownTexts(dialog!!))
    }

    /**
     * Skin preferences (position 43), once [loaded] holds: [choices] tapped on each question's page in turn, going on
     * (the last saves); the screen once saved.
     */
    private fun answerSkinPreferences(vararg choices: List<String>, loaded: (View) -> Boolean = { true }): View {
        val page = open(43).window.decorView
        idleUntil({ texts(page).toString() }) { "Oily" in texts(page) && loaded(page) }
        choices.forEachIndexed { question, picks ->
            idleUntil({ "not on question $question" }) { page.findViewById<ViewPager>(R.id.skinPrefViewpager).currentItem == question }
            picks.forEach { withText(page, it).performClick() }
            tap(page.findViewById(R.id.nextButtonLayout))
        }
        idleUntil({ "not saved" }) { page.findViewById<View>(R.id.successLayout).visibility == View.VISIBLE }
        return page
    }

    /** The member's skin preference answers, as the service keeps them. */
    private fun savedSkinPreferences(port: Int): String =
        URL("http://127.0.0.1:$port/customer-profile-ms/questionnaireAnswer?identifier=m1001&tag=myprofile").openConnection().apply {
            setRequestProperty("authorization", prefs.accessTokenNode)
        }.getInputStream().bufferedReader().readText()

    /** Skin preferences (position 43): a choice on each question's page, then save; the member's answers are kept. */
    @Test
    fun skinPreferencesAreAnsweredAndSaved() {
        val port = startBackend()
        signIn()
        answerSkinPreferences(listOf("Oily"), listOf("Acne"))
        val saved = savedSkinPreferences(port)
        assertTrue(saved, saved.contains("\"q-skin-type\":[\"oily\"]") && saved.contains("\"q-concerns\":[\"acne\"]"))
    }

    /** Saved skin preferences come back picked; another pick saved changes the member's answers (changes updated). */
    @Test
    fun savedSkinPreferencesAreChanged() {
        val port = startBackend()
        signIn()
        answerSkinPreferences(listOf("Oily"), listOf("Acne"))
        val page = answerSkinPreferences(listOf("Dry"), emptyList()) { (withText(it, "Oily") as CheckBox).isChecked }
        assertTrue(texts(page).toString(), app.getString(R.string.prefs_updated_congrats_text) in texts(page))
        val saved = savedSkinPreferences(port)
        assertTrue(saved, saved.contains("\"q-skin-type\":[\"oily\",\"dry\"]") && saved.contains("\"q-concerns\":[\"acne\"]"))
    }

    /** Skin preferences opened by their route (not from a link, which offers a skip) show no skip. */
    @Test
    fun skinPreferencesOpenedByTheirRouteShowNoSkip() {
        startBackend()
        signIn()
        val page = Robolectric.buildActivity(SkinPreferencesActivity::class.java, Router.resolveIntent(app, "skin-preference", "", null)).setup().get()
        assertFalse(page.findViewById<View>(R.id.tvSkip).isShown)
    }

    /** Skin preferences (position 43): on the last question's page, whose tap saves the answers, the button reads save. */
    @Test
    fun theLastQuestionsButtonReadsSave() {
        startBackend()
        signIn()
        val page = open(43).window.decorView
        idleUntil({ texts(page).toString() }) { "Oily" in texts(page) }
        withText(page, "Oily").performClick()
        tap(page.findViewById(R.id.nextButtonLayout))
        idleUntil({ "not on the last question" }) { page.findViewById<ViewPager>(R.id.skinPrefViewpager).currentItem == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.save_my_preferences), page.findViewById<TextView>(R.id.nextButtonText).text.toString())
    }

    /** Refer and earn's "invite friends" opens the phone's contacts; the one chosen is invited for the member. */
    @Test
    fun aContactChosenFromThePhoneIsInvited() {
        startBackend()
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.contentResolver).setCursor(Phone.CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI))
            setResults(arrayOf(arrayOf<Any?>("c1", "Nisha", "9000000042", null)))
        })
        val refer = open(21)
        idleUntil({ "no invite button" }) { views(refer.window.decorView).any { it.id == R.id.btnInviteFriends && it.visibility == View.VISIBLE } }
        views(refer.window.decorView).first { it.id == R.id.btnInviteFriends }.performClick()
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, shadowOf(refer).nextStartedActivity).setup().get()
        idleUntil({ texts(contacts.window.decorView).toString() }) { "Nisha" in texts(contacts.window.decorView) }
        withText(contacts.window.decorView, "Nisha").performClick()
        tap(contacts.findViewById(R.id.btnReferContacts))
        idleUntil({ "not sent" }) { contacts.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).resultCode)
    }

    /** A scratch card (the "scratchCard" route): the member's unscratched card comes on its socket; scratched, its coupon shows. */
    @Test
    fun aScratchCardIsScratchedToShowItsCoupon() {
        startBackend()
        signIn()
        val screen = Robolectric.buildActivity(ScratchCardActivity::class.java, Router.resolveIntent(app, "scratchCard", "", null)).setup()
        val card = screen.get()
        idleUntil({ "no card came" }) { "Tap to scratch" in texts(card.window.decorView) }
        tap(card.findViewById(R.id.scratchSurface))
        idleUntil({ texts(card.window.decorView).toString() }) { "SCRATCH150" in texts(card.window.decorView) }
        assertEquals(View.GONE, card.findViewById<View>(R.id.scratchSurface).visibility)
        screen.destroy()
    }

    /** Asha's scratch card shown, she logs out and Priya signs in: Priya's screen shows and scratches her own card, not Asha's. */
    @Test
    fun theNextMemberScratchesTheirOwnCard() {
        startBackend()
        val account = Robolectric.buildActivity(DrawerActivity::class.java, signIn()).setup().get()
        val ashas = Robolectric.buildActivity(ScratchCardActivity::class.java, Router.resolveIntent(app, "scratchCard", "", null)).setup()
        idleUntil({ "no card came" }) { "Tap to scratch" in texts(ashas.get().window.decorView) }
        ashas.destroy()
        withText(account.getCurrentFragment()!!.requireView(), "Log out").performClick()
        com.ixdaro.ecommerce.signIn(shadowOf(account).nextStartedActivity, "9000000003", "2468")

        val screen = Robolectric.buildActivity(ScratchCardActivity::class.java, Router.resolveIntent(app, "scratchCard", "", null)).setup()
        val card = screen.get()
        idleUntil({ "no card came" }) { "Tap to scratch" in texts(card.window.decorView) }
        tap(card.findViewById(R.id.scratchSurface))
        idleUntil({ texts(card.window.decorView).toString() }) { "SCRATCH75" in texts(card.window.decorView) }
        screen.destroy()
    }

    /**
     * The side menu's Rewards opens the share screen: its pager's page lists the trending looks, products and pages to
     * share; a look's row opens the look's page, a product's the product's, a page's the page.
     */
    @Test
    fun theSideMenusRewardsListsTheTrendingToShareAndEachOpensItsPage() {
        startBackend()
        val home = openHome()
        home.openDrawer()
        val menu = home.findViewById<View>(R.id.hamburger_menu_container)
        idleUntil({ texts(menu).toString() }) { "Help" in texts(menu) }
        val entries = views(menu).filterIsInstance<RecyclerView>().first()
        idleUntil({ texts(menu).toString() }) { "Rewards" in texts(menu) || false.also { entries.scrollBy(0, 40) } }
        views(menu).first { it is TextView && it.text == "Rewards" && (it.parent as View).findViewById<View>(R.id.itemContainer) != null }
            .let { (it.parent as View).findViewById<View>(R.id.itemContainer).performClick() }
        idleUntil({ home.getCurrentFragment().toString() }) { home.getCurrentFragment() is ShareFragment }
        // The trending items as the screen draws them (the pager and its list laid out, not 0 high).
        val trending = { views(home.getCurrentFragment()!!.requireView()).firstOrNull { it.id == R.id.rvTrending && it.height > 0 } as RecyclerView? }
        val shown = waitFor { trending()?.let { list -> (0 until list.childCount).flatMap { texts(list.getChildAt(it), R.id.tvTrendingLookHeader) } }?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Bold red evening", "Matte Lip Crayon Ruby", "Five ways to wear a red lip"), shown)

        val opened = { name: String ->
            tap(views(trending()!!).first { it.id == R.id.llShareItem && name in texts(it) })
            shadowOf(app).nextStartedActivity
        }
        val look = Robolectric.buildActivity(LookBookDetailsActivity::class.java, opened("Bold red evening")).setup().get()
        idleUntil({ "look: ${look.supportActionBar?.title}" }) { look.supportActionBar?.title == "Bold red evening" }
        val product = Robolectric.buildActivity(ProductDetailsActivity::class.java, opened("Matte Lip Crayon Ruby")).setup().get()
        idleUntil({ texts(product.window.decorView).toString() }) { texts(product.window.decorView).containsAll(listOf("Matte Lip Crayon", "Ruby")) }
        assertEquals("https://www.example.com/glamm-studio/five-ways-red-lip", opened("Five ways to wear a red lip")?.dataString)
    }

    /** A newly registered member's refer and earn shows their own code, and "refer a friend" shares their link. */
    @Test
    fun aNewMemberRefersAFriendWithTheirOwnLink() {
        startBackend()
        launchApp()
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, Router.resolveIntent(app, "account", "", null)).setup().get()
        val screen = { id: Int -> auth.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view?.findViewById<View>(id) }
        auth.findViewById<EditText>(R.id.etMobileNumber).setText("9000000009")
        auth.findViewById<View>(R.id.btnSignIn).performClick()
        idleUntil({ "no OTP screen" }) { screen(R.id.btnVerify) != null }
        listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4).zip("1234".toList()) { id, digit -> (screen(id) as EditText).setText("$digit") }
        screen(R.id.btnVerify)!!.performClick()
        idleUntil({ "no profile form" }) { screen(R.id.signupBtn) != null }
        (screen(R.id.nameEt) as TextView).text = "Nisha"
        (screen(R.id.emailAddressEt) as EditText).setText("nisha@example.com")
        screen(R.id.signupBtn)!!.performClick()
        idleUntil({ "not registered" }) { screen(R.id.tvContinue) != null }
        screen(R.id.tvContinue)!!.performClick()

        val code = "NISHA" + prefs.consumerId.orEmpty().drop(1)
        assertEquals("Shop at Beauty Store with my link: https://www.beautystore.example/refer/$code", sharedReferLink(code))
    }

    /**
     * The bounty's home (its route, signed in after the start) shows no buzz outcome before a buzz; its good points,
     * rewards and gifts tiles each open the member's list (the good points' under the screen's bar, which reads their
     * title), and a gift's claim shows how it comes.
     */
    @Test
    fun theBountysTilesListTheMembersGoodPointsRewardsAndGifts() {
        startBackend()
        launchApp()
        com.ixdaro.ecommerce.signIn(Router.resolveIntent(app, "login", "", null))
        val bounty = Robolectric.buildActivity(BountyActivity::class.java, Router.resolveIntent(app, "bounty", "", null)).setup().get()
        val home = bounty.window.decorView
        idleUntil({ "no counters" }) { views(home).any { it.id == R.id.tickerView && it.isShown } }
        val outcomes = listOf(R.string.bounty_out_of_buzzer_title, R.string.bounty_you_won).map { app.getString(it) }
        assertTrue(shownTexts(home).toString(), shownTexts(home).none { it in outcomes })

        // Each tile's page as drawn: its rows' texts.
        val opened = { tile: Int, page: Class<*> ->
            tap(views(home).first { it.id == tile })
            waitFor {
                bounty.supportFragmentManager.fragments.lastOrNull { page.isInstance(it) }?.view?.let { views(it) }
                    ?.filterIsInstance<RecyclerView>()?.firstOrNull()?.takeIf { it.childCount > 0 }
            }
        }
        val rows = { list: RecyclerView? -> (0 until (list?.childCount ?: 0)).map { shownTexts(list!!.getChildAt(it)) } }
        val points = opened(R.id.goodPointLayout, BountyGPFragment::class.java)
        assertEquals(listOf(listOf("Won by buzzing Ravi", "+25", "Mar 04, 2024"), listOf("Welcome to the bounty game", "+15", "Mar 01, 2024")), rows(points))
        // The screen's one bar, drawn above the page, reads the page's title.
        val bar = views(home).filterIsInstance<Toolbar>().filter { it.isShown }
        assertEquals(listOf(app.getString(R.string.bounty_good_point_title)), bar.map { it.title?.toString() })
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        assertTrue("bar at ${top(bar.single())}, page at ${top(points!!)}", top(bar.single()) + bar.single().height <= top(points!!))
        bounty.onBackPressedDispatcher.onBackPressed()
        val rewards = opened(R.id.rewardLayout, BountyRewardFragment::class.java)
        assertTrue(rows(rewards).toString(), rows(rewards).single().containsAll(listOf("Won by buzzing Ravi", "Rs 100 off", "Code BUZZ100")))
        bounty.onBackPressedDispatcher.onBackPressed()
        val gifts = opened(R.id.giftLayout, BountyGiftFragment::class.java)
        assertEquals(listOf(listOf("Mini kajal", "You have won", "Won by buzzing Meera", "Claim now")), rows(gifts))
        tap(views(gifts!!).first { it.id == R.id.bountyGiftClaimNow })
        idleUntil({ rows(gifts).toString() }) { rows(gifts) == listOf(listOf("Mini kajal", "You have won", "Won by buzzing Meera", "Claimed: it comes with your next order")) }
    }

    /** A guest opens the scratch card listing and signs in on the way: Asha's card not yet scratched is listed, and opens to be scratched. */
    @Test
    fun theScratchCardListingListsTheMembersCards() {
        startBackend()
        launchApp()
        val auth = com.ixdaro.ecommerce.signIn(Router.resolveIntent(app, "scratchcard-listing", "", null))
        val listing = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        val cards = { listing.find<ScratchCardListingFragment>()?.view?.findViewById<RecyclerView>(R.id.rvScratchCards)?.takeIf { it.adapter != null } }
        idleUntil({ "no cards listed" }) { cards() != null }
        val card = cards()!!.boundRows().single()
        assertEquals(listOf("Tap to scratch"), texts(card))
        card.performClick()
        assertEquals("sc-1", shadowOf(listing).nextStartedActivity?.getStringExtra("scratchCardId"))
    }

    /** The bounty (its route): the phone's contacts are synced, those not yet members shown, and a buzz wins a reward. */
    @Test
    fun aContactNotYetAMemberIsBuzzedAndWinsAReward() {
        startBackend()
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.contentResolver).setCursor(Phone.CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf(Phone.DISPLAY_NAME, Phone.NUMBER))
            setResults(arrayOf(arrayOf<Any?>("Nisha", "9000000042"), arrayOf<Any?>("Asha Rao", "+91 90000 00001")))
        })
        val page = Robolectric.buildActivity(BountyActivity::class.java, Router.resolveIntent(app, "bounty", "", null)).setup().get().window.decorView
        idleUntil({ texts(page).toString() }) { views(page).any { it.id == R.id.btnSyncContacts } }
        tap(views(page).first { it.id == R.id.btnSyncContacts })
        idleUntil({ texts(page).toString() }) { "Nisha" in texts(page) }
        assertFalse(texts(page).toString(), "Asha Rao" in texts(page))

        tap(withText(page, "Nisha").parent as View)
        idleUntil({ texts(page).toString() }) { "25" in texts(page) }
    }
}
