/*
 * Drives the app's V2RemoteDataStore against a local HTTP Backend whose routes answer by member
 * id, coupon, authorization header or body, so each test reaches one error path. start registers
 * the routes, starts the server, points the App at its port and only then rebuilds the component,
 * so the store the tests take from app talks to this server. The counters and recorded lists are
 * written by the route lambdas and read by the assertions, showing how often and with what each
 * request was sent.
 */
package com.ixdaro.ecommerce.common.data.remote

import backend.Backend
import backend.Response
import com.g3.buyMoreSaveMore.BuyMoreSaveMoreDiscount
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse
import com.ixdaro.ecommerce.v2.product.models.FingerprintResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** How the stand-in's answers reach the store's callers: a token renewed on 498, a server error retried, a refused coupon dropped (and a refusal that stays without it handed on), the rest handed on; the coupon the cart answers with kept; a card's fingerprint asked in the form body. */
@RunWith(RobolectricTestRunner::class)
class V2RemoteDataStoreErrorTest {
    private val backend = Backend()
    /**
     * Request counts per member route, read after a call to count its retries.
     */
    private val down = AtomicInteger()
    private val flaky = AtomicInteger()
    private val missing = AtomicInteger()
    /**
     * Coupon query and authorization header of every add request, in arrival order; both lists are
     * appended together under couponsSent's lock.
     */
    private val couponsSent = mutableListOf<String?>()
    private val tokensSent = mutableListOf<String?>()
    /**
     * The last fingerprint request, kept to check where the card number was sent.
     */
    private var fingerprintAsked: backend.Request? = null
    private lateinit var app: App

    @Before
    fun start() {
        backend.route("GET", "/members-ms/members/m-down") { down.incrementAndGet(); Response(500, """{"message":"Service down"}""") }
        backend.route("GET", "/members-ms/members/m-flaky") {
            // Two 503 answers and then a 200, so the profile only loads on the third request.
            if (flaky.incrementAndGet() < 3) Response(503, """{"message":"Busy"}""")
            else Response(200, """{"data":{"id":"m-flaky","firstName":"Flaky"}}""")
        }
        backend.route("GET", "/members-ms/members/m-gone") { missing.incrementAndGet(); Response(404, """{"message":"Member not found"}""") }
        // Status 200 with an HTML body, so reading the answer fails rather than the status.
        backend.route("GET", "/members-ms/members/m-garbled") { Response(200, "<html>Bad gateway</html>", "text/html") }
        // The cart refuses the coupon GLOW10 (and any coupon "BLOCKED" for another reason); without them it adds.
        backend.route("POST", "/cart-manager-ms/add") { req ->
            val coupon = req.query["coupon"]
            synchronized(couponsSent) { couponsSent.add(coupon); tokensSent.add(req.headers["authorization"]) }
            // A stale token is refused with 498 before any coupon check, and the body carries the
            // token the client must resend with.
            if (req.headers["authorization"] == "tok-stale") return@route Response(498, """{"message":"Token expired","token":"tok-fresh"}""")
            // Cart m1009 keeps naming GLOW10 in its refusal, with the coupon or without it.
            if (req.body.contains("m1009")) return@route Response(422, """{"message":"Coupon GLOW10 is invalid for this cart"}""")
            // SAVE5 answers with a discount holding cms texts and free products; NOCMS answers
            // with the same discount minus both, which decides whether the coupon is kept.
            when (coupon) {
                "GLOW10" -> Response(422, """{"message":"Coupon GLOW10 is invalid for this cart"}""")
                "BLOCKED" -> Response(422, """{"message":"Cart is locked"}""")
                "SAVE5" -> Response(200, """{"data":{"cart":{"id":"c-1","identifier":"m1001","totalQuantity":1},
                    "userSpecificDiscount":{"couponCode":"SAVE5","userDiscount":500,"cms":[{}],"freeProducts":{}}}}""")
                "NOCMS" -> Response(200, """{"data":{"cart":{"id":"c-1","identifier":"m1001","totalQuantity":1},
                    "userSpecificDiscount":{"couponCode":"NOCMS","userDiscount":500}}}""")
                else -> Response(200, """{"data":{"cart":{"id":"c-1","identifier":"m1001","totalQuantity":1}}}""")
            }
        }
        // The gateway's card fingerprint: the card's, from the form the app posts.
        backend.route("POST", "/card/fingerprint") { req ->
            fingerprintAsked = req
            // Builds the fingerprint from the last four of the first 16 characters after
            // card_number= in the body: 4111111111111111 gives fp-1111, so a correct answer shows
            // the number was in the form.
            Response(200, """{"fingerprint":"fp-${req.body.substringAfter("card_number=").take(16).takeLast(4)}"}""")
        }
        val port = backend.start()
        app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:$port/")
        // Rebuilt after the base URL is set, so the graph's store uses this server.
        App.rebuildAppComponent()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Runs a profile request expected to fail and returns its error; the !! makes an unexpected
     * success fail the test.
     */
    private fun failureOf(memberId: String): Throwable =
        runCatching { app.v2RemoteDataStore.getMemberProfile(memberId).blockingGet() }.exceptionOrNull()!!

    @Test
    fun anExpiredTokenIsRenewedFromThe498AndTheMemberLoadedWithIt() {
        app.sharedPreferencesManager.apply {
            setConsumerId("m1002")
            setAccessTokenNode("tok-kabir-old")
            setUserLoggedIn(true)
        }
        // What the start does for a signed-in member (BaseActivityCustomer.fetchConfigsAndMenus).
        app.fetchUserData()
        val end = System.currentTimeMillis() + 10_000
        // The user loads in the background, so this polls the stored user every 20 ms for up to 10
        // seconds before asserting.
        while (app.sharedPreferencesManager.getUser()?.firstName != "Kabir" && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("Kabir", app.sharedPreferencesManager.getUser()?.firstName)
        val token = app.sharedPreferencesManager.accessTokenNode
        // Only that the token changed and keeps the tok- form is checked, not its exact value.
        assertNotEquals("tok-kabir-old", token)
        assertTrue(token!!.startsWith("tok-"))
    }

    @Test
    fun serverErrorsAreRetriedThreeTimesOtherFailuresReachTheCallerAtOnce() {
        assertEquals("Flaky", app.v2RemoteDataStore.getMemberProfile("m-flaky").blockingGet().data.firstName)
        // Three requests: two failures and the success.
        assertEquals(3, flaky.get())

        val serverError = failureOf("m-down")
        // One first attempt plus three retries gives four requests; the error then carries the 500
        // and the server's message.
        assertEquals(4, down.get())
        assertEquals(500, NetworkUtil.getErrorCode(serverError))
        assertEquals("Service down", NetworkUtil.getErrorMessage(serverError))

        val notFound = failureOf("m-gone")
        // A 404 is sent once: it is not retried.
        assertEquals(1, missing.get())
        assertEquals("Member not found", NetworkUtil.getErrorMessage(notFound))

        // An answer that is no JSON is neither retried nor taken for a lost connection.
        val garbled = failureOf("m-garbled")
        // A code of -1 and the default message mark an answer that could not be read as an error
        // body.
        assertEquals(-1, NetworkUtil.getErrorCode(garbled))
        assertEquals(NetworkUtil.DEFAULT_ERROR_MESSAGE, NetworkUtil.getErrorMessage(garbled))
    }

    /**
     * Adds one product for member m1001; only the coupon differs between calls.
     */
    private fun addToBag(coupon: String) = app.v2RemoteDataStore.addProductToCart(
        hashMapOf("identifier" to "m1001", "products" to listOf(mapOf("productId" to "p1", "quantity" to 1))),
        false, null, null, false, coupon, false, false
    )

    @Test
    fun aCouponTheCartRefusesIsDroppedAndTheAddRetriedWithoutItOtherRefusalsReachTheCaller() {
        app.sharedPreferencesManager.apply {
            // The refusal for GLOW10 contains "is invalid", one of these fragments, while "Cart is
            // locked" contains none, which is what separates the two cases below.
            putConfigString("cartCouponErrors", """["is invalid","has expired"]""")
            setAppliedPromoCode(UserSpecificDiscountResponse(couponCode = "GLOW10"))
        }
        assertEquals("m1001", addToBag("GLOW10").blockingGet().getData()?.cart?.identifier)
        // The second request carries an empty coupon: the coupon was dropped and the add sent
        // again, and the stored applied coupon is emptied too.
        assertEquals(listOf("GLOW10", ""), couponsSent)
        assertEquals("", app.sharedPreferencesManager.getAppliedCouponCode())
        // The cart id saved from the retried answer is its identifier, m1001, not its id c-1.
        assertEquals("m1001", app.sharedPreferencesManager.getCartId())

        couponsSent.clear()
        val refused = runCatching { addToBag("BLOCKED").blockingGet() }.exceptionOrNull()
        assertEquals(422, NetworkUtil.getErrorCode(refused))
        assertEquals("Cart is locked", NetworkUtil.getErrorMessage(refused))
        // The other refusal is sent once and reaches the caller with its 422 and message.
        assertEquals(listOf("BLOCKED"), couponsSent)
    }

    @Test
    fun aCouponErrorTheCartKeepsGivingAfterTheCouponIsDroppedReachesTheCaller() {
        // The flag is saved first because remote config and DiscountConfig are global and would
        // carry into other tests; finally restores both.
        val flag = FirebaseRemoteConfig.enableBuyMoreSaveMore
        FirebaseRemoteConfig.setValues(hashMapOf("enableBuyMoreSaveMore" to "variant-a"))
        DiscountConfig.setDiscountApplicable(true)
        DiscountConfig.setDiscounts(listOf(BuyMoreSaveMoreDiscount(title = "10% off", threshold = 999.0)))
        app.sharedPreferencesManager.apply {
            putConfigString("cartCouponErrors", """["is invalid"]""")
            setAppliedPromoCode(UserSpecificDiscountResponse(couponCode = "GLOW10"))
        }
        // Member m1009 makes the route refuse with the GLOW10 message whether or not a coupon is
        // sent.
        val request = hashMapOf<String, Any>("identifier" to "m1009", "products" to listOf(mapOf("productId" to "p1", "quantity" to 1)))
        try {
            // The 5-second timeout bounds collection, so a repeated drop-and-resend would end as a
            // timeout instead of hanging the test.
            val refused = runCatching { runBlocking { withTimeout(5_000) { app.v2RemoteDataStore.addProductToCartFlow(request, true, null, false).collect() } } }.exceptionOrNull()
            assertEquals(422, NetworkUtil.getErrorCode(refused))
            // Exactly two requests: one with GLOW10 and one with no coupon parameter at all, after
            // which the same refusal is handed on, not retried.
            assertEquals(listOf("GLOW10", null), couponsSent)
        } finally {
            DiscountConfig.setDiscounts(emptyList())
            FirebaseRemoteConfig.setValues(hashMapOf("enableBuyMoreSaveMore" to flag))
        }
    }

    @Test
    fun theCouponTheCartAnswersWithBecomesTheAppliedOneUnlessItCarriesNoTexts() {
        // Marks SAVE5 as the pending auto-applied coupon, so the test can see it cleared once the
        // cart answers with it.
        App.updateAutoAppliedCoupon("SAVE5", false)
        addToBag("SAVE5").blockingGet()
        val prefs = app.sharedPreferencesManager
        assertEquals("SAVE5", prefs.getAppliedCouponCode())
        // The answer's userDiscount of 500 is saved along with the coupon.
        assertEquals(500.0, prefs.getAppliedPromoCode()?.userDiscount)
        // A new coupon with free products raises the free gift sheet; the pending auto-applied coupon is done with.
        assertTrue(prefs.isFreeGiftSheetShown)
        assertEquals(null, App.autoAppliedCouponCode)

        // NOCMS answers without cms texts, so the applied coupon is emptied instead of replaced.
        addToBag("NOCMS").blockingGet()
        assertEquals("", prefs.getAppliedCouponCode())
    }

    @Test
    fun anAddRefusedFor498IsSentAgainWithTheTokenTheAnswerCarries() {
        app.sharedPreferencesManager.setAccessTokenNode("tok-stale")
        assertEquals("m1001", addToBag("").blockingGet().getData()?.cart?.identifier)
        // The add is sent twice: first with the stale token, then with the one from the 498 body,
        // which is also saved.
        assertEquals(listOf("tok-stale", "tok-fresh"), tokensSent)
        assertEquals("tok-fresh", (RuntimeEnvironment.getApplication() as App).sharedPreferencesManager.accessTokenNode)
    }

    @Test
    fun aCardsFingerprintIsAskedWithTheCardInTheBodyNotTheUrl() {
        val answer = app.v2RemoteDataStore.getTokenizedCard("4111111111111111", "tok-client", "m1001").blockingGet() as FingerprintResponse
        assertEquals("fp-1111", answer.fingerprint)
        // An empty query shows the card number travelled only in the form body.
        assertEquals(emptyMap<String, String>(), fingerprintAsked!!.query)
    }
}
