package com.ixdaro.ecommerce

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** What the job tests share: the app under test, the backend stand-in it talks to, waiting for a screen, signing in, finding and tapping views. */

val app: App get() = RuntimeEnvironment.getApplication() as App

/** Starts the backend stand-in and points the app's base URL at it, as a test's first step; the stand-in's port. */
fun startBackend(): Int {
    val port = Backend().start()
    app.setBaseUrl("http://127.0.0.1:$port/")
    // the try-on SDK's server (its own setting) is the stand-in too
    sdk.orbo.orbobeauty.makeup.OrboSdk.getInstance().setServerUrl("http://127.0.0.1:$port/orbo/")
    App.rebuildAppComponent()
    return port
}

/** Runs the main looper (its clock with real time) until [done], for up to twenty seconds; fails with [what] if it never came. */
fun idleUntil(what: () -> String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    assertTrue(what(), done())
}

/**
 * Starts the app at its launcher, as a user does, and follows it through the config and menus (and a first start's
 * restart at the launcher) to the screen it opens, home; the intent of that screen.
 */
fun launchApp(intent: Intent? = null): Intent? {
    Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    idleUntil({ "the launcher opened nothing" }) { shadowOf(app).peekNextStartedActivity() != null }
    val next = shadowOf(app).nextStartedActivity
    return if (intent == null && next?.component?.className == SplashActivity::class.java.name) launchApp(next) else next
}

/**
 * Signs member 9000000001 (Asha; or the member of [number] with [otp]) in by OTP on the sign-in screen [login] opens (a
 * guest's tap or route asked for it); the sign-in screen, whose next started activity is the one the sign-in leads to.
 */
fun signIn(login: Intent?, number: String = "9000000001", otp: String = "4321"): AuthenticationActivity {
    assertEquals(AuthenticationActivity::class.java.name, login?.component?.className)
    val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, login).setup().get()
    auth.findViewById<EditText>(R.id.etMobileNumber).setText(number)
    auth.findViewById<View>(R.id.btnSignIn).performClick()
    val verify = { auth.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view?.takeIf { it.findViewById<View>(R.id.btnVerify) != null } }
    // The main looper runs without moving its clock on, so what the screen behind shows next is still there after.
    val until = { done: () -> Boolean ->
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
    until { verify() != null }
    listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4).zip(otp.toList()) { id, digit -> verify()!!.findViewById<EditText>(id).setText("$digit") }
    verify()!!.findViewById<View>(R.id.btnVerify).performClick()
    until { auth.isFinishing }
    assertTrue(app.sharedPreferencesManager.isLoggedIn())
    return auth
}

/**
 * Opens a store [link] as the phone does (the launcher's app-link filter; the app has started once before); the first
 * intent it then starts that [opens] (a page over home is started with home beneath it: record task stacks, see
 * ShadowTaskStackInstrumentation).
 */
fun followLink(link: String, opens: (Intent) -> Boolean): Intent {
    generateSequence { shadowOf(app).nextStartedActivity }.toList()
    Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)).setup()
    val seen = mutableListOf<Intent>()
    idleUntil({ "started: $seen" }) { generateSequence { shadowOf(app).nextStartedActivity }.toCollection(seen).any(opens) }
    return seen.first(opens)
}

/** Home as the app's start opens it (see [launchApp]). */
fun openHome(): DrawerActivity = Robolectric.buildActivity(DrawerActivity::class.java, launchApp()).setup().get()

/** Runs the main looper until [read] gives a value, for up to [seconds]; that value, or null if none came. */
fun <T> waitFor(seconds: Int = 20, read: () -> T?): T? {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(20)
    }
    return read()
}

/**
 * Adds the product of each of [slugs] from its page (the page a product card or link opens: its add to bag, once the
 * product shows) and opens the bag from the last page's bag icon; that page, the bag's host.
 */
fun addFromPagesAndOpenBag(vararg slugs: String): ProductDetailsActivity {
    val count = { app.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.productCount ?: 0 }
    val pages = slugs.map { slug ->
        val before = count()
        val page = productPage(slug)
        tap(waitFor { page.find<ProductDetailsFragment>()?.view?.all(R.id.btnAddToBag)?.firstOrNull { it.isShown && it.hasOnClickListeners() } }!!)
        idleUntil({ "$slug in the bag" }) { count() > before }
        page
    }
    return pages.last().also { openBag(it) }
}

/** The page of the product [slug], as a product card or link opens it. */
fun productPage(slug: String): ProductDetailsActivity =
    Robolectric.buildActivity(ProductDetailsActivity::class.java, Router.resolveIntent(app, "product-detail", "show", RouterSlug(slug = slug))).setup().get()

/** Opens the bag from [screen]'s bag icon (its toolbar's), as a user does; the bag, once it shows. */
fun openBag(screen: BaseActivityCustomer): CartFragment {
    tap(waitFor { screen.cartMenuView()?.takeIf { it.isShown } }!!)
    return waitFor { screen.find<CartFragment>()?.takeIf { it.view != null } }!!.also {
        // what the screens started before (a page's own start) is not what the bag starts
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }
}

/** Taps [view] a second after the last tap, as a user would (the app's safe-click buttons ignore quicker taps). */
fun tap(view: View) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    view.performClick()
}

/** [root] and all the views under it. */
fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** The texts of the text views at or under [root] that are not blank. */
fun texts(root: View): List<String> = views(root).mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() }

/** The first text view at or under [root] whose text is [text]. */
fun withText(root: View, text: String): View = views(root).first { it is TextView && it.text.toString() == text }

/** The texts of the text views at or under [view] that are shown and not blank. */
fun shownTexts(view: View): List<String> = when (view) {
    is TextView -> listOfNotNull(view.text?.toString()?.takeIf { view.isShown && it.isNotBlank() })
    is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts of the text views [id] names at or under [view]. */
fun texts(view: View?, id: Int): List<String> = when {
    view == null -> emptyList()
    view.id == id && view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
    else -> emptyList()
}

/** The views [id] names at or under this one. */
fun View.all(id: Int): List<View> =
    (if (this.id == id) listOf(this) else emptyList()) +
        ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all(id) } } ?: emptyList())

/** The list's rows, each made and bound by the list's own adapter (a list that is not laid out here shows none). */
fun RecyclerView.boundRows(): List<View> = adapter!!.let { adapter ->
    (0 until adapter.itemCount).map { adapter.createViewHolder(this, adapter.getItemViewType(it)).also { row -> adapter.bindViewHolder(row, it) }.itemView }
}

/** This fragment and all the fragments under it. */
fun Fragment.withChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.withChildren() }

/** The first fragment of type [T] in this activity, at any depth. */
inline fun <reified T : Fragment> FragmentActivity.find(): T? =
    supportFragmentManager.fragments.flatMap { it.withChildren() }.filterIsInstance<T>().firstOrNull()

/**
 * The gallery app, as a picker answers with one of its pictures (content://gallery/photo.png, a PNG, its left half
 * [LEFT], its right half [RIGHT]): it opens the picture's file, as a phone's gallery does (tests that pick from it run
 * under native graphics: Robolectric's legacy graphics decode no picture from a file descriptor).
 */
class Gallery : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? =
        ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY)

    companion object {
        const val LEFT = 0xD81B60
        const val RIGHT = 0x1E88E5
        private val photo = File.createTempFile("photo", ".png").apply {
            deleteOnExit()
            ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 40) for (y in 0 until 30) setRGB(x, y, if (x < 20) LEFT else RIGHT) }, "png", this)
        }

        /** A 40×30 picture in the gallery; its address. */
        fun picture(): Uri {
            Robolectric.setupContentProvider(Gallery::class.java, "gallery")
            return Uri.parse("content://gallery/photo.png")
        }
    }
}
