/*
 * Shows a configured page in an embedded WebView and turns the page's links and script calls into
 * native screens, logins, payments and sharing. onCreate reads the factory arguments and builds
 * the host lists. onViewCreated then creates the script bridge and calls initWebView, which
 * configures the view and starts the first load through loadUrlWithIdentity, loadUrl and buildUrl.
 * Link clicks go through handleUri or the string overload of shouldOverrideUrlLoading, while
 * script redirects and login results go through handleDeepLink into routeUri. The allowedHosts
 * list and the preference whitelist decide which pages get session values, extra query parameters,
 * granted permissions and payment status handling; paymentDone and pendingPaymentCheck carry
 * payment completion across handleStatusId and onResume.
 */
package com.ixdaro.ecommerce.common.terms

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Identity
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.g3.core.util.string.orIfBlank
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.gson.Gson
import com.ixdaro.ecommerce.BuildConfig
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.contacts.ContactPermissionDialogFragment
import com.ixdaro.ecommerce.common.contacts.ContactsActivity
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.common.utility.extractSlug
import com.ixdaro.ecommerce.common.utility.ifNotNullOrBlank
import com.ixdaro.ecommerce.common.utility.openCamera
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.toHttpsUrl
import com.ixdaro.ecommerce.databinding.FragmentWebViewBinding
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity
import com.ixdaro.ecommerce.product.collection.CollectionDetailsActivity
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewActivity
import com.ixdaro.ecommerce.product.glammstudio.OnBackPressed
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardContract
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.share.ShareFragment
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Implements OnBackPressed so the host can ask about web history on back, and
 * FreeGiftBottomSheetInteractor so the sheet opened by showMiniPdp reports back through
 * onFreeGiftSheetClosed.
 */
class IxdaRoWebViewFragment : BaseFragmentCustomerWidget(), OnBackPressed,
    FreeGiftBottomSheetInteractor {
    /**
     * Comes only from the "title" argument, which only newBlogWithCorner puts, so for other
     * factories readArguments leaves it null; onReceivedTitle and getToolbarTitle read it.
     */
    var title: String? = null
        private set
    var shareUrl: String? = null
        private set
    /**
     * Stays null until readArguments runs; Bundle.getBoolean gives false for a missing key, so any
     * argument bundle turns it into true or false, and false makes onBackPressed skip web history.
     */
    private var canGoBack: Boolean? = null
    /**
     * Preferred over title by getToolbarTitle, and compared against string resources in loadUrl to
     * choose the header load or store locator tracking.
     */
    var urlTag: String? = null
        private set
    /**
     * Starts from the "name" argument, but onReceivedTitle overwrites it with every page title, so
     * after the first page it holds the document title.
     */
    var name: String? = ""
    private var blogName: String? = ""
    private var blogCategoryName: String? = ""
    /**
     * The page the app itself asked to load, normalized by toHttpsUrl; loadUrlWithIdentity
     * replaces it on overrides, while in-page navigation leaves it alone.
     */
    var urlEndPoint: String? = null
        private set
    private var scanQrHost: String? = null
    /**
     * Set by launchCamera from openCamera's return value; photoLauncher falls back to it when the
     * camera result carries no data URI.
     */
    private var imageUri: Uri? = null
    private var toolbarProvider: ToolbarProvider? = null
    private var webToAppInterface: WebToAppInterface? = null
    private var subscriptions: CompositeSubscription? = null
    /**
     * The WebView's pending chooser callback; it is stored only after permissions are granted and
     * is cleared by photoLauncher after any result.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set only through newInstanceWithCallback and invoked by onPaymentComplete.
     */
    private var paymentCallback: (() -> Unit)? = null
    private var binding: FragmentWebViewBinding? = null
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var dataStore: V2RemoteDataStore
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Once true, handleStatusId ignores later status_id pages, so onPaymentComplete runs once per
     * fragment instance.
     */
    private var paymentDone: Boolean = false
    /**
     * Set when a status_id page finishes while the checkout activity is paused; onResume clears it
     * and completes the payment after a delay.
     */
    private var pendingPaymentCheck: Boolean = false
    private var paymentListener: PaymentMethodFragment.PaymentMethodSelectedListener? = null
    private val disposables = CompositeDisposable()
    private val contactPermissionDialog = ContactPermissionDialogFragment.newInstance()
    /**
     * Holds a dimension resource id, not a pixel value; applyCardCorners resolves it with
     * resources.getDimension.
     */
    private var cornerRadius = R.dimen.dimen_0dp
    /**
     * Exact host strings matched by List.contains, so a subdomain of an allowed host does not
     * match; filled once in initConfig.
     */
    private val allowedHosts = mutableListOf<String>()
    override var screenName = Screen.OTHERS.screenName
    private var adobeEventData: AdobeEventData = AdobeEventData(screen = "webview")
    /**
     * Only result code 27 is acted on. Any other code leaves the page as it is, and a 27 result
     * without a "DATA" extra just reloads.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
            if (r.resultCode == 27) {
                val data = r.data
                if (data != null && data.hasExtra("DATA")) {
                    // On API 33 and later the typed getParcelableExtra is used; older releases use
                    // the untyped form.
                    val webData =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelableExtra(
                            "DATA",
                            WebViewData::class.java
                        ) else data.getParcelableExtra<WebViewData>("DATA")
                    var finalUrl = webData?.url.toHttpsUrl()
                    // Reloading lets onPageStarted write the current login state into localStorage
                    // again, so the page sees the result of the login even without a redirect
                    // target.
                    if (webData == null || finalUrl.isNullOrBlank()) {
                        binding?.webView?.reload()
                        return@registerForActivityResult
                    }
                    // Relative paths are resolved against the web host
                    if (!URLUtil.isValidUrl(finalUrl)) {
                        if ("prod".equals("alpha", true))
                            finalUrl = "https://alpha-mr.shopapp.example$finalUrl"
                        else
                            finalUrl = "https://m.shopapp.example$finalUrl"
                    }
                    Logger.d("finalUrl : $finalUrl")
                    // The redirect runs only while the fragment still has a context; a detached
                    // fragment drops the result.
                    context?.let { handleDeepLink(it, finalUrl) }
                } else {
                    binding?.webView?.reload()
                }
            }
        }
    /**
     * Completes a file chooser started in onShowFileChooser; it does nothing when no callback is
     * pending.
     */
    private val photoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (filePathCallback == null) return@registerForActivityResult
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // A gallery-style result returns its URI in data; a camera capture usually
                    // does not, and then the URI from launchCamera is used.
                    if (result.data != null && result.data?.data != null) {
                        imageUri = result.data?.data as Uri
                    }
                    // The WebView gets a one-element array with the image, or an empty array when
                    // no URI is known at all.
                    filePathCallback?.onReceiveValue(if (imageUri != null) arrayOf(imageUri!!) else arrayOf())
                }
                Activity.RESULT_CANCELED -> {
                    filePathCallback?.onReceiveValue(null)
                }
            }
            // Cleared after every result code, so a later chooser never reuses a callback that has
            // already been answered.
            filePathCallback = null
        }

    /**
     * Copies the factory keys into fields. applySameFragment calls it with another instance's
     * bundle to retarget this fragment.
     */
    private fun readArguments(args: Bundle?) {
        args?.let {
            title = it.getString("title")
            urlTag = it.getString("url_tag")
            shareUrl = it.getString("share_url")
            canGoBack = it.getBoolean("canGoBack")
            urlEndPoint =
                it.getString("url_end_point").toHttpsUrl()
            cornerRadius = arguments
                ?.getInt("cornerRadius", R.dimen.dimen_0dp) ?: R.dimen.dimen_0dp
            // Each single-instance newInstance puts "name" even when it is null, so the key exists
            // and name becomes null; newInstanceWithCallback and newBlogWithCorner omit it,
            // leaving the field's initial value.
            if (it.containsKey("name")) {
                name = it.getString("name")
                blogName = it.getString("name")
            }
            if (it.containsKey("blogCategoryName")) {
                blogCategoryName = it.getString("blogCategoryName")
            }
            // A foreign bundle passed in by applySameFragment is emptied after reading, while the
            // fragment's own arguments stay intact for recreation.
            if (args !== arguments) args.clear()
        }
    }

    /**
     * Runs once in onCreate after readArguments; it creates the subscription holder that
     * registerSameFragmentInstance adds to later in onViewCreated.
     */
    private fun initConfig() {
        subscriptions = CompositeSubscription()
        // webUrl and tokenKey live in the companion object, so every instance shares and
        // overwrites the same values.
        webUrl = getPreferenceManager().getStringOrDefault("webUrl", "https://lite.shopapp.example")
        scanQrHost = getPreferenceManager().getStringOrDefault("scanQrHost", "verify.shopapp.example")
        allowedHosts.addAll(BuildConfig.SUPPORTED_HOST)
        val url = webUrl
        // The host of the preferred web URL becomes an app host only when the stored value parses
        // as a valid URL.
        if (url != null && URLUtil.isValidUrl(url)) {
            allowedHosts.add(Uri.parse(webUrl).host ?: "")
        }
        scanQrHost?.let { host ->
            allowedHosts.add(host)
        }
        // tokenKey is shared and mutated in place; the contains check stops a second instance from
        // adding the suffix again, so "xtoken" becomes "xtoken-mgp" once and then stays as it is.
        if (!tokenKey.contains("mgp")) {
            tokenKey = "$tokenKey-mgp"
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding?.webView?.let { web ->
            web.clearHistory()
            web.clearFormData()
            clearWebData()
            web.clearCache(true)
            web.settings?.javaScriptEnabled = true
            web.settings?.domStorageEnabled = true
            web.settings?.allowFileAccess = true
            // LOAD_NO_CACHE combined with the cache clear above means every resource is fetched
            // from the network.
            web.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // The page reaches the bridge as window.MobileApp, for example by calling
            // MobileApp.redirect(url); without the interface object the bridge is simply not
            // installed.
            webToAppInterface?.let { interfaceObj ->
                web.addJavascriptInterface(interfaceObj, "MobileApp")
            }
            web.isVerticalScrollBarEnabled = true
            web.isHorizontalScrollBarEnabled = true

            web.webViewClient = IxdaRoWebViewClient()
            web.webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest?) {
                    if (request == null) return
                    // Camera or microphone requests are granted in full only to origins that pass
                    // isAppHost; every other origin is denied, and a null request is ignored.
                    if (isAppHost(request.origin?.host)) request.grant(request.resources) else request.deny()
                }

                override fun onProgressChanged(view: WebView, progress: Int) {
                    // Progress runs from 0 to 100, so the indicator stays visible on every
                    // intermediate value and hides only at 100.
                    if (progress == 100) {
                        hideProgress()
                    } else {
                        showProgress()
                    }
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    name = title
                    var buildTitle: String? = null
                    // With no title argument and no urlTag, the page title is shown; if that is
                    // blank too, the blank title argument stays. When a title argument or urlTag
                    // exists, orIfBlank combines them, so a page title never overrides either of
                    // them.
                    if (this@IxdaRoWebViewFragment.title.isNullOrBlank()) {
                        if (urlTag.isNullOrBlank()) {
                            if (name.isNullOrBlank()) {
                                buildTitle = this@IxdaRoWebViewFragment.title
                            } else {
                                buildTitle = name
                            }
                        } else {
                            buildTitle = orIfBlank(this@IxdaRoWebViewFragment.title, urlTag ?: "")
                        }
                    } else {
                        buildTitle = orIfBlank(this@IxdaRoWebViewFragment.title, urlTag ?: "")
                    }

                    // The title reaches only these three host types; any other host activity keeps
                    // its own toolbar text.
                    if (activity is DrawerActivity) {
                        (activity as DrawerActivity).setToolbarTitle(buildTitle.orEmpty())
                    } else if (activity is ContainerActivity) {
                        (activity as ContainerActivity).setToolbarTitle(buildTitle)
                    } else if (activity is BlogWebViewActivity) {
                        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(buildTitle)
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // The camera permission is always requested, even when it is already granted;
                    // media and storage permissions are added only when missing.
                    val permissions = mutableListOf<String>()
                    permissions.add(Manifest.permission.CAMERA)
                    IxdaRoUtility.getMediaPermissions().forEach {
                        if (!IxdaRoUtility.hasPermission(it)) {
                            permissions.add(it)
                        }
                    }
                    // WRITE_EXTERNAL_STORAGE is added only below Android Q, since scoped storage
                    // makes it unnecessary there.
                    if (!IxdaRoUtility.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }

                    // RxPermissions.request emits one combined boolean that is true only when
                    // every listed permission is granted. The WebView context must be a
                    // FragmentActivity for this cast.
                    disposables.add(
                        RxPermissions(web.context as FragmentActivity)
                            .request(*permissions.toTypedArray()).subscribe({ granted ->
                                if (granted) {
                                    // The fragment stores the callback only after the grant, so a
                                    // denial or error answers the WebView right away with null.
                                    this@IxdaRoWebViewFragment.filePathCallback = filePathCallback
                                    launchCamera()
                                } else {
                                    filePathCallback?.onReceiveValue(null)
                                }
                            }, {
                                Logger.d("file chooser error", it)
                                filePathCallback?.onReceiveValue(null)
                            })
                    )
                    // Returning true tells the WebView that the app will answer the callback; each
                    // branch above either answers it now or hands it to photoLauncher.
                    return true
                }
            }
            // A DrawerActivity host can need room for its bottom navigation, so the web view's
            // bottom margin grows by a fixed dimension.
            if (shouldAddBottomPadding()) {
                val params = web.layoutParams as FrameLayout.LayoutParams
                params.bottomMargin =
                    (web.resources.getDimension(R.dimen._50sdp)).toInt()
                web.layoutParams = params
            }
            updateToolbar()
            // A null override keeps the urlEndPoint read from the arguments.
            loadUrlWithIdentity(null)
        }
    }

    private fun updateToolbar() {
        // Only instances made with both a name and a blog category (newBlogInstance) report a blog
        // detail view here; the call happens before any page title can replace name.
        if (!name.isNullOrBlank() && !blogCategoryName.isNullOrBlank()) {
            AdobeAnalytics.trackBlogDetailView(name!!, blogCategoryName!!)
        }
    }

    private fun loadUrlWithIdentity(overrideUrl: String? = null) {
        // An override also replaces urlEndPoint, so later reloads through this method and
        // getLoginSource use the new page.
        if (!overrideUrl.isNullOrEmpty()) {
            urlEndPoint = overrideUrl.toHttpsUrl()
        }
        if (firebaseRemoteConfig.isAdobeIdentityEnabled()) {
            // The identity variables arrive asynchronously, so the first load waits for this
            // callback when the remote config flag is on.
            Identity.getUrlVariables(object : AdobeCallbackWithError<String?> {
                override fun fail(p0: AdobeError?) {
                    // On failure the page still loads, only without the identity parameter.
                    loadUrl(urlEndPoint, null)
                }

                override fun call(adobeMC: String?) {
                    Logger.d("Adobe_MC ----> $adobeMC")
                    // A detached fragment has no activity, so the load is attempted directly on
                    // the callback thread instead.
                    activity?.runOnUiThread {
                        loadUrl(urlEndPoint, adobeMC)
                    } ?: run {
                        loadUrl(urlEndPoint, adobeMC)
                    }
                }
            })
        } else {
            this.loadUrl(urlEndPoint, null)
        }
    }

    private inner class IxdaRoWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Newer WebViews call this overload, and it uses handleUri's full rule list; the
            // string overload below has its own shorter list.
            val finalUrl = request.url.toString().toHttpsUrl()
            return handleUri(Uri.parse(finalUrl ?: ""))
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Session data is written only for app hosts; any other page gets nothing, and its
            // localStorage is left untouched.
            if (!isAppHost(Uri.parse(url.toHttpsUrl() ?: "").host)) return
            binding?.webView?.let { webView ->
                if (getPreferenceManager().isLoggedIn()) {
                    webView.evaluateJavascript(
                        "localStorage.removeItem('cartId');",
                        null
                    )
                    webView.evaluateJavascript(
                        "localStorage.setItem('memberId','" + getPreferenceManager().getUser()?.memberId + "');",
                        null
                    )
                    webView.evaluateJavascript(
                        "localStorage.setItem('mobileNumber','" + getPreferenceManager().getUser()?.mobileNumber + "');",
                        null
                    )
                    webView.evaluateJavascript(
                        "localStorage.setItem('${tokenKey}','" + getPreferenceManager().getAccessToken() + "');",
                        null
                    )
                } else {
                    // A guest session passes the stored cart id when one exists and removes every
                    // member value.
                    if (getPreferenceManager().getCartId() != null) {
                        webView.evaluateJavascript(
                            "localStorage.setItem('cartId','" + getPreferenceManager().getCartId() + "');",
                            null
                        )
                    }
                    webView.evaluateJavascript("localStorage.removeItem('memberId');", null)
                    webView.evaluateJavascript(
                        "localStorage.removeItem('mobileNumber');",
                        null
                    )
                    webView.evaluateJavascript(
                        "localStorage.removeItem('$tokenKey');",
                        null
                    )
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            val finalUrl = url.toHttpsUrl()
            // Only app-host pages can signal a finished payment through the status_id query
            // parameter.
            if (allowedHosts.contains(Uri.parse(finalUrl).host)) {
                handleStatusId(Uri.parse(finalUrl))
            }
            // The parent receives the normalized URL rather than the raw one.
            super.onPageFinished(view, finalUrl)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            Logger.d("onReceivedError : Request : ${request.url} error : ${error.description}")
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // The default implementation cancels the request, so a page with a certificate error
            // does not load; the error is only logged.
            super.onReceivedSslError(view, handler, error)
            Logger.d("onReceivedSslError : ${error.primaryError}")
        }

        /**
         * Older WebViews call this overload. The order is: the mgecom scheme goes to routeByCode,
         * any other non-http scheme opens externally, Maps search links open in the Maps app, and
         * everything else loads in place.
         */
        override fun shouldOverrideUrlLoading(view: WebView, overridenUrl: String): Boolean {
            Logger.d("Loading URL in shouldOverrideUrlLoading $overridenUrl")
            val finalUrl = overridenUrl.toHttpsUrl() ?: ""

            if (isMgecomScheme(Uri.parse(finalUrl))) {
                routeByCode(Uri.parse(finalUrl))
                return true
            }

            if (!finalUrl.startsWith("http://") && !finalUrl.startsWith("https://")) {
                return this@IxdaRoWebViewFragment.openExternal(Uri.parse(finalUrl))
            }

            if (isGoogleMapsUrl(finalUrl))
                return openInMaps(Uri.parse(finalUrl))

            // Loads the URL in this same view and returns true, because the request is already
            // handled by that load.
            view.loadUrl(finalUrl)
            return true
        }
    }

    @SuppressLint("JavascriptInterface")
    inner class WebToAppInterface(private val context: Context) {
        @JavascriptInterface
        fun redirect(url: String) {
            val finalUrl = url.toHttpsUrl()
            Logger.d("Loading URL Host WebToAppInterface :  $finalUrl")
            val uri = Uri.parse(finalUrl)
            when {
                // A Facebook host goes to handleUri and then openFacebookShare, so a share link
                // never loads as a page.
                uri.host?.contains("facebook") == true -> {
                    activity?.runOnUiThread {
                        this@IxdaRoWebViewFragment.handleUri(uri)
                    }
                }
                // A valid absolute URL goes through handleDeepLink on the bridge thread;
                // routeUri's UI-bound helpers post to the main thread themselves.
                URLUtil.isValidUrl(finalUrl) -> {
                    handleDeepLink(context, finalUrl)
                }
                else -> {
                    // Anything else, such as a custom scheme, goes through handleUri unless it is
                    // blank.
                    if (uri.toString().isNotBlank()) {
                        activity?.runOnUiThread {
                            this@IxdaRoWebViewFragment.handleUri(uri)
                        }
                    }
                }
            }
        }
    }

    private fun isHttpUri(uri: Uri): Boolean {
        return uri.scheme == "http" || uri.scheme == "https"
    }

    private fun isAppHost(host: String?): Boolean {
        // A null or blank host never qualifies. Otherwise the host must match the built-in
        // allowedHosts or the whitelist kept in preferences.
        if (host.isNullOrBlank()) return false
        return allowedHosts.contains(host) || getPreferenceManager().getWhitelistedHosts().contains(host)
    }

    private fun isGoogleMapsUrl(url: String): Boolean {
        // Matches only Maps search links, which is narrower than isGoogleMapsUri, so the string
        // overload sends other Maps pages into the web view.
        return url.startsWith("https://www.google.com/maps/search/") || url.startsWith("http://www.google.com/maps/search/")
    }

    private fun isGoogleMapsUri(uri: Uri): Boolean {
        // Matches any Maps path, either scheme; handleUri uses this wider check.
        return uri.toString()
            .startsWith("https://www.google.com/maps/") || uri.toString()
            .startsWith("http://www.google.com/maps/")
    }

    private fun isMgecomScheme(uri: Uri): Boolean {
        // The scheme check ignores case, so "MGECOM:" routes the same way.
        return uri.scheme.equals("mgecom", true)
    }

    private fun onPaymentComplete() {
        // Marks the payment as done before notifying, so a status_id page that arrives during the
        // callback is ignored.
        paymentDone = true
        paymentCallback?.invoke()
        if (activity is CheckoutActivity) {
            (activity as CheckoutActivity).closePaymentScreen()
        }
    }

    private fun handleDeepLink(mContext: Context, url: String?) {
        // Links that fail isValidDeeplink are dropped silently; valid ones have their parameters
        // saved before any routing happens.
        val uri = Uri.parse(url) ?: return
        if (!IxdaRoUtility.isValidDeeplink(uri, getPreferenceManager())) return
        IxdaRoUtility.saveDeeplinkParams(uri, getPreferenceManager())
        trackPromoCode(uri)
        // A cartId query parameter overwrites the stored cart id before routing.
        val cartId = uri.getQueryParameter("cartId")
        if (cartId != null) {
            getPreferenceManager().setCartId(cartId)
        }
        when {
            // getBooleanQueryParameter is false when the key is missing or the value is "false" or
            // "0", and true otherwise. openInChrome wins when both flags are set.
            uri.getBooleanQueryParameter("openInChrome", false) -> {
                openExternal(uri)
            }
            uri.getBooleanQueryParameter("openInCustomTab", false) -> {
                openCustomTab(uri)
            }
            else -> {
                routeUri(uri, mContext)
            }
        }
        // Runs after any branch, so a link can route elsewhere and also close the host activity.
        finishIfRequested(uri)
    }

    private fun trackPromoCode(uri: Uri) {
        // Active only when the "shouldCheckForPromo" preference equals "true" (any case) and the
        // link has a discountCode key.
        if (getPreferenceManager().getStringOrDefault("shouldCheckForPromo", "false").equals("true", true) &&
            uri.queryParameterNames.contains("discountCode")
        ) {
            if (!uri.getQueryParameter("discountCode").isNullOrBlank()) {
                App.copyToClipboard(uri.getQueryParameter("discountCode"))
                // For example, /collection/summer?discountCode=X copies X to the clipboard and
                // stores "summer". A product link passes its last segment through extractSlug, and
                // other paths give an empty slug, which stores nothing.
                val slug = if (uri.pathSegments.contains("product")) {
                    extractSlug(uri.pathSegments.last())
                } else if (!uri.pathSegments.contains("collection") && !uri.pathSegments.contains("looks")) {
                    ""
                } else {
                    uri.pathSegments[1]
                }
                if (!slug.isNullOrEmpty()) {
                    App.setPromoSlugs(emptyList())
                    App.setPromoSlug(slug)
                }
            }
        }
    }

    // Routes an app link by the first matching path segment
    private fun routeUri(
        uri: Uri,
        mContext: Context
    ) {
        // The branches test whole segments in this fixed order, not the first segment, so
        // /looks/product/abc opens a product. Any exception, such as a missing second segment for
        // collection or looks, falls back to loading the link in the web view.
        try {
            if (uri.pathSegments.contains("copy")) {
                shareMessage(uri)
            } else if (uri.pathSegments.contains("good-points")) {
                // A good-points link without a login segment starts login with the localized
                // survey URL as redirect; one with a login segment loads in the web view.
                if (!uri.pathSegments.contains("login")) {
                    val surveyUrl = getPreferenceManager().getLocalizedString("ixdaRoXOSurveyUrl", R.string.empty)
                    launchLogin(uri, DrawerActivity.LOGIN_FROM.G3, surveyUrl)
                } else {
                    loadUrlOrWebView(uri, true)
                }
            } else if (uri.pathSegments.contains("product")) {
                openProductDetails(uri, mContext)
            } else if (uri.pathSegments.contains("looks")) {
                openLookbook(uri, mContext)
            } else if (uri.pathSegments.contains("collection")) {
                openCollection(uri, mContext)
            } else if (uri.pathSegments.contains("glammstudio")) {
                openGlammStudio(uri)
            } else if (uri.pathSegments.contains("my-rewards")) {
                openDashboard()
            } else if (uri.pathSegments.contains("dashboard")) {
                openRewards()
            } else if (uri.pathSegments.contains("buy")) {
                openBuyTab(mContext)
            } else if (uri.pathSegments.contains("lookbook")) {
                switchShareTab(2)
            } else if (uri.pathSegments.contains("refer")) {
                switchShareTab(1)
            } else if (uri.pathSegments.contains("login")) {
                launchLogin(uri, DrawerActivity.LOGIN_FROM.WEB_VIEW)
            } else if (uri.pathSegments.contains("invite-friends")) {
                inviteFriends()
            } else if (uri.pathSegments.contains("payment-ms")) {
                handleSimplCallback(uri)
            } else if (uri.pathSegments.contains("shopping-bag")) {
                openShoppingBag(mContext)
            } else if (uri.pathSegments.contains("glammclub")) {
                handleGlammClubCallback(uri)
            } else {
                loadUrlOrWebView(uri, true)
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            loadUrlOrWebView(uri, true)
        }
    }

    private fun loadUrlOrWebView(
        uri: Uri,
        reloadInWebView: Boolean = false
    ): Boolean {
        if (reloadInWebView) {
            activity?.runOnUiThread {
                loadUrlWithIdentity(uri.toString())
            }
        } else {
            binding?.webView?.loadUrl(uri.toString())
        }
        return true
    }

    private fun openInMaps(uri: Uri): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Targets only the Maps app; when it cannot be resolved nothing opens, yet the result
            // is still true, so the link does not load in the web view either.
            intent.setPackage("com.google.android.apps.maps")
            if (activity != null && intent.resolveActivity(requireActivity().packageManager) != null) {
                requireActivity().startActivity(intent)
            }
            true
        } catch (e: Exception) {
            Logger.d("shouldOverrideUrlLoading Exception:$e")
            ExceptionLogger.logException(e)
            false
        }
    }

    /**
     * Any scheme is sent to the system as ACTION_VIEW. Failures, including a missing handler, are
     * logged, and the result is always true, so the WebView never tries the URL itself.
     */
    private fun openExternal(uri: Uri): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
            context?.startActivity(intent)
        } catch (e: Exception) {
            Logger.d("shouldOverrideUrlLoading Exception:$e")
            ExceptionLogger.logException(e)
        }
        return true
    }

    /**
     * Same body as openExternal; handleUri uses it for links that have openInChrome set.
     */
    private fun openInBrowser(uri: Uri): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
            context?.startActivity(intent)
        } catch (e: Exception) {
            Logger.d("shouldOverrideUrlLoading Exception:$e")
            ExceptionLogger.logException(e)
        }
        return true
    }

    private fun requestContactPermission() {
        // requestEach emits one Permission per name, here just READ_CONTACTS. A grant opens the
        // contact picker, and a denial shows the explanation dialog.
        disposables.add(
            RxPermissions(context as FragmentActivity)
                .requestEach(
                    Manifest.permission.READ_CONTACTS
                ).subscribe(Consumer<Permission> {
                    if (it.granted)
                        openContacts()
                    else
                        showContactPermission()
                }, {
                    Logger.d("contact permission error")
                })
        )
    }

    private fun openContacts() {
        // The referral click is tracked only for a stored user, and only after the contacts screen
        // has been started.
        startActivity(ContactsActivity.createIntent(context))
        if (getPreferenceManager().getUser() != null) {
            AdobeAnalytics.trackInviteFriendClick(getPreferenceManager().getUser()?.referralCode ?: "")
        }
    }

    private fun showContactPermission() {
        // Posted to the UI thread because the permission result and script calls can arrive
        // elsewhere.
        activity?.runOnUiThread {
            contactPermissionDialog.show(childFragmentManager, "ContactsPermission")
        }
    }

    /**
     * Dismisses the explanation dialog and asks for the permission again, which can show the
     * dialog once more if it is denied.
     */
    fun onContactPermissionAllowed() {
        contactPermissionDialog.dismiss()
        requestContactPermission()
    }

    private fun openFacebookShare(uri: Uri): Boolean {
        try {
            activity?.let {
                // Shares the link held in the "u" query parameter through the share dialog;
                // failures are logged, and the result is always true.
                ShareDialog(it).show(
                    ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(uri.getQueryParameter("u")))
                        .build()
                )
            }
        } catch (it: Exception) {
            Logger.d("opening fb activity error", it)
            ExceptionLogger.logException(it)
        }
        return true
    }

    private fun openCustomTab(uri: Uri): Boolean {
        // Opens a custom tab with the page title and share button shown. Failures are logged, and
        // the result is always true.
        try {
            val intentBuilder = CustomTabsIntent.Builder()
            intentBuilder.setShowTitle(true)
            intentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
            val customTabIntent = intentBuilder.build()
            context?.let {
                customTabIntent.launchUrl(it, uri)
            }
        } catch (e: ActivityNotFoundException) {
            ExceptionLogger.logException(e)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
        return true
    }

    private fun handleStatusId(uri: Uri) {
        // status_id counts only before the first completion. If the checkout host is visible,
        // completion happens now; in any other case it waits for onResume.
        if (uri.queryParameterNames.contains("status_id") && !paymentDone) {
            if (activity is CheckoutActivity && !(activity as CheckoutActivity).isActivityPaused()) {
                onPaymentComplete()
            } else {
                pendingPaymentCheck = true
            }
        }
    }

    private fun openProductDetails(mContext: Context, uri: Uri) {
        // The slug always comes from the last path segment. A "uiType" key marks a variant, and
        // "flow=survey" (any case) marks the survey flow.
        val slug = extractSlug(uri.pathSegments.last())
        val isVariant = uri.queryParameterNames.contains("uiType")
        val isSurveyFlow = uri.queryParameterNames.contains("flow")
        // For example, with the localized key named k, ?flow=survey&k=7 gives the pair ("k=7",
        // "survey"); without k it gives (null, "survey"), and without the survey flow it gives
        // (null, null).
        val (surveyVariantKeyValue, flow) = if(isSurveyFlow && uri.getQueryParameter("flow").equals("survey", true)) {
            val identifier = getPreferenceManager().getLocalizedString("surveyVariantKey", R.string.survey_variant_key)
            val value = if(uri.queryParameterNames.contains(identifier)) "$identifier=${uri.getQueryParameter(identifier)}" else null
            value to "survey"
        }else
            null to null

        // parseBoolean is true only for "true", ignoring case, so showMiniPdp=1 still opens the
        // full product page.
        if(uri.queryParameterNames.contains("showMiniPdp") && java.lang.Boolean.parseBoolean(uri.getQueryParameter("showMiniPdp")))
            showMiniPdp(
                slug,
                if(isVariant) uri.getQueryParameter("uiType") else null,
                surveyVariantKeyValue,
                flow,
                uri.getQueryParameter("discountCode")
            )
        else
            mContext.startActivity(
                ProductDetailsActivity.createIntent(
                    mContext,
                    productId = slug,
                    source = "Other",
                    action = Constants.PDP_ACTIONS.SHOW,
                    isFreeProduct = isVariant && uri.getQueryParameter("uiType").equals("Free", true),
                    surveyVariantKey = surveyVariantKeyValue,
                    source2 = flow,
                    isNewFreeProduct = isVariant && uri.getQueryParameter("uiType").equals("trial", true)

                )
            )
    }

    /**
     * Swaps the argument order to match the other routeUri helpers.
     */
    private fun openProductDetails(uri: Uri, ctx: Context) {
        openProductDetails(ctx, uri)
    }

    private fun openCollection(uri: Uri, ctx: Context) {
        // Expects /collection/<id>; a shorter path throws, and routeUri's catch loads the link in
        // the web view instead.
        ctx.startActivity(
            CollectionDetailsActivity.newIntentWithId(
                ctx,
                uri.pathSegments[1]
            )
        )
    }

    private fun openLookbook(uri: Uri, ctx: Context) {
        // Expects /looks/<slug>; like openCollection, a shorter path falls back to the web view.
        ctx.startActivity(LookBookDetailsActivity.createLookIntent(ctx, uri.pathSegments[1]))
    }

    private fun openDashboard() {
        // Opens the dashboard on the first DashboardChild entry.
        startActivity(
            ContainerActivity.createFragmentNameIntent(requireContext(), DashboardFragment::class.java.name)
                .putExtra("dashboard_child", DashboardContract.DashboardChild.entries[0])
        )
    }

    private fun openRewards() {
        // Works only inside a DrawerActivity; with any other host this does nothing.
        activity?.runOnUiThread {
            (activity as? DrawerActivity)?.let {
                it.openPointsTable()
            }
        }
    }

    private fun openBuyTab(ctx: Context) {
        // Inside a DrawerActivity, a stored shop tab means screen 20 opens, and otherwise the
        // bottom navigation switches to the product item; any other host starts a new
        // DrawerActivity on screen 20.
        activity?.runOnUiThread {
            val drawerActivity = activity as? DrawerActivity
            if (drawerActivity != null) {
                if (getSessionManager().getShopTab() != null) {
                    drawerActivity.openScreenById(20)
                } else {
                    drawerActivity.getDrawerBinding()?.bottomNavigation?.selectedItemId = R.id.bbproduct
                }
            } else {
                startActivity(DrawerActivity.createIdIntent(ctx, 20))
            }
        }
    }

    private fun switchShareTab(position: Int) {
        // Works only when the parent is a ShareFragment; position 1 comes from refer links and 2
        // from lookbook links.
        activity?.runOnUiThread {
            (parentFragment as? ShareFragment)?.getShareBinding()?.tabLayoutViewpager?.viewPager
                ?.setCurrentItem(position, true)
        }
    }

    private fun inviteFriends() {
        val mobileNo = getPreferenceManager().getUser()?.phoneNumber
        //check for anonymous user
        if (!mobileNo.isNullOrBlank() && IxdaRoUtility.isAnonymousUser(mobileNo, getPreferenceManager())) {
            val updateAnonymousUserBottomsheet = UpdateAnonymousUserBottomsheet.newInstance()
            if (isAdded) {
                updateAnonymousUserBottomsheet.show(
                    parentFragmentManager,
                    "AnonymousUser"
                )
            }
        } else {
            activity?.runOnUiThread {
                requestContactPermission()
            }
        }
    }

    private fun shareMessage(uri: Uri) {
        // Without a message the link does nothing. Otherwise the text is copied, shared through
        // the system sheet and logged for analytics.
        if (uri.getQueryParameter("message").isNullOrEmpty()) return
        App.copyToClipboard(uri.getQueryParameter("message"))
        val ctx = context ?: return
        ShareUtil.shareText(
            ctx,
            uri.getQueryParameter("message"),
            false
        )
        getFirebase().logShareMessage(uri.getQueryParameter("message") ?: "")
    }

    private fun handleSimplCallback(uri: Uri) {
        Logger.d("process simplCallback")
        try {
            // Expects a "data" query parameter holding JSON. A missing key returns quietly, and
            // invalid JSON is caught and logged below.
            val data = uri.getQueryParameter("data") ?: return
            val simplData = JSONObject(data)
            if (!simplData.has("success")) return
            // Only a success value equal to "true" with a non-blank token counts as success;
            // anything else closes the payment screen and reports error_code to paymentListener.
            if (simplData.get("success") != "true") {
                notifyPaymentError(simplData)
            } else if (simplData.optString("token").isBlank()) {
                notifyPaymentError(simplData)
            } else {
                Logger.d("got token")
                activity?.runOnUiThread {
                    (activity as? CheckoutActivity)?.closePaymentScreen()
                }
                // The token reaches paymentListener, which is set only when the host activity
                // implements it; otherwise the token goes nowhere.
                paymentListener?.onTokenReceived(simplData.getString("token"))
            }
        } catch (e: Throwable) {
            ExceptionLogger.logException(e)
        }
    }

    private fun handleGlammClubCallback(uri: Uri) {
        val config = firebaseRemoteConfig
        // For example, /glammclub/Gold-Plus gives the key "goldplus", which is looked up in remote
        // config. Only a non-blank slug opens the club, and only when the context is a
        // BaseActivityCustomer.
        val clubKey = uri.pathSegments.getOrNull(1)?.replace("-", "")?.lowercase()
        config.getGlammClubSlug(clubKey ?: "").ifNotNullOrBlank { slug ->
            activity?.runOnUiThread {
                val customer = context as? BaseActivityCustomer
                if (customer != null) {
                    startActivity(DrawerActivity.createGlammClubIntent(customer, slug, null))
                }
            }
        }
    }

    private fun launchLogin(
        uri: Uri,
        loginFrom: DrawerActivity.LOGIN_FROM,
        surveyUrl: String? = null
    ): Boolean {
        Logger.d("Loading Url Launching Login Activity")
        // The redirect target is surveyUrl when given, then the "redirect" query parameter, and
        // otherwise blank. The result comes back through loginLauncher.
        val intent = context?.let { ctx ->
            val redirectUrl = surveyUrl ?: if (uri.getQueryParameter("redirect") != null) {
                uri.getQueryParameter("redirect").toString()
            } else {
                ""
            }
            AuthenticationActivity.createWebLoginIntent(
                ctx,
                loginFrom,
                WebViewData(redirectUrl, title ?: ""),
                getLoginSource()
            )
        }
        loginLauncher.launch(intent)
        return true
    }

    private fun getLoginSource(): String {
        // Reads the first path segment of the current urlEndPoint, so after an override the source
        // follows the new page.
        val firstSegment = Uri.parse(urlEndPoint).pathSegments?.firstOrNull()
        // For example, a path that starts with myglammxo-survey gives "Survey", glamm-insider
        // gives "Rewards Viewed", and anything else gives a blank source.
        return when {
            firstSegment == null -> ""
            firstSegment.equals("myglammxo-survey", true) -> "Survey"
            firstSegment.equals("glamm-insider", true) -> "Rewards Viewed"
            else -> ""
        }
    }

    private fun launchCamera() {
        // The returned URI is kept so photoLauncher can use it when the camera result carries no
        // data.
        imageUri = openCamera(100, launcher = photoLauncher)
    }

    private fun handleUri(uri: Uri): Boolean {
        // Rules are checked in order: the mgecom scheme, then other non-http schemes, Maps,
        // Facebook hosts, good-points login, openInChrome, openInCustomTab, and finally an
        // in-place load. Only an openInMaps exception returns false and lets the WebView load the
        // URL itself.
        return when {
            isMgecomScheme(uri) -> {
                routeByCode(uri)
                true
            }
            !isHttpUri(uri) -> {
                openExternal(uri)
            }
            isGoogleMapsUri(uri) -> {
                openInMaps(uri)
            }
            uri.host?.contains("facebook") == true -> {
                openFacebookShare(uri)
            }
            uri.toString().contains("good-points/login") -> {
                launchLogin(uri, DrawerActivity.LOGIN_FROM.G3)
            }
            uri.getBooleanQueryParameter("openInChrome", false) -> {
                openInBrowser(uri)
            }
            uri.getBooleanQueryParameter("openInCustomTab", false) -> {
                openCustomTab(uri)
            }
            else -> {
                loadUrlOrWebView(uri, false)
            }
        }
    }

    private fun routeByCode(uri: Uri) {
        // If scheme starts with mgecom then act according to code
        try {
            // The code is the last path segment as an integer and the payload is the "data" JSON.
            // For example, a link ending /5?data={"slug":"abc"} opens the slug product screen for
            // "abc". A non-numeric or unknown code does nothing, and a missing data parameter
            // returns early.
            val code = uri.lastPathSegment?.toIntOrNull()
            val data = uri.getQueryParameter("data") ?: return
            val json = JSONObject(data)
            when (code) {
                0 -> {
                    startActivity(
                        ProductDetailsActivity.createIntent(
                            context,
                            json.getString("slug"),
                            "Other"
                        )
                    )
                }
                5 -> {
                    startActivity(
                        ProductDetailsActivity.createSlugIntent(
                            context,
                            json.getString("slug"),
                            "Other"
                        )
                    )
                }
                1 -> {
                    // Blog posts carry the blog name and category from the arguments for
                    // analytics.
                    val blogData = BlogData(blogName, blogCategoryName)
                    startActivity(
                        ProductDetailsActivity.createBlogPostIntent(
                            context,
                            json.getString("slug"),
                            "Blog",
                            blogData
                        )
                    )
                }
                2 ->
                    startActivity(
                        LookBookDetailsActivity.createLookIntent(
                            context,
                            json.getString("slug")
                        )
                    )
                3 ->
                    startActivity(
                        LookBookDetailsActivity.createCollectionIntent(
                            context,
                            json.getString("slug")
                        )
                    )
                6 ->
                    startActivity(
                        LookBookDetailsActivity.createGlammStudioIntent(
                            context,
                            json.getString("slug")
                        )
                    )
                8 -> {
                    context?.let {
                        // Starts login for the share screen with request code 200 through the
                        // fragment's result API.
                        startActivityForResult(
                            AuthenticationActivity.createIntent(
                                it,
                                DrawerActivity.LOGIN_FROM.DRAWER,
                                ShareFragment::class.java.name,
                                "Share Screen"
                            ), 200
                        )
                    }
                }
                4 -> {
                    startActivity(ContainerActivity.createFragmentNameIntent(context, DashboardFragment::class.java.name))
                }
                else -> {

                }
            }
        }
        catch (it: NumberFormatException) {
            ExceptionLogger.logException(it)
        }
        catch (it: JSONException) {
            ExceptionLogger.logException(it)
        }
    }


    private fun openShoppingBag(ctx: Context) {
        // Opens screen 33 in a new DrawerActivity.
        startActivity(DrawerActivity.createIdIntent(ctx, 33))
    }

    private fun loadUrl(url: String?, adobeMC: String?) {
        // A null URL loads nothing. The URL then gains app parameters from buildUrl when its host
        // is trusted.
        if (url == null) return
        val uri = buildUrl(url, adobeMC)

        // Only the page tagged with the about_glamm_insider string, with a stored token and a
        // non-blank memberId, loads with memberId and accesstokenkey headers; it returns early, so
        // store locator tracking never runs on this path.
        if (urlTag != null && urlTag.equals(getString(R.string.about_glamm_insider), true) && getPreferenceManager().getAccessToken() != null) {
            if (!getPreferenceManager().getUser()?.memberId.isNullOrBlank()) {
                val headers = hashMapOf<String, String?>().apply {
                    this["memberId"] = getPreferenceManager().getUser()?.memberId ?: ""
                    this["accesstokenkey"] = getPreferenceManager().getAccessToken()
                }
                Logger.d("Loading URL : $uri")
                binding?.webView?.loadUrl(uri.toString(), headers)
                return
            }
        }
        Logger.d("Loading URL : $uri")
        binding?.webView?.loadUrl(uri.toString())
        // Store locator tracking fires on each plain load of the page tagged with that string.
        if(urlTag.equals(getString(R.string.store_locator), true)){
            AdobeAnalytics.trackStoreLocator()
        }
    }

    // Adds app parameters only for trusted hosts
    private fun buildUrl(url: String, adobeMC: String?): Uri {
        var uri = Uri.parse(url)
        // A URL without a host, such as a relative path, is returned unchanged.
        val host = uri.host ?: return uri
        if (!allowedHosts.contains(host) && !getPreferenceManager().getWhitelistedHosts().contains(host)) {
            return uri
        }
        try {
            if (uri.getQueryParameters("request_source").isEmpty()) {
                uri = uri.buildUpon().appendQueryParameter("request_source", "mobile_app").build()
            }
            if (uri.getQueryParameters("platform").isEmpty()) {
                uri = uri.buildUpon().appendQueryParameter("platform", "android").build()
            }
            if (adobeMC != null && uri.getQueryParameters(adobeMC.substringBefore("=")).isEmpty()) {
                uri = uri.buildUpon()
                    .appendQueryParameter(
                        adobeMC.substringBefore("="),
                        Uri.decode(adobeMC.substringAfter("="))
                    ).build()
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
        return uri
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that implements both interfaces becomes only the toolbar provider, because of
        // the else-if.
        if (context is ToolbarProvider) {
            toolbarProvider = context
        } else if (context is PaymentMethodFragment.PaymentMethodSelectedListener) {
            paymentListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first, so gson, dataStore and firebaseRemoteConfig exist before any
        // load. Arguments are read before initConfig, and the toolbar title is pushed once here
        // before any page loads.
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // Remote debugging of web content is on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        readArguments(arguments)
        initConfig()
        updateToolbarTitle()
    }

    fun getAdobeEventData(): AdobeEventData {
        return adobeEventData
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        // Runs after onCreate has read cornerRadius from the arguments.
        applyCardCorners()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here ends pending permission requests; a CompositeDisposable that has been
        // disposed also disposes anything added to it later.
        disposables.dispose()
    }

    override fun onDestroyView() {
        // Ends the same-fragment subscription, and stopLoading halts the current page before the
        // binding is dropped.
        if (subscriptions?.isUnsubscribed == false) {
            subscriptions?.unsubscribe()
        }
        binding?.webView?.stopLoading()
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the activity reference taken in onAttach; paymentListener is kept.
        toolbarProvider = null
    }

    override fun onResume() {
        super.onResume()
        WebEngageAnalytics.trackScreenNavigated("Blog")
        firebase.trackScreenView("Blog")
        if (activity is CheckoutActivity) {
            // A payment signalled while the checkout host was paused completes on return, 1.5
            // seconds later; the coroutine is tied to the view lifecycle, so it is cancelled when
            // the view is destroyed first.
            if (!(activity as CheckoutActivity).isActivityPaused() && pendingPaymentCheck) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    delay(1500)
                    Logger.d("Post payment confirmation processing in onResume")
                    pendingPaymentCheck = false
                    onPaymentComplete()
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration and the bridge object must both exist before initWebView installs the
        // interface and starts loading.
        registerSameFragmentInstance()
        context?.let {
            webToAppInterface = WebToAppInterface(it)
        }
        initWebView()
    }

    private fun registerSameFragmentInstance() {
        // The host activity's fragment event channel is preferred. If the host lacks one or
        // returns no subscription, the app-wide bus is used, tracked in subscriptions so that
        // onDestroyView can end it.
        val subscription = (activity as? BaseActivityCustomerEvent)?.let { baseActivity ->
            baseActivity.registerFragmentEvent(IxdaRoWebViewFragment::class.java) { fragment ->
                applySameFragment(fragment)
            }
        }
        if (subscription == null) {
            val sameFragmentSubscription = getRxBus().register(IxdaRoWebViewFragment::class.java) { fragment ->
                applySameFragment(fragment)
            }
            subscriptions?.add(sameFragmentSubscription)
        }
    }

    private fun applySameFragment(fragment: IxdaRoWebViewFragment) {
        // Another instance's arguments retarget this fragment: the fields are overwritten, the
        // title is refreshed and the page reloads if the view exists. Because readArguments clears
        // a foreign bundle, a repeated event with the same fragment changes nothing.
        fragment.arguments?.let { args ->
            readArguments(args)
            updateToolbarTitle()
            view?.let {
                loadUrlWithIdentity(null)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // When going back is not allowed, web history is ignored. Otherwise the result is false
        // only after a step back inside the web view, and true when no history or no view is left.
        if (canGoBack == false)
            return true
        return binding?.webView?.let {
            if (it.canGoBack()) {
                it.goBack()
                false
            } else true
        } ?: true
    }

    private fun updateToolbarTitle() {
        // Reaches only a host that implements ToolbarProvider.
        toolbarProvider?.onTitleChanged(getToolbarTitle())
    }

    fun getToolbarTitle(): String {
        // A non-empty urlTag wins over title, and both missing gives an empty string.
        return if (!urlTag.isNullOrEmpty()) urlTag ?: "" else title ?: ""
    }

    /** The page's title for the host's toolbar, as getToolbarTitle. */
    fun getPageTitle(): String = getToolbarTitle()

    private fun clearWebData() {
        try {
            // Deletes web storage for every origin, which is the same process-wide store that any
            // other WebView in the app uses.
            WebStorage.getInstance().deleteAllData()
        } catch (e: Exception) {
            Logger.d("Failed to clear Web Data")
        }
    }

    private fun applyCardCorners() {
        binding?.root?.findViewById<MaterialCardView>(R.id.cardWebView)?.let { cardView ->
            cardView.shapeAppearanceModel =
                ShapeAppearanceModel()
                    .toBuilder()
                    .setTopLeftCornerSize(100f)
                    .build()
            // The top corners are rounded by the cornerRadius dimension, and the bottom corners
            // stay square; this build sets all four corners.
            cardView.shapeAppearanceModel =
                cardView.shapeAppearanceModel
                    .toBuilder()
                    .setTopLeftCorner(
                        CornerFamily.ROUNDED, resources.getDimension(
                            cornerRadius
                        )
                    )
                    .setTopRightCorner(
                        CornerFamily.ROUNDED, resources.getDimension(
                            cornerRadius
                        )
                    )
                    .setBottomLeftCorner(
                        CornerFamily.ROUNDED, 0f
                    )
                    .setBottomRightCorner(
                        CornerFamily.ROUNDED, 0f
                    )
                    .build()
            cardView.setPreventCornerOverlap(true)
        }
    }

    private fun shouldAddBottomPadding(): Boolean {
        // The key combines the class simple name with the endpoint, for example
        // "IxdaRoWebViewFragment_" plus the URL. It falls back to the plain class name when
        // ifNotNullOrBlank yields null.
        val fragmentTag = urlEndPoint.ifNotNullOrBlank { "${javaClass.simpleName}_$it" }
            ?: IxdaRoWebViewFragment::class.java.simpleName
        if (activity is DrawerActivity && App.isBottomPaddingRequired(fragmentTag)) {
            return true
        } else if (activity is DrawerActivity && this.parentFragment is ShareFragment) {
            if (App.isBottomPaddingRequired(ShareFragment::class.java.simpleName)) return true
        }
        return false
    }

    private fun openGlammStudio(uri: Uri) {
        // Loads the link in place with identity and app parameters, and it becomes the new
        // urlEndPoint.
        activity?.runOnUiThread {
            loadUrlWithIdentity(uri.toString())
        }
    }

    private fun closeCheckoutOnUi() {
        if(activity is CheckoutActivity) (activity as CheckoutActivity).closePaymentScreen()
    }

    private fun notifyPaymentError(simplData: JSONObject) {
        // The screen closes on the UI thread, but the listener is notified on the calling thread,
        // possibly before the screen is closed.
        activity?.runOnUiThread {
            closeCheckoutOnUi()
        }
        if (!simplData.has("error_code")) {
            paymentListener?.onTokenError("")
        } else {
            paymentListener?.onTokenError(simplData.getString("error_code").orEmpty())
        }
    }

    private fun finishIfRequested(uri: Uri) {
        // Finish the host activity unless the finish parameter is "false"
        if (!uri.queryParameterNames.contains(Constants.finishActivityParam)) return
        if (uri.getQueryParameter(Constants.finishActivityParam).equals("false", true)) return
        activity?.finish()
    }


    private fun showMiniPdp(slug: String?, uiType: String?, surveyVariantKeyValue : String?, flow : String?, discountCode : String?) {
        // uiType "trial" (exact case here) opens the trial catalogue variant with the new product
        // UI; any other value opens the blog variant. This fragment receives the sheet's close
        // callback.
        val isNewFreeProductUiType = uiType == "trial"
        var miniPdpWrapperBottomSheetFragment = MiniPdpWrapperBottomSheetFragment.createForBucketCombo(
            slugList = listOf(slug),
            freeGiftBottomSheetInteractor = this,
            isCalledFrom = if(isNewFreeProductUiType) MiniPDPCalledFrom.TRIAL_CATALOGUE else MiniPDPCalledFrom.BLOG,
            productUiType = uiType,
            surveyVariantKey = surveyVariantKeyValue,
            source = flow,
            isNewProductUi = isNewFreeProductUiType,
            discountCode = discountCode
        )

        miniPdpWrapperBottomSheetFragment.show(
            childFragmentManager,
            miniPdpWrapperBottomSheetFragment::class.java.name
        )
    }

    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        // Any error is shown first. The cart then replaces this fragment whenever the host is a
        // BaseActivityCustomer, whether or not the sheet failed.
        error?.let {
            showError(NetworkUtil.getErrorMessage(it))
        }
        (activity as? BaseActivityCustomer)?.replaceFragment(CartFragment.createWithVendorCode())
    }


    companion object {
        /**
         * tokenKey and webUrl are shared by every instance; initConfig mutates both.
         */
        private var tokenKey = "xtoken"
        private var webUrl: String? = null

        /**
         * A general page with back navigation off, because buildArgs defaults canGoBack to false.
         */
        fun newInstance(
            tag: String,
            url: String,
            shareUrl: String? = null,
            name: String? = null
        ): IxdaRoWebViewFragment {
            return IxdaRoWebViewFragment().apply {
                val bundle = buildArgs(tag, url, false)
                bundle.putString("share_url", shareUrl)
                bundle.putString("name", name)
                arguments = bundle
            }
        }

        /**
         * Like newInstance, with a blog category so that updateToolbar can report blog detail
         * views.
         */
        fun newBlogInstance(
            tag: String,
            url: String,
            shareUrl: String?,
            name: String?,
            blogCategoryName: String?
        ): IxdaRoWebViewFragment {
            return IxdaRoWebViewFragment().apply {
                val bundle = buildArgs(tag, url, false)
                bundle.putString("share_url", shareUrl)
                bundle.putString("name", name)
                bundle.putString("blogCategoryName", blogCategoryName)
                arguments = bundle
            }
        }

        /** The checkout's payment page: [paymentCallback] runs when the page finishes the payment. */
        fun newInstance(tag: String, url: String, paymentCallback: (() -> Unit)?): IxdaRoWebViewFragment =
            newInstanceWithCallback(tag, url, paymentCallback)

        /**
         * paymentCallback is kept in a field, not in the arguments, so only this exact instance
         * carries it.
         */
        fun newInstanceWithCallback(
            tag: String,
            url: String,
            paymentCallback: (() -> Unit)? = null,
            canGoBack: Boolean = false
        ): IxdaRoWebViewFragment {
            return IxdaRoWebViewFragment().apply {
                this.paymentCallback = paymentCallback
                arguments = buildArgs(tag, url, canGoBack)
            }
        }

        /**
         * Writes the url_tag, url_end_point and canGoBack keys that readArguments reads back.
         */
        private fun buildArgs(tag: String, url: String, canGoBack: Boolean = false): Bundle {
            val bundle = Bundle()
            bundle.putString("url_tag", tag)
            bundle.putString("url_end_point", url)
            bundle.putBoolean("canGoBack", canGoBack)
            return bundle
        }

        /**
         * The only factory that sets a title argument and a corner radius; it builds its own
         * bundle with the same keys as buildArgs.
         */
        fun newBlogWithCorner(
            title: String,
            blogUrl: String,
            shareUrl: String,
            tag: String,
            cornerSize: Int = R.dimen.dimen_0dp,
            canGoBack: Boolean = false
        ): IxdaRoWebViewFragment {
            return IxdaRoWebViewFragment().apply {
                val bundle = Bundle()
                bundle.putString("share_url", shareUrl)
                bundle.putString("title", title)
                bundle.putString("url_tag", tag)
                bundle.putString("url_end_point", blogUrl)
                bundle.putInt("cornerRadius", cornerSize)
                bundle.putBoolean("canGoBack", canGoBack)
                arguments = bundle
            }
        }

    }
}
