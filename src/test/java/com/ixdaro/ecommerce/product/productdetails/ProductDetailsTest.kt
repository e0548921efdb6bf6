package com.ixdaro.ecommerce.product.productdetails

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BottomSheetTransparentActivity
import com.ixdaro.ecommerce.common.ShareToAppsBottomSheet
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.ixdaro.ecommerce.all
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.openBag
import com.ixdaro.ecommerce.openHome
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.webengage.sdk.android.WebEngage
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetFragment
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.AllReviewsFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsParentFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterActivity
import com.ixdaro.ecommerce.product.productdetails.reviews.WriteReviewBottomSheet
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment
import com.ixdaro.ecommerce.waitFor
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {
    private var port = 0

    /** The product route opens the classic page for a slug: ProductDetailsActivity → PDPViewPagerFragment → ProductDetailsFragment. */
    private fun openProductPage(slug: String, fromStart: Boolean = false): FragmentActivity = productPage(slug, fromStart).get()

    private fun productPage(slug: String, fromStart: Boolean = false): ActivityController<ProductDetailsActivity> {
        startStandIn()
        if (fromStart) launchApp()
        val intent = Router.resolveIntent(app, "product-detail", "show", RouterSlug(slug = slug))!!
        return Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup()
    }

    private fun startStandIn() {
        port = startBackend()
    }

    /** The page shows the stand-in's product: its family's name (the product tag), its offer price and its list price. */
    @Test
    fun theProductRouteShowsTheProductsNameAndPrice() {
        val activity = openProductPage("matte-lip-crayon-ruby", fromStart = true)
        val name = waitFor { activity.find<ProductDetailsFragment>()?.view?.shownText(R.id.tvProductName) }
        assertEquals("Matte Lip Crayon", name)
        val page = activity.find<ProductDetailsFragment>()!!.requireView()
        // The page's sections are laid out, each in its own height (none is squeezed out by another).
        waitFor { page.all(R.id.tvProductName).firstOrNull { (it as TextView).text.isNotEmpty() && it.height > 0 } }
        assertTrue(listOf(R.id.tvProductName, R.id.tvProductOfferedPrice).all { id -> page.all(id).any { (it as TextView).text.isNotEmpty() && it.height > 0 } })
        assertEquals("₹449", page.shownText(R.id.tvProductOfferedPrice))
        assertEquals("₹599", page.shownText(R.id.tvProductMRP))
        // The carousel shows the product's images (the stand-in's one image of this shade).
        val banners = waitFor { page.all(R.id.rvBanners).mapNotNull { (it as RecyclerView).adapter }.firstOrNull { it.itemCount > 0 } }
        assertEquals(1, banners?.itemCount)
        // Drawn top to bottom, the page reads its name, its price, its shades (their circles, then their button), add to bag, its details, then its reviews.
        val top = { view: View -> IntArray(2).also(view::getLocationInWindow)[1] }
        val tops = listOf(R.id.tvProductName, R.id.tvProductOfferedPrice, R.id.rvShades, R.id.btnViewShades, R.id.btnAddToBag).map { id ->
            waitFor { page.all(id).firstOrNull { it.isShown && it.height > 0 && (if (it is TextView) it.text.isNotEmpty() else ((it as RecyclerView).adapter?.itemCount ?: 0) > 0) } }!!
        } + waitFor { page.all(R.id.rvFeatures).flatMap { it.all(R.id.title) }.firstOrNull { it.isShown && (it as TextView).text.isNotEmpty() } }!! +
            waitFor { page.all(R.id.tvReadAllReviews).firstOrNull { it.isShown && it.height > 0 } }!!
        assertEquals(tops.map(top).sorted(), tops.map(top))
        // From add to bag down to the details, no empty band lies between the page's words.
        val words = views(page).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { top(it) to top(it) + it.height }
            .filter { it.first >= top(tops[4]) && it.first <= top(tops[5]) }.sortedBy { it.first }
        val band = words.zipWithNext { above, below -> below.first - words.filter { it.first <= above.first }.maxOf { it.second } }.maxOrNull()
        assertTrue("an empty band of $band px", band!! < 200)
        // One View shades button, and no button or tick box without words.
        assertEquals(1, page.all(R.id.btnViewShades).count { it.isShown })
        assertEquals(emptyList<View>(), views(page).filter { it is Button && it.isShown && it.text.isBlank() })
        // The page ends with the reviews' questions: no words (no "Show more") and no empty band after them.
        val questions = page.all(R.id.tvQuestionHeader).first { it.isShown && it.height > 0 }
        assertEquals(emptyList<CharSequence>(), views(page).filter { it is TextView && it.isShown && it.text.isNotBlank() && top(it) > top(questions) }.map { (it as TextView).text })
        val after = views(page).first { it is ProductPageLayout }.let { top(it) + it.height } - top(questions) - questions.height
        assertTrue("$after px after the questions", after < 200)
        // and no spinner after them
        assertFalse(views(page).any { it is ProgressBar && it.isShown && top(it) > top(questions) })
    }

    /** A product with no other shades (Liquid Lipstick Berry) offers no View shades row on its page. */
    @Test
    fun aProductWithNoOtherShadesOffersNoViewShades() {
        val activity = openProductPage("liquid-lipstick-berry", fromStart = true)
        val page = waitFor { activity.find<ProductDetailsFragment>()?.view?.takeIf { it.shownText(R.id.tvProductName) != null } }!!
        assertEquals(emptyList<View>(), page.all(R.id.btnViewShades).filter { it.isShown })
    }

    /**
     * The page lists the product family's shades (the stand-in's products of its product tag, this one first; its view shades button labelled); a tap
     * on the other shade shows that shade's product, and add to bag puts it in the stand-in's cart (a guest's), which
     * the app keeps as its cart (its button labelled; with the published buy-more-save-more offer on, the page stays, as its add-to-bag
     * does then).
     */
    @Test
    fun theShadesShowAndAddToBagPutsTheProductInTheCart() {
        val activity = openProductPage("matte-lip-crayon-ruby")
        val page = waitFor { activity.find<ProductDetailsFragment>()?.takeIf { it.view?.shownText(R.id.tvProductName) != null } }!!
        val shades = waitFor { page.requireView().all(R.id.rvShades).mapNotNull { (it as RecyclerView).adapter }.firstOrNull { it.itemCount > 0 } }
        assertEquals(2, shades?.itemCount)
        assertEquals("View shades", (page.requireView().all(R.id.btnViewShades).first { it.hasOnClickListeners() } as TextView).text.toString())
        val list = page.requireView().all(R.id.rvShades).first { (it as RecyclerView).adapter === shades } as RecyclerView
        waitFor { list.findViewHolderForAdapterPosition(1) }!!.itemView.performClick()
        assertEquals("₹599", waitFor { page.view?.shownText(R.id.tvProductOfferedPrice)?.takeIf { it == "₹599" } })

        // The button takes a tap a moment after the page opened (its safe-click interval), as a user's would be.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val addToBag = page.requireView().all(R.id.btnAddToBag).first { it.hasOnClickListeners() } as TextView
        assertEquals("Add to bag", addToBag.text.toString())
        // An in-stock product's page shows add to bag, and none of the other states' buttons.
        assertTrue(addToBag.isShown)
        val shown = page.requireView().shownButtons()
        assertTrue("$shown", listOf("Notify me", "Unavailable", "Pre-order now", "Out of stock").none { it in shown } && shown.count { it == "Add to bag" } == 1)
        val labels = shownTexts(page.requireView())
        assertTrue("$labels", listOf("Notify me", "Pre-order now").none { it in labels } && labels.count { it == "Add to bag" } == 1)
        addToBag.performClick()
        // The cart the stand-in answers is kept (off the main thread, before the page goes on to the bag).
        val prefs = SharedPreferencesManager(app, Gson())
        val end = System.currentTimeMillis() + 20_000
        while (prefs.shoppingCartMaster?.getData()?.cart?.identifier == null && System.currentTimeMillis() < end) Thread.sleep(20)
        val identifier = prefs.shoppingCartMaster?.getData()?.cart?.identifier
        val cart = URL("http://127.0.0.1:$port/cart-manager-ms/cart?identifier=$identifier").readText()
        assertTrue(cart, cart.contains("\"sku\":\"SKU002\"") && cart.contains("\"productCount\":1"))
    }

    /** The product route that adds (an in-app link's action=add, from home) opens the page and puts the product in the bag. */
    @Test
    fun theAddRouteOpensThePageAndPutsTheProductInTheBag() {
        startStandIn()
        val home = openHome()
        // a moment on home first, as a user's (the page's buttons take a click a second after the last, counted from the phone's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Router.openRouterUrl(home, "/product/matte-lip-crayon-ruby?action=add")
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, waitFor { shadowOf(home).nextStartedActivity }!!).setup().get()
        // the page adds the product once it shows (the app keeps the cart the shop answers), then the bag is opened from its icon
        idleUntil({ "nothing added" }) { (app.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.productCount ?: 0) > 0 }
        val bag = openBag(page)
        assertTrue("bag: ${shownTexts(page.window.decorView)}", waitFor { bag.view?.let { shownTexts(it) }?.takeIf { "Matte Lip Crayon Ruby" in it } } != null)
    }

    /**
     * A combo's page lists the combo's products (its kit) and add to bag puts the combo in the stand-in's cart with
     * them as its chosen products.
     */
    @Test
    fun aCombosPageListsItsKitAndAddsTheComboWithIt() {
        val activity = openProductPage("lip-kajal-combo")
        val kit = waitFor { activity.find<BundleProductShadeSelectionFragment>()?.view?.findViewById<RecyclerView>(R.id.rvKit)?.adapter?.takeIf { it.itemCount > 0 } }
        assertEquals(2, kit?.itemCount)
        // Each kit product shows its price (Matte Lip Crayon Ruby's, Kohl Kajal Black's).
        val kitList = activity.find<BundleProductShadeSelectionFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rvKit)
        assertEquals(listOf("₹599", "₹299"), kitList.boundRows().flatMap { row -> row.all(R.id.tvProductNameEn).map { (it as TextView).text.toString() } })
        val page = activity.find<ProductDetailsFragment>()!!
        tap(page.requireView().all(R.id.btnAddToBag).first { it.hasOnClickListeners() })
        val cart = waitFor { keptCart()?.takeIf { it.contains("CMB001") } }
        val line = JsonParser.parseString(cart).asJsonObject.getAsJsonObject("data").getAsJsonObject("cart").getAsJsonArray("products").single().asJsonObject
        assertEquals(listOf("p1", "p5"), line.getAsJsonArray("childProducts").map { it.asJsonObject.get("id").asString })
    }

    /**
     * With the config's dynamic offers on the product page (the stand-in's, from the app's start), a guest sees the
     * product's offer: its code and the price it leaves (10% off 449), beside the list price.
     */
    @Test
    fun theProductsOfferShowsWithThePriceItLeaves() {
        val activity = openProductPage("matte-lip-crayon-ruby", fromStart = true)
        val coupon = waitFor { activity.find<ProductDetailsFragment>()?.view?.takeIf { it.shownText(R.id.tvCouponCode) == "CRAYON10" } }
        assertTrue("no offer shown", coupon != null)
        assertEquals("Get it for ₹404", coupon!!.shownText(R.id.tvOfferText))
        assertEquals("₹599", coupon.shownText(R.id.tvOfferPrice))
    }

    /**
     * A partner's link opened in the app (its utm_source the config's partner) opens the product with the partner's
     * coupon sheet; an ended partner code is refused with the shop's reason, the partner's code applies, the sheet
     * closes and the page shows the price left to pay (10% off 449) and the rupees saved.
     */
    @Test
    fun aPartnersLinkOffersThePartnersCouponOnThePage() {
        startStandIn()
        val home = openHome()
        Router.openRouterUrl(home, "/product/matte-lip-crayon-ruby?utm_source=bankpartner")
        var next = waitFor { shadowOf(home).nextStartedActivity }!!
        if (next.component?.className != ProductDetailsActivity::class.java.name) {
            val drawer = Robolectric.buildActivity(DrawerActivity::class.java, next).setup().get()
            next = waitFor { shadowOf(drawer).nextStartedActivity }!!
        }
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get()
        try {
            val sheet = waitFor { activity.find<PartnershipCouponBottomSheetFragment>()?.view }!!
            sheet.findViewById<EditText>(R.id.etCouponCode).setText("OLDPARTNER")
            tap(sheet.findViewById(R.id.btnApply))
            assertEquals("This coupon has expired", waitFor { sheet.findViewById<TextView>(R.id.tvError).text.toString().takeIf { it.isNotEmpty() } })
            sheet.findViewById<EditText>(R.id.etCouponCode).setText("PARTNER10")
            tap(sheet.findViewById(R.id.btnApply))
            assertEquals(true, waitFor { (activity.find<PartnershipCouponBottomSheetFragment>() == null).takeIf { it } })
            val applied = app.getString(R.string.coupon_applied_success)
            assertEquals(applied, waitFor { activity.find<ProductDetailsFragment>()?.view?.shownText(R.id.tvCouponAppliedTitle)?.takeIf { it == applied } })
            val page = activity.find<ProductDetailsFragment>()!!.requireView()
            assertEquals("You save ₹44.90 with this coupon", page.shownText(R.id.tvCouponAppliedMessage))
            assertTrue(shownTexts(page).toString(), "₹404.10" in shownTexts(page))
        } finally {
            // The app process ends here: the partner link and coupon it kept go with it (the next test's app starts without them).
            App.utmParameters = null
            App.setSlugAfterUtm(null)
            App.setAppliedCoupons(null)
        }
    }

    /** An out-of-stock product offers notify me (its button labelled); the e-mail given is recorded for the product and the page says so. */
    @Test
    fun anOutOfStockProductsNotifyMeTakesTheEmail() {
        val activity = openProductPage("kajal-duo-brown")
        // the page's product is in (its buttons show before it)
        waitFor { activity.find<ProductDetailsFragment>()?.view?.shownText(R.id.tvProductName) }
        val notify = {
            activity.find<ProductDetailsFragment>()?.view?.let { page ->
                listOf(R.id.btnNotify, R.id.btnNotifyOld, R.id.btnInnerNotifyMe, R.id.btnInnerNotifyMeOld).flatMap { page.all(it) }
            }?.firstOrNull { it.hasOnClickListeners() && it.isShown }
        }
        val button = waitFor { notify() }!!
        assertEquals("Notify me", (button as TextView).text.toString())
        // It offers no add to bag (nor pre-order).
        val shown = activity.find<ProductDetailsFragment>()!!.requireView().shownButtons()
        assertFalse("$shown", "Add to bag" in shown || "Pre-order now" in shown)
        tap(button)
        val dialog = waitFor { activity.find<NotifyMeDialogFragment>()?.view }!!
        dialog.findViewById<EditText>(R.id.etEmail).setText("asha@example.com")
        tap(dialog.findViewById<View>(R.id.tvSubmit))
        val event = waitFor { WebEngage.get().analytics().trackedEvents().lastOrNull { it.name == "Notify Me" && it.attributes["Email Id"] == "asha@example.com" } }!!
        assertEquals("asha@example.com", event.attributes["Email Id"])
        assertEquals("p6", event.attributes["Product Id"])
        val said = app.getString(R.string.notify_by_email)
        assertEquals(said, waitFor { activity.window.decorView.texts().firstOrNull { it == said } })
    }

    /** The page's view-similar icon opens the similar products: the widget page the remote config names for it. */
    @Test
    fun theViewSimilarIconShowsTheSimilarProducts() {
        val activity = openProductPage("matte-lip-crayon-ruby")
        val icon = { activity.find<ProductDetailsFragment>()?.view?.all(R.id.layoutViewSimilar)?.firstOrNull { it.hasOnClickListeners() } }
        tap(waitFor { icon() }!!)
        val similar = waitFor { activity.find<SimilarProductsBottomSheetFragment>()?.view?.takeIf { it.texts().contains("Creamy Lipstick Coral") } }
        assertTrue("no similar products: ${activity.find<SimilarProductsBottomSheetFragment>()?.view?.texts()}", similar != null)
    }

    /** The mini listing sheet (the "minicategory" route) lists the category's products. */
    @Test
    fun theMiniListingSheetListsTheCategorysProducts() {
        startStandIn()
        val intent = Router.resolveIntent(app, "minicategory", "", RouterSlug(slug = "kajal", description = "Kajal"))!!
        val sheet = Robolectric.buildActivity(BottomSheetTransparentActivity::class.java, intent).setup().get()
        val list = waitFor { sheet.find<MiniPlpBottomSheetFragment>()?.view?.findViewById<RecyclerView>(R.id.rvProducts)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        @Suppress("UNCHECKED_CAST") val rows = list!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(2, rows.itemCount)
        // The sheet's rows as its list binds them (the dialog's list is not laid out here).
        val first = rows.createViewHolder(list, rows.getItemViewType(0)).also { rows.bindViewHolder(it, 0) }.itemView
        assertTrue("row: ${first.texts()}", first.texts().contains("Kohl Kajal Black"))
    }

    /**
     * A pre-order product's page offers pre-order (its button labelled) in place of add to bag, also when shown again
     * after another screen, and it puts the product in the bag.
     */
    @Test
    fun aPreOrderProductIsPreOrderedFromItsPage() {
        val controller = productPage("glow-highlighter-pearl")
        val activity = controller.get()
        waitFor { activity.find<ProductDetailsFragment>()?.view?.shownText(R.id.tvProductName) }
        val preOrder = { activity.find<ProductDetailsFragment>()?.view?.all(R.id.btnPreOrder)?.firstOrNull { it.isShown && it.hasOnClickListeners() } }
        assertEquals("Pre-order now", (waitFor { preOrder() } as TextView).text.toString())
        // Another screen over the page, then back: the page resumes and still offers pre-order.
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val button = preOrder()
        assertTrue("no pre-order after resume", button != null)
        assertEquals("Pre-order now", (button as TextView).text.toString())
        // It offers no add to bag, and it is not sold out.
        val shown = activity.find<ProductDetailsFragment>()!!.requireView().shownButtons()
        assertTrue("$shown", listOf("Add to bag", "Notify me", "Unavailable", "Out of stock").none { it in shown })
        val labels = shownTexts(activity.find<ProductDetailsFragment>()!!.requireView())
        assertTrue("$labels", listOf("Add to bag", "Notify me").none { it in labels })
        tap(button)
        assertTrue("not in the bag", waitFor { keptCart()?.takeIf { it.contains("SKU011") } } != null)
    }

    /** The page's pincode box checks delivery with the shop as the pincode is typed (no dash put in it), and says the answer. */
    @Test
    fun thePincodeCheckSaysWhetherTheShopDelivers() {
        val activity = openProductPage("matte-lip-crayon-ruby")
        val page = waitFor { activity.find<ProductDetailsFragment>()?.view?.takeIf { it.shownText(R.id.tvProductName) != null } }!!
        val box = page.all(R.id.etPincode).first { it.isShown } as EditText
        box.setText("560001")
        assertEquals("560001", box.text.toString())
        tap(page.all(R.id.tvCheck).first { it.isShown })
        val fetching = app.getString(R.string.fetching)
        assertEquals("Delivery available at this pincode", waitFor { page.shownText(R.id.tvDeliveryStatus)?.takeIf { it != fetching } })
    }

    /**
     * Share opens the share sheet with the product's page on the shop's site and the shop's refer query (the config's,
     * from the app's start); the small share icon shares the same link.
     */
    @Test
    fun theShareButtonsShareTheProductsLink() {
        val activity = openProductPage("matte-lip-crayon-ruby", fromStart = true)
        val share = { activity.find<ProductDetailsFragment>()?.view?.all(R.id.cvShare)?.firstOrNull { it.hasOnClickListeners() } }
        tap(waitFor { share() }!!)
        val sheet = waitFor { activity.find<ShareToAppsBottomSheet>()?.view }!!
        val message = sheet.findViewById<TextView>(R.id.tvShareMessage).text.toString()
        val link = "https://www.beautystore.example/product/matte-lip-crayon-ruby?utm_source=app_share&utm_medium=referral"
        assertTrue(message, link in message)
        tap(activity.find<ProductDetailsFragment>()!!.requireView().all(R.id.ivShare).first { it.isShown })
        val sent = generateSequence { shadowOf(activity).nextStartedActivity }.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertTrue("$sent", sent?.getStringExtra(Intent.EXTRA_TEXT)?.contains(link) == true)
    }

    /** The stand-in's cart that the app keeps as its cart (none before the first add's answer). */
    private fun keptCart(): String? = SharedPreferencesManager(app, Gson()).shoppingCartMaster?.getData()?.cart?.identifier
        ?.let { URL("http://127.0.0.1:$port/cart-manager-ms/cart?identifier=$it").readText() }

    /**
     * The page's reviews show the stand-in's three newest active reviews of the product family and what a review earns;
     * "read all" lists all four, and the filter's 5 stars keeps the one 5-star review.
     */
    @Test
    fun theReviewsShowAndReadAllFiltersThemByStars() {
        val activity = openProductPage("matte-lip-crayon-ruby")
        val reviews = waitFor { activity.find<ProductReviewsParentFragment>()?.view?.takeIf { it.all(R.id.tvReadAllReviews).isNotEmpty() } }!!
        assertEquals(3, reviews.all(R.id.rvProductReviews).map { (it as RecyclerView).adapter!!.itemCount }.single())
        // With reviews shown, the section does not say there are none.
        assertFalse(shownTexts(reviews).toString(), app.getString(R.string.lbl_no_reviews) in shownTexts(reviews))
        val basedOn = waitFor { reviews.all(R.id.tvBasedOnRating).map { (it as TextView).text.toString() }.firstOrNull { it.isNotEmpty() } }
        assertTrue("summary: $basedOn", basedOn!!.matches(Regex("Based on \\d+ ratings")))
        // The write-a-review row names the points a review earns (its placeholder filled, none left raw).
        assertEquals("Earn Glamm points for your review", reviews.shownText(R.id.tvGoodPoints))
        reviews.all(R.id.tvReadAllReviews).single().performClick()

        val all = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The list's first row is the rating summary, the reviews follow.
        val list = waitFor { all.find<AllReviewsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.takeIf { it.itemCount == 5 } }!!
        // the filter shows (with its tap) once the rating summary has come, which may be after the reviews
        tap(waitFor { all.find<AllReviewsFragment>()!!.requireView().all(R.id.tvFilter).firstOrNull { it.isShown } }!!)
        // the filter's own request (the screen may have asked for others before it)
        val request = generateSequence { shadowOf(all).nextStartedActivityForResult }
            .first { it.intent.component?.className == ReviewsFilterActivity::class.java.name }
        val filter = Robolectric.buildActivity(ReviewsFilterActivity::class.java, request.intent).setup().get()
        val stars = filter.findViewById<RecyclerView>(R.id.rvRating)
        val fiveStars = waitFor { stars.findViewHolderForAdapterPosition(1) }!!.itemView
        assertTrue(fiveStars.texts().contains("5"))
        fiveStars.performClick()
        filter.findViewById<View>(R.id.btnApply).performClick()
        shadowOf(all).receiveResult(request.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        assertEquals(2, waitFor { list.itemCount.takeIf { it == 2 } })
    }

    /** A product with questions (Matte Lipstick - Red) lists them on its page, newest first. */
    @Test
    fun theProductsQuestionsShowOnItsPage() {
        val activity = openProductPage("lip-matte-red")
        val questions = { activity.find<ProductReviewsParentFragment>()?.view?.all(R.id.txtvwQuestion)?.map { (it as TextView).text.toString() } }
        assertEquals(listOf("Does it dry the lips?", "Is it transfer-proof?"), waitFor { questions()?.takeIf { it.size == 2 } })
        // each with who asked it (and the answer's, who answered)
        val names = activity.find<ProductReviewsParentFragment>()!!.requireView().all(R.id.tvUserName).map { (it as TextView).text.toString() }
        assertTrue("$names", listOf("Meera", "Asha", "Team").all { it in names })
        // and when it was asked (and answered)
        val times = activity.find<ProductReviewsParentFragment>()!!.requireView().all(R.id.tvFeedPostedTime).map { (it as TextView).text.toString() }
        assertTrue("$times", times.count { "Nov, 2026 at " in it } == 3)
    }

    /**
     * A guest's tap on the page's Wishlist button asks for a sign-in; signed in (member 9000000001 by OTP), the tap puts the
     * product in the member's wishlist on the stand-in and the heart at the button fills; a second tap takes it out.
     */
    @Test
    fun theWishlistButtonSignsInThenWishlistsTheProduct() {
        val activity = openProductPage("matte-lip-crayon-ruby", fromStart = true)
        val wishlist = waitFor { activity.find<ProductDetailsFragment>()?.view?.all(R.id.wishlistButton)?.firstOrNull { it.isShown && it.height > 0 } }!!
        assertEquals("Wishlist", (wishlist as TextView).text.toString())
        tap(wishlist)
        signIn(shadowOf(activity).nextStartedActivity)
        tap(wishlist)
        assertEquals(listOf("p1"), waitFor { App.wishlistedProductIds.toList().takeIf { it.isNotEmpty() } })
        val heart = { waitFor { activity.find<ProductDetailsFragment>()!!.requireView().all(R.id.ivWishlist).firstOrNull { it.isShown && it.height > 0 } as ImageView? }!! }
        val top = { view: View -> IntArray(2).also(view::getLocationInWindow)[1] }
        assertEquals(top(wishlist), top(heart()) + heart().height)
        assertEquals(R.drawable.liked_heart, shadowOf(heart().drawable).createdFromResId)
        tap(wishlist)
        assertEquals(R.drawable.icon_wishlist_option, waitFor { shadowOf(heart().drawable).createdFromResId.takeIf { it == R.drawable.icon_wishlist_option } })
        assertEquals(emptyList<String>(), App.wishlistedProductIds.toList())
    }

    /** View shades opens the shade screen; Back from it shows the page again. */
    @Test
    fun backFromTheShadeScreenShowsThePageAgain() {
        val activity = openProductPage("matte-lip-crayon-ruby", fromStart = true)
        tap(waitFor { activity.find<ProductDetailsFragment>()?.view?.all(R.id.btnViewShades)?.firstOrNull { it.isShown && it.hasOnClickListeners() } }!!)
        waitFor { activity.find<ShadeSelectionFragment>()?.view }!!
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("Matte Lip Crayon", waitFor { activity.find<ProductDetailsFragment>()?.view?.takeIf { it.isShown }?.shownText(R.id.tvProductName) })
    }

    /**
     * A signed-in member's "write a product review" opens the review form; the stars and words sent, the stand-in
     * holds the review among the family's active ones and the form closes.
     */
    @Test
    fun aSignedInMemberWritesAReview() {
        val activity = openProductPage("matte-lip-crayon-ruby")
        val write = { waitFor { activity.find<ProductReviewsParentFragment>()?.view }!!.all(R.id.btnPostReview2).first() }
        tap(write())
        signIn(shadowOf(activity).nextStartedActivity)
        tap(write())
        val form = waitFor { activity.find<WriteReviewBottomSheet>()?.view }!!
        form.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        form.findViewById<EditText>(R.id.etReview).setText("Bold and creamy.")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(true, waitFor { (activity.find<WriteReviewBottomSheet>() == null).takeIf { it } })
        val filter = java.net.URLEncoder.encode("{\"where\":{\"itemTag\":\"Matte Lip Crayon\",\"rating\":\"5\"}}", "UTF-8")
        val reviews = URL("http://127.0.0.1:$port/customer-reviews-ms/v2/activeReviews?filter=$filter").readText()
        assertTrue(reviews, reviews.contains("Bold and creamy.") && reviews.contains("\"reviewerId\":\"m1001\""))
    }

    /** The mini product page (the "minipdp" route, a home card's) shows the product's name and its offer price. */
    @Test
    fun theMiniProductPageShowsTheProductsPrice() {
        startStandIn()
        val intent = Router.resolveIntent(app, "minipdp", "", RouterSlug(slug = "matte-lip-crayon-ruby"))!!
        val sheet = Robolectric.buildActivity(BottomSheetTransparentActivity::class.java, intent).setup().get()
        val page = waitFor { sheet.find<ProductDetailBottomSheetFragment>()?.view?.takeIf { it.shownText(R.id.tvProductName) != null } }!!
        assertEquals("Matte Lip Crayon Ruby", page.shownText(R.id.tvProductName))
        assertEquals("₹449", page.shownText(R.id.tvProductPrice))
        // Its add to bag puts the product in the bag.
        val host = sheet.find<FrequentlyBoughtProductBottomSheetFragment>()!!.requireView()
        tap(waitFor { host.findViewById<View>(R.id.btnMiniPDPAddToBag).takeIf { it.visibility == View.VISIBLE } }!!)
        assertTrue(waitFor { keptCart()?.takeIf { it.contains("SKU001") } } != null)
    }

    /** A product with a free gift shows the offer's row, in words; a tap lists the gift (the offer's category, Kohl Kajal). */
    @Test
    fun theFreeGiftRowListsTheOffersGift() {
        val activity = openProductPage("vitamin-c-serum")
        val row = { activity.find<ProductDetailsFragment>()?.view?.all(R.id.freeGiftContainer)?.firstOrNull { it.isShown && it.hasOnClickListeners() } }
        assertEquals(listOf("Your free gift", "With this purchase"), shownTexts(waitFor { row() }!!))
        tap(row()!!)
        val list = waitFor { activity.find<FreeGiftBottomSheet>()?.view?.findViewById<RecyclerView>(R.id.rvFreeProducts)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }!!
        @Suppress("UNCHECKED_CAST") val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(1, rows.itemCount)
        val gift = rows.createViewHolder(list, rows.getItemViewType(0)).also { rows.bindViewHolder(it, 0) }.itemView
        assertTrue("gift: ${gift.texts()}", gift.texts().contains("Kohl Kajal Black"))
    }

    /**
     * With the config's post-add widget 2, adding a product that shows the offer widget offers the bag's gift card; the
     * card ticked, proceed puts it in the bag.
     */
    @Test
    fun addToBagOffersTheGiftCardWhichProceedAdds() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(mapOf("showWidgetPostAddToBagInvalid" to "2"))
        try {
            val activity = openProductPage("hyaluronic-serum")
            tap(waitFor { activity.find<ProductDetailsFragment>()?.view?.all(R.id.btnAddToBag)?.firstOrNull { it.isShown && it.hasOnClickListeners() } }!!)
            val sheet = waitFor { activity.find<ProductDetailGiftCardBottomSheetFragment>()?.view?.takeIf { it.shownText(R.id.giftCardTitle) != null } }!!
            assertEquals("Glow Gift Card 500", sheet.shownText(R.id.giftCardTitle))
            tap(sheet.findViewById(R.id.proceedButton))
            assertTrue("no gift card in the bag", waitFor { keptCart()?.takeIf { it.contains("GC500") } } != null)
        } finally {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(mapOf("showWidgetPostAddToBagInvalid" to ""))
        }
    }

    /** With the config's post-add widget 3, adding a product shows the post add-to-bag sheet, its skip to cart offered. */
    @Test
    fun addToBagShowsThePostAddToBagSheet() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(mapOf("showWidgetPostAddToBagInvalid" to "3"))
        try {
            val activity = openProductPage("hyaluronic-serum")
            tap(waitFor { activity.find<ProductDetailsFragment>()?.view?.all(R.id.btnAddToBag)?.firstOrNull { it.isShown && it.hasOnClickListeners() } }!!)
            val sheet = waitFor { activity.find<PostAddToBagBottomSheetFragment>()?.view?.takeIf { it.shownText(R.id.skipToCart) != null } }!!
            assertEquals("Skip to cart", sheet.shownText(R.id.skipToCart))
        } finally {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(mapOf("showWidgetPostAddToBagInvalid" to ""))
        }
    }

    /** The page's scroll-to-video route (a video's link) plays the route's video once the page shows. */
    @Test
    fun theScrollToVideoRoutePlaysTheVideo() {
        startStandIn()
        val intent = Router.resolveIntent(app, "product-detail", "scroll-to-video", RouterSlug(slug = "matte-lip-crayon-ruby", url = "crayon-video"))!!
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
        val player = waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == G3YouTubePlayerActivity::class.java.name } }
        assertEquals("crayon-video", player?.getStringExtra("videoId"))
    }

    /** Taps [view] a moment after the last tap, as a user would (the page's buttons ignore quicker taps). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
    }

    private fun View.texts(): List<String> =
        listOfNotNull((this as? TextView)?.text?.toString()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } } ?: emptyList())

    /** The labels of the buttons shown on the page. */
    private fun View.shownButtons(): List<String> = views(this).filter { it is Button && it.isShown }.map { (it as Button).text.toString() }

    /** The first non-empty text of the views [id] names (the page's layouts repeat some ids). */
    private fun View.shownText(id: Int): String? = all(id).map { (it as TextView).text.toString() }.firstOrNull { it.isNotEmpty() }

}
