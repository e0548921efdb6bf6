/*
 * Base class for the app's bottom sheets: dependencies are injected in onAttach, and most helpers
 * here need that to have run first. Subclasses call in for themed inflation, localized strings,
 * add-to-bag analytics, progress indicators, toasts, snackbars, opening the makeup camera and
 * logout. There are two progress mechanisms: a ProgressDialogFragment kept under the tag
 * "Progress" in the fragment manager, and an inline ProgressBar found in onViewCreated or set by
 * setProgressBar. When DiscountConfig is enabled, toasts and snackbars are raised off the bottom
 * edge.
 */
package com.ixdaro.ecommerce.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import com.ixdaro.ecommerce.common.utility.ThemeManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.facebook.appevents.AppEventsLogger
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.community_core.G3CommunityCore
import com.g3.core.G3Core
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.android.shared.utility.ProgressDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.VerloopUtil
import com.ixdaro.ecommerce.common.utility.getScreenHeight
import com.ixdaro.ecommerce.product.productdetails.trackProductDetails
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import javax.inject.Inject
import kotlin.math.roundToInt

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Injected in onAttach by the app component, so reading any of these lateinit fields before
     * onAttach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPrefs: SharedPreferencesManager
    @Inject
    lateinit var mSessionManager: SessionManager

    @Inject
    lateinit var firebase: Firebase

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /** The injected Firebase tracker under the name the sheets hand it on by. */
    val analytics: Firebase
        get() = firebase

    /**
     * Null when the layout has no progress_view and none was set, in which case showProgressBar
     * and hideProgressBar do nothing.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Returns null by default; subclasses override it to supply Adobe event data.
     */
    open fun getAdobeEventData(): AdobeEventData? = null

    /** The theme helper on the sheet's prefs (as BaseActivityCustomer's). */
    fun themeHelper(): ThemeManager = ThemeManager(mPrefs)

    protected fun inflateWithTheme(
        context: Context,
        inflater: LayoutInflater,
        isLuxeTheme: Boolean
    ): LayoutInflater {
        // Luxe sheets get the inverse app theme, all others the normal one.
        val theme: Int = if (isLuxeTheme) R.style.AppThemeInverse else R.style.AppTheme
        val cw = ContextThemeWrapper(context, theme)
        // Stores the chosen theme in the session as well as applying it to the inflater.
        mSessionManager.setCurrentTheme(mSessionManager.getThemeFor(isLuxeTheme))
        // The cloned inflater carries the themed context, so views inflated through it use that
        // theme without changing the fragment's own context.
        return inflater.cloneInContext(cw)
    }

    /** inflateWithTheme under the name the sheets call it by. */
    protected fun getThemedLayoutInflater(context: Context, inflater: LayoutInflater, isLuxeTheme: Boolean): LayoutInflater =
        inflateWithTheme(context, inflater, isLuxeTheme)

    /**
     * Reads a localized string from prefs under the key, falling back to the given string
     * resource; the next two methods are aliases that return the same result.
     */
    fun getPrefString(key: String, defaultResId: Int) =
        mPrefs.getLocalizedString(key, defaultResId)

    fun getLocalizedString(key: String, defaultResId: Int): String = getPrefString(key, defaultResId)

    fun localizedString(key: String, defaultResId: Int): String = getPrefString(key, defaultResId)

    fun callFacebookEventForAddToBag(product: ProductResponse,comboProductId: String? = null) {
        val productList = product.products
        productList?.let {
            // With no combo id the last product in the list is tracked; otherwise the product
            // matching the id, falling back to the last.
            val productToAnalyze = when(comboProductId) {
                null -> it.last()
                else -> product.getProductById(comboProductId) ?: it.last() ?: it.last()
            }
            // Events are sent only when the product list is non-empty.
            if (it.isNotEmpty()) {
                facebookAnalytics.trackProductDetails(productToAnalyze, product.getCategoryName(CategoryType.CHILD).orEmpty(),
                    productToAnalyze.nameFromCms ?: "", mPrefs
                )
            }
        }
    }

    fun callFirebaseEventForAddToBag(product: ProductResponse, comboProductId: String? = null, addToCartSourceData: Bundle? = null) {
        val productList = product.products
        productList?.let {
            // The emptiness check comes before selection because last() throws on an empty list.
            if (productList.isNotEmpty()) {
                val productToAnalyze = when(comboProductId) {
                    null -> it.last()
                    else -> product.getProductById(comboProductId) ?: it.last() ?: it.last()
                }
                // Price is passed through convertPrice, with 0.0 when the product has no price;
                // quantity is always 1.
                firebase.trackAddToCart(
                    productToAnalyze.productKey,
                    productToAnalyze.nameFromCms,
                    product.getCategoryName(CategoryType.CHILD),
                    productToAnalyze.shadeLabelOrCms,
                    IxdaRoUtility.convertPrice(productToAnalyze.price?.toDouble() ?: 0.0),
                    1L,
                    "",
                    -1,
                    "",
                    productToAnalyze.brandName,
                    addToCartSourceData
                )
            }
        }
    }

    open fun showProgressDialog() {
        // Nothing happens when the sheet has no fragment manager, e.g. when not attached.
        if(fragmentManager!= null){
            val progressDialogFragment = ProgressDialogFragment()
            val progressFragment = requireFragmentManager().findFragmentByTag("Progress")
            try{
                // Any existing "Progress" fragment is dismissed first, so only one progress dialog
                // is shown under that tag.
                progressFragment?.run {
                    (this as DialogFragment).dismiss()
                }
                progressDialogFragment.show(requireFragmentManager(), "Progress")
            }catch (e:IllegalStateException){
                ExceptionLogger.logException(e)
            }
        }
    }



    open fun dismissProgressDialog() {
        if(fragmentManager!= null) {
            // Looks the dialog up by tag rather than holding a reference, so it also dismisses a
            // dialog that another caller showed on the same manager.
            var progressFrag = requireFragmentManager().findFragmentByTag("Progress")
            if (progressFrag != null) {
                try {
                    val df = progressFrag as DialogFragment
                    df.dismiss()
                } catch (e: IllegalStateException) {
                    ExceptionLogger.logException(e)
                }
            }
        }
    }

    open fun showToast(message: String) {
        // Inflates the custom toast layout with no parent; the toast hosts it as its view.
        val v = layoutInflater.inflate(R.layout.violet_custom_toast,null,false)
        val txtToastMessage = v.findViewById<TextView>(R.id.txtToastMessage)
        txtToastMessage.text = message
        val toast = Toast(context)
        toast.view = v
        if(DiscountConfig.isEnabled())
            // Lifts the toast by 20% of the screen height; on a 2000 px screen the y offset is 400
            // px.
            toast.setGravity(Gravity.BOTTOM,0,(getScreenHeight()*0.2).roundToInt())
        toast.show()
    }

    protected fun showAppToast(message: String) {
        // Uses the application context, so this works even when the fragment has no context;
        // nothing is shown while App.context is null.
        val context = App.context
        context?.run {
            val v = View.inflate(context, R.layout.violet_custom_toast, null)
            val txtToastMessage = v.findViewById<TextView>(R.id.txtToastMessage)
            txtToastMessage.text = message
            val toast = Toast(context)
            toast.view = v
            if(DiscountConfig.isEnabled())
                toast.setGravity(Gravity.BOTTOM,0,(getScreenHeight()*0.2).roundToInt())
            toast.show()
        }
    }

    protected open fun hideKeyboard() {
        activity?.run {
            // Acts only when a view in the activity has focus, because the window token comes from
            // that view.
            if (currentFocus != null) {
                val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, after super.onAttach, so the fields are set before onCreateView
        // or any helper runs.
        App.appComponent().inject(this)
    }

    override fun onStart() {
        super.onStart()
        // Clears the Adobe page name both on start and on view creation.
        AdobeAnalytics.currentPageName = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdobeAnalytics.currentPageName = null
        // The inline progress bar is looked up once per created view.
        progressBar = view.findViewById(R.id.progress_view)
    }

    // Clears the stored user data and the session state of all modules on logout.
    private fun clearUserSession() {
        // Clears chat, stored user, cart, promo and address data, then resets the in-memory app
        // state, the community and core SDK sessions, and finally marks the session inactive.
        VerloopUtil.logout()
        mPrefs.setAccessTokenNode(null)
        mPrefs.setUser(null)
        mPrefs.setUserLevelData(null)
        mPrefs.setCheckLogin(false)
        mPrefs.setUserLoggedIn(false)
        mPrefs.setInviteCode(null)
        mPrefs.setAddresses(null)
        mPrefs.setConsumerId(null)
        mPrefs.setReloadUserVersion(0)
        mPrefs.shoppingCartV2Response = null
        mPrefs.shoppingCartMaster = null
        mPrefs.appliedGlammpoints = 0
        mPrefs.setAppliedPromoCode(null)
        mPrefs.setPromoCodeProduct(null)
        mPrefs.hash = null
        mPrefs.setSimplFingerPrint("")
        GiftCardViewModel.clearGiftCards()
        AppEventsLogger.clearUserData()
        App.setUserData(null)
        App.setUserDataLoaded(false)
        App.getProductCache().clear()
        // The Snowplow user id is cleared only when a tracker controller exists.
        App.trackerController?.let {
            SnowplowAnalytics.setUserId(null)
        }
        G3CommunityCore.getInstance().logout()
        G3Core.getInstance().logout()
        SuperMariaData.clear()
        mPrefs.clearTriedComboSkus()
        App.instance?.clearCache()
        App.instance?.resetSession()
        mSessionManager.setSessionActive(false)
    }

    protected fun logoutUser() {
        clearUserSession()
        // Logout also clears the Firebase user id, which clearUserSession leaves in place.
        firebase.setUserId(null)
    }

    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    /**
     * Open hooks that default to the inline progress bar; subclasses may override them to use
     * another indicator.
     */
    open fun showProgress() {
        showProgressBar()
    }

    open fun hideProgress() {
        hideProgressBar()
    }

    protected open fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    protected open fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    open fun showSnackbar(message: String) {
        view?.run {
            // The snackbar is made with empty text, and the custom layout is added to its view to
            // show the message instead.
            val snackbar =
                Snackbar.make(this, "", Snackbar.LENGTH_SHORT)
            val customSnackbarView = layoutInflater.inflate(R.layout.layout_flash_snackbar, null)
            // A transparent background and zero padding let only the custom layout show.
            snackbar.view.setBackgroundColor(Color.TRANSPARENT)
            // If the message view lookup throws, the snackbar is still shown, without the message.
            kotlin.runCatching {
                customSnackbarView.findViewById<TextView>(R.id.txtSnackbarMessage)
            }.getOrNull()?.let {
                it.text = message
            }
            val snackBarLayout = snackbar.view as Snackbar.SnackbarLayout
            snackBarLayout.setPadding(0, 0, 0, 0)
            snackBarLayout.addView(customSnackbarView)
            if(DiscountConfig.isEnabled())
                // When DiscountConfig is enabled, the snackbar gets an _7sdp bottom margin.
                IxdaRoUtility.setBottomMargin(snackbar.view,this@BaseBottomSheetDialogFragment.resources.getDimensionPixelOffset(R.dimen._7sdp))
            snackbar.show()
        }
    }

    protected fun showSnackbarWithAnchor(message: String?, anchorView: View?) {
        view?.run {
            val snackbar = Snackbar.make(this, message ?: "", Snackbar.LENGTH_LONG)
            // With an anchor view the snackbar sits above that view; without one, the discount
            // margin applies instead.
            anchorView?.run {
                snackbar.anchorView=anchorView
            }?:kotlin.run {
                if(DiscountConfig.isEnabled())
                    IxdaRoUtility.setBottomMargin(snackbar.view,this@BaseBottomSheetDialogFragment.resources.getDimensionPixelOffset(R.dimen._7sdp))
            }
            snackbar.show()
        }
    }

    protected fun showSnackbarWithAnchorResId(redId: Int,anchorView: View?) {
        this.view?.run {
            // Same as showSnackbarWithAnchor, but the message comes from a string resource id.
            val snackbar = Snackbar.make(this, redId, Snackbar.LENGTH_LONG)
            anchorView?.run {
                snackbar.anchorView = anchorView
            }?:kotlin.run {
                if(DiscountConfig.isEnabled())
                    IxdaRoUtility.setBottomMargin(snackbar.view,this@BaseBottomSheetDialogFragment.resources.getDimensionPixelOffset(R.dimen._7sdp))
            }
            snackbar.show()
        }
    }

    protected fun showSnackbarFromMessage(message: String?) {
        // Attaches to the dialog window's decor view, so the snackbar is shown inside the sheet's
        // dialog window; null or blank messages show nothing.
        if(this.dialog?.window?.decorView!=null && !message.isNullOrBlank()) {
            val snackbar = Snackbar.make(
                this.dialog!!.window!!.decorView,
                message,
                Snackbar.LENGTH_LONG
            )
            if(DiscountConfig.isEnabled())
                IxdaRoUtility.setBottomMargin(snackbar.view,resources.getDimensionPixelOffset(R.dimen._7sdp))
            snackbar.show()
        }
    }

    protected fun showSnackbarFromResId(redId: Int) {
        // Resource-id variant; it checks only for the decor view, not the message.
        if(this.dialog?.window?.decorView!=null) {
            val snackbar = Snackbar.make(this.dialog!!.window!!.decorView, redId, Snackbar.LENGTH_LONG)
            if(DiscountConfig.isEnabled())
                IxdaRoUtility.setBottomMargin(snackbar.view,resources.getDimensionPixelOffset(R.dimen._7sdp))
            snackbar.show()
        }
    }

    protected fun showToastFromResId(redId: Int) {
        // The toast is shown only while the fragment has a view, and uses that view's context.
        this.view?.run {
            Toast.makeText(this.context, redId, Toast.LENGTH_SHORT).show()
        }
    }

    protected fun showErrorToast(error: String) {
        this.view?.run {
            Toast.makeText(this.context, error, Toast.LENGTH_SHORT).show()
        }
    }

    companion object
    /**
     * Starts MakeupCamActivity with the product id, slug and luxe flag as extras under the keys
     * "productId", "productSlug" and "isProductLuxe".
     */
    protected fun openMakeupCam(productId: String?, productSlug: String?, isParentLuxe: Boolean) {
        val intent = Intent(context, MakeupCamActivity::class.java)
        intent.putExtra("isProductLuxe", isParentLuxe)
        intent.putExtra("productId", productId)
        intent.putExtra("productSlug", productSlug)
        startActivity(intent)
    }
}
