package com.ixdaro.ecommerce.product.scan

import android.Manifest
import android.view.View
import android.widget.TextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.qrcode.Checkk
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanTest {

    /** The scan screen over home, its camera allowed: the scanner runs (nothing opens the screen in the tree). */
    private fun openScanner(): DrawerActivity {
        startBackend()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val home = Robolectric.buildActivity(DrawerActivity::class.java, DrawerActivity.createBaseIntent(app)).setup().get()
        home.gotoFragment(ScanFragment.newInstance())
        idleUntil({ "the scanner never started" }) { Checkk.isScanning }
        return home
    }

    private fun DrawerActivity.current() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** A code that is not a link is no genuine product's: the result screen shows the not-genuine panel with the code. */
    @Test
    fun aScannedCodeThatIsNoLinkShowsTheNotGenuineResult() {
        val home = openScanner()
        Checkk.decoded("IXD-0042-UNKNOWN")
        idleUntil({ "no result screen" }) { home.current() is ScanResultFragment && home.current()?.view != null }
        val result = home.current()!!.requireView()
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.clFake).visibility)
        assertEquals(View.GONE, result.findViewById<View>(R.id.clGenuine).visibility)
        assertEquals("IXD-0042-UNKNOWN", result.findViewById<TextView>(R.id.tvFakeResult).text.toString())
    }

    /** A link (the verification page of a genuine product's code) opens in the in-app web view. */
    @Test
    fun aScannedLinkOpensItsPageInTheInAppWebView() {
        val home = openScanner()
        Checkk.decoded("https://verify.shopapp.example/v/IXD-0042")
        idleUntil({ "no web page" }) { home.current() is IxdaRoWebViewFragment && home.current()?.view != null }
        val page = home.current()!!.requireView().findViewById<android.webkit.WebView>(R.id.webView)
        idleUntil({ "nothing loaded" }) { shadowOf(page).lastLoadedUrl != null }
        assertEquals("https://verify.shopapp.example/v/IXD-0042?request_source=mobile_app&platform=android", shadowOf(page).lastLoadedUrl)
    }
}
