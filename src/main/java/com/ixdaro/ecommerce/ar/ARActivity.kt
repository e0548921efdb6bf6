package com.ixdaro.ecommerce.ar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ixdaro.ecommerce.common.constants.Constants

/**
 * A product's AR try-on (the listing opens it for a product with a try-on link): the link
 * ([Constants.AR_URL_KEY]) shown in a web view, titled with the product's name. The listing asks for
 * the camera first, so the page's own camera request is granted.
 */
class ARActivity : AppCompatActivity() {

    companion object {
        /** [bundle]: the try-on link, the product's sku, name and vendor, and the product. */
        fun newIntent(context: Context, bundle: Bundle): Intent =
            Intent(context, ARActivity::class.java).putExtras(bundle)
    }

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(Constants.PRODUCT_NAME).orEmpty()
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest) {
                    val tryOn = this@ARActivity.intent.getStringExtra(Constants.AR_URL_KEY)?.let { Uri.parse(it) }
                    val origin = request.origin
                    val camera = request.resources.filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
                    if (tryOn != null && camera.isNotEmpty() &&
                        origin.scheme.equals(tryOn.scheme, ignoreCase = true) &&
                        origin.host.equals(tryOn.host, ignoreCase = true) &&
                        origin.port == tryOn.port
                    ) request.grant(camera.toTypedArray()) else request.deny()
                }
            }
        }
        setContentView(webView)
        intent.getStringExtra(Constants.AR_URL_KEY)?.takeIf { it.isNotBlank() }?.let { webView?.loadUrl(it) } ?: finish()
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
