package com.ixdaro.ecommerce.ar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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
                    request.grant(request.resources)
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
