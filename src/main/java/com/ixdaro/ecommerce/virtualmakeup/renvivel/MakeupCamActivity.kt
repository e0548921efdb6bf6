/*
 * Runs the virtual makeup camera screen. It reads a mode from the launching intent (try-on, combo,
 * full try-on or shade finder), sets up the toolbar, starts the try-on SDK view, loads product
 * data through MakeupCamViewModel, and shows prices and bag or pre-order buttons under the camera.
 * Most state lives in the view model; the activity collects its flows in setObservers and turns
 * each emission into view changes, dialogs or navigation. Start-up depends on order:
 * initializeOrboView does nothing until orboSkus has filled clientSkuIds, and its success callback
 * marks the SDK ready, awards points and adds PageRootFragment. Back presses step the try-on or
 * shade-finder guide backwards before falling through to the default back.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.g3.base_ui.GlammClubPricingData
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityViewModel
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.CreditGlammPoints
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.luxeMode
import com.ixdaro.ecommerce.common.utility.resolveThemeColor
import com.ixdaro.ecommerce.common.utility.setDiscountPercentageText
import com.ixdaro.ecommerce.databinding.ActivityMakeupCamBinding
import com.ixdaro.ecommerce.databinding.FragmentPageRootBinding
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment
import com.ixdaro.ecommerce.product.productdetails.ScreenName
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderOutOfStockDialogFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductMetaPreOrderDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.toFreeProductType
import com.ixdaro.ecommerce.virtualmakeup.DownloadedImageFullScreenActivity
import com.ixdaro.ecommerce.virtualmakeup.fulltryon.TryOnGuideEnum
import com.ixdaro.ecommerce.virtualmakeup.renvivel.utility.ShadeFinderGuideEnum
import com.orhanobut.logger.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.orbo.orbobeauty.makeup.OrboView

/**
 * Hosts the camera, the price bar and the bottom buttons. It also listens for notify-me dialog
 * results and free-gift sheet closure.
 */
class MakeupCamActivity : BaseActivityViewModel(), NotifyMeDialogFragment.NotifyMeDialogListener,
    FreeGiftBottomSheetInteractor {

    /**
     * Set once in onCreate by DataBindingUtil; every view update goes through a null-safe call on
     * it.
     */
    var binding: ActivityMakeupCamBinding? = null
        private set
    /**
     * Inflated only in initializeOrboView, so it stays null until the SKU list is known and camera
     * permission is held.
     */
    var pageRootBinding: FragmentPageRootBinding? = null
        private set
    /**
     * Holds the most recent "fetching SKUs" dialog, so that an empty progress message can dismiss
     * it.
     */
    internal var customDialog: Dialog? = null
    internal var toolbar: Toolbar? = null
    private var isFreeProduct = false
    private var displaySiteWide = true
    /**
     * Comes from the "productId" extra, or empty. Besides choosing the product query, it is the
     * SKU handed to the view model once the SDK is ready, and the combo re-fetch key.
     */
    internal var productId = ""
    private var productSlug = ""
    /**
     * Read from PRODUCT_SKUS_EXTRA, which createIntent always writes. It is null only when another
     * caller omits that extra.
     */
    private var productSkuList: List<String>? = null
    /**
     * Cleared and refilled by the orboSkus collector, then passed to initializeOrboView. An empty
     * list makes that method return without doing anything.
     */
    internal val clientSkuIds: ArrayList<String> = arrayListOf()
    /**
     * Taken from pageRootBinding after inflation. A null value makes the shade, photo and
     * camera-flow calls silent no-ops.
     */
    var orboView: OrboView? = null
        private set
    internal var isProductLuxe = false

    @Inject
    lateinit var creditGlammPoints: CreditGlammPoints

    internal val viewModel: MakeupCamViewModel by viewModels { viewModelFactory }
    /**
     * Guards loadProductData so the product is requested once, even though both the permission
     * result and the SDK init success path call it.
     */
    private var hasLoadedProduct = false
    /**
     * Guards the SDK success branch so a repeated success status does not run sdkInitialCallback
     * twice, which would add a second PageRootFragment.
     */
    private var isOrboInitialized = false

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /**
     * Enabled from the start and registered in onCreate with this activity as owner, so it is
     * dropped when the activity is destroyed.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback is switched off around performDefaultBack so a default back that
                // goes through the dispatcher does not land in this callback again and loop. It is
                // switched back on for the next press.
                if (!handleTryOnBack()) {
                    isEnabled = false
                    performDefaultBack()
                    isEnabled = true
                }
            }
        }

    /**
     * Runs once the SDK reports success. The steps run in order: mark the SDK ready, hand the SKU
     * to the view model, credit try-on points, add the PageRootFragment, and for a combo fetch the
     * product by SKU again.
     */
    private val sdkInitialCallback = object : SdkInitialCallback {
        override fun onInitialized() {
            viewModel.setSdkInitialized(true)
            viewModel.setProductSku(productId)
            awardTryOnPoints()
            addPageRootFragment()
            if (viewModel.makeupCamType == MakeupCamType.COMBO_TRY_ON) {
                // Only a non-blank productId triggers the combo fetch. An empty id leaves the
                // combo relying on whatever loadProductData already requested.
                productId.letIfNotBlank { skuId ->
                    viewModel.getProductBySku(skuId)
                }
            }
        }
    }

    /**
     * Returns true when the press was handled here and false when default back should run.
     * STEP_TWO and STEP_THREE both go back to STEP_ONE, and an active photo flow returns to the
     * live camera.
     */
    private fun handleShadeFinderBack(): Boolean {
        val stepOneBack = viewModel.shadeFinderGuideStateFlow.value == ShadeFinderGuideEnum.STEP_TWO
        val stepThreeBack = viewModel.shadeFinderGuideStateFlow.value == ShadeFinderGuideEnum.STEP_THREE
        if (stepOneBack) {
            viewModel.setGuideState(ShadeFinderGuideEnum.STEP_ONE)
        } else if (stepThreeBack) {
            viewModel.setGuideState(ShadeFinderGuideEnum.STEP_ONE)
        } else if (viewModel.imageFlowActive().value == true) {
            viewModel.setImageFlowActive(false)
            orboView?.startCameraFlow()
        } else {
            // With no back-stack entries, a BestMatchFilterFragment on top shows its quit sheet
            // and keeps the activity. Otherwise PageRootFragment gets a chance to react, but false
            // is still returned, so default back follows.
            if (supportFragmentManager.backStackEntryCount <= 0) {
                if (supportFragmentManager.fragments.lastOrNull() is BestMatchFilterFragment) {
                    (supportFragmentManager.fragments.last() as? BestMatchFilterFragment)?.showBottomSheet(
                        ShadeFinderBottomSheetType.QUIT)
                    return true
                }
                val fragment =
                    supportFragmentManager.findFragmentByTag("PageRootFragment") as? PageRootFragment
                fragment?.handleBack {}
            }
            // Reached for both the empty and the non-empty back stack; in either case the
            // activity's default back handling decides.
            return false
        }
        return true
    }

    /**
     * A try-on guide past STEP_ZERO is stepped back by one and the press is consumed. For example,
     * STEP_THREE becomes STEP_TWO and the activity stays open. At STEP_ZERO the shade-finder rules
     * decide.
     */
    private fun handleTryOnBack(): Boolean {
        val stepZeroBack = viewModel.tryOnGuideStateFlow.value == TryOnGuideEnum.STEP_ZERO
        return if (stepZeroBack) {
            handleShadeFinderBack()
        } else {
            when (viewModel.tryOnGuideStateFlow.value) {
                TryOnGuideEnum.STEP_ONE -> {
                    viewModel.setTryOnGuideState(TryOnGuideEnum.STEP_ZERO)
                }

                TryOnGuideEnum.STEP_TWO -> {
                    viewModel.setTryOnGuideState(TryOnGuideEnum.STEP_ONE)
                }

                TryOnGuideEnum.STEP_THREE -> {
                    viewModel.setTryOnGuideState(TryOnGuideEnum.STEP_TWO)
                }

                TryOnGuideEnum.STEP_FOUR -> {
                    viewModel.setTryOnGuideState(TryOnGuideEnum.STEP_THREE)
                }

                TryOnGuideEnum.STEP_FIVE -> {
                    viewModel.setTryOnGuideState(TryOnGuideEnum.STEP_FOUR)
                }

                TryOnGuideEnum.STEP_SIX -> {
                    viewModel.setTryOnGuideState(TryOnGuideEnum.STEP_FIVE)
                }

                TryOnGuideEnum.STEP_SEVEN -> {
                    viewModel.setTryOnGuideState(TryOnGuideEnum.STEP_SIX)
                }

                TryOnGuideEnum.STEP_EIGHT -> {
                    viewModel.setTryOnGuideState(TryOnGuideEnum.STEP_SEVEN)
                }

                TryOnGuideEnum.STEP_NINE -> {
                    viewModel.setTryOnGuideState(TryOnGuideEnum.STEP_EIGHT)
                }

                else -> {
                    // no-op
                }
            }
            // Any state outside STEP_ONE to STEP_NINE, handled by the no-op branch, still consumes
            // the press, so default back does not run for it.
            true
        }
    }

    /**
     * Used only for FULL_TRY_ON. A denial shows a toast and closes the screen. A grant tries to
     * start the camera and loads product data, and hasLoadedProduct keeps that load to one
     * request.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                // explain to the user that the feature is unavailable because
                // the features requires a permission that the user has denied.
                Toast.makeText(
                    this,
                    getLocalizedString("requiredCamPermission", R.string.required_camera_permission),
                    Toast.LENGTH_SHORT)
                    .show()
                // Finishing right after the toast means full try-on never stays open without the
                // camera.
                finish()
            } else {
                // initialize camera
                initializeOrboView(clientSkuIds)
                // The full try-on start-up calls loadProductData from here, since this path skips
                // initOrboSdk.
                loadProductData()
            }
        }

    /**
     * Injection and the back callback come first. The luxe flag is read before setTheme and
     * setContentView so the chosen theme applies to the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        isProductLuxe = intent.getBooleanExtra("isProductLuxe", false)
        viewModel.setProductLuxe(isProductLuxe)
        // setTheme runs after super.onCreate but before the layout is inflated at the next step,
        // so the inflated views pick up AppThemeInverse for luxe products.
        setTheme(if (isProductLuxe) R.style.AppThemeInverse else R.style.AppTheme)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_makeup_cam)
        // The type extra is cast straight to MakeupCamType. Without the extra the screen defaults
        // to TRY_ON, while createIntent's own default is SHADE_FINDER.
        val type = if (intent.hasExtra(MAKEUP_CAM_KEY_TYPE)) {
            intent.getSerializableExtra(MAKEUP_CAM_KEY_TYPE) as MakeupCamType
        } else MakeupCamType.TRY_ON
        viewModel.makeupCamType = type
        productId = intent.getStringExtra("productId") ?: ""
        productSlug = intent.getStringExtra("productSlug") ?: ""
        // The extra is copied into an immutable list. An absent extra leaves productSkuList null,
        // and productSkus() then returns an empty list.
        productSkuList = intent.getStringArrayListExtra(PRODUCT_SKUS_EXTRA)?.toList()
        displaySiteWide = intent.getBooleanExtra("displaySiteWide", true)
        Logger.d("check_code => Type: ${viewModel.makeupCamType}")
        toolbar = binding?.appBar?.toolbar
        setContentLayout(binding?.contentLayout)
        setSupportActionBar(toolbar)
        // Try-on, full try-on and combo show the menu with the gallery option and differ only in
        // title. Shade finder hides the options and the toolbar back setup.
        when (viewModel.makeupCamType) {
            MakeupCamType.FULL_TRY_ON,
            MakeupCamType.TRY_ON -> {
                configureToolbar(true)
                setShowOptions(true)
                setShowSearchOption(false)
                setShowWishlistOption(false)
                setShowGalleryOption(true)
                viewModel.setTitle(getLocalizedString("tryOn", R.string.try_on))
            }

            MakeupCamType.COMBO_TRY_ON -> {
                configureToolbar(true)
                setShowOptions(true)
                setShowSearchOption(false)
                setShowWishlistOption(false)
                setShowGalleryOption(true)
                viewModel.setTitle(getLocalizedString("tryOnCombo", R.string.combo_toolbar_title))
            }

            MakeupCamType.SHADE_FINDER -> {
                configureToolbar(false)
                setShowOptions(false)
                setShowSearchOption(false)
                setShowWishlistOption(false)
                viewModel.setTitle(getLocalizedString("toneAnalyzerResult", R.string.tone_analyzer_result))
            }

            else -> {
                // no-op
            }
        }

        // Starts with the light toolbar. The guide-state collectors switch to the dark style while
        // a guide step is on screen.
        setToolbarStyle(false)
        // Set on click Listeners
        setListeners()
        // Observers are registered before any SDK or permission work starts, so early view-model
        // emissions such as orboSkus are collected once the activity reaches STARTED.
        setObservers()

        // Full try-on asks for the camera through the activity-result launcher. The other modes
        // first initialise the SDK through initOrboSdk, with one lambda for loading the product
        // and one for the failure path.
        if (viewModel.makeupCamType == MakeupCamType.FULL_TRY_ON) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            initOrboSdk(
                {
                    loadProductData()
                },
                {
                    // The failure lambda records an OrboInitializationException entry naming the
                    // SKU, logs it only when an id comes back, then shows a retry toast and closes
                    // the screen.
                    val logId = IxdaRoUtility.createException(
                        OrboInitializationException::class.java.name,
                        "Orbo SDK initialization failed for product SKU $productId"
                    )
                    logId?.let {
                        IxdaRoUtility.logException(it)
                    }
                    Toast.makeText(
                        this,
                        mPrefs.getLocalizedString("plsTryAgainLater", R.string.try_again_later),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    finish()
                }
            )
        }
    }

    /**
     * Returns at once for an empty SKU list, so it is safe to call before orboSkus has emitted.
     * Otherwise it shows the progress dialog, inflates the page-root layout and hands the SKUs to
     * the SDK view, whose status callback drives success or failure.
     */
    private fun initializeOrboView(clientSKUIds: ArrayList<String>) {
        if (clientSKUIds.isEmpty()) return

        // Any non-empty message makes the progressDialogEvents collector open the fetching dialog.
        // The empty messages sent later close it.
        viewModel.showProgressDialog("Fetching SKUs...")

        val inflater = LayoutInflater.from(this@MakeupCamActivity)
        // Inflate the layout and keep a reference to the binding
        pageRootBinding = FragmentPageRootBinding.inflate(inflater, binding?.fragmentContainer, false)

        orboView = pageRootBinding?.orboView
        // Gives the SDK view this activity's lifecycle before initialisation starts.
        orboView?.setLifecycleOwner(this)
        val initStarted = orboView?.initializeOrboView(this, clientSKUIds) { status, message ->
            try {
                if (status == OrboView.ORBO_VIEW_INITIALIZATION_SUCCESS) {
                    if (!isOrboInitialized) {
                        isOrboInitialized = true
                        // The dialog is dismissed before the success callback, so fragment setup
                        // and product fetches do not run behind the modal dialog.
                        viewModel.showProgressDialog("")
                        sdkInitialCallback.onInitialized()
                    }
                } else if (status == OrboView.ORBO_VIEW_INITIALIZATION_FAILURE) {
                    // The SDK message is used only if it is a String; anything else is logged and
                    // tracked as null.
                    val orboErrorMsg = message as? String
                    reportSkuNotFound(orboErrorMsg)
                    viewModel.showProgressDialog("")
                    AdobeAnalytics.trackTryOnNotSupported(
                        orboErrorMsg,
                        productId,
                        "",
                        viewModel.makeupCamType == MakeupCamType.COMBO_TRY_ON
                    )
                    Toast.makeText(
                        this,
                        mPrefs.getLocalizedString("virtualTryOnNotSupported", R.string.try_on_not_supported),
                        Toast.LENGTH_SHORT
                    ).show()
                    // An unsupported SKU reports the failure, tracks it for analytics, toasts and
                    // closes the screen, so the camera never runs without a shade.
                    finish()
                }
            } catch (e: Exception) {
                // Any exception inside the status callback closes the dialog and the screen, so
                // the user is not left on a blocking dialog.
                viewModel.showProgressDialog("")
                ExceptionLogger.log(e)
                finish()
            }
        }

        // initStarted is null at least when orboView is null, because the safe call skips
        // initialisation. The screen then closes with a retry message.
        if (initStarted == null) {
            Toast.makeText(
                this,
                mPrefs.getLocalizedString("plsTryAgainLater", R.string.try_again_later),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    /**
     * Adds PageRootFragment with the tag "PageRootFragment". The back handling looks the fragment
     * up by that tag, so the two strings must match. The luxe flag travels in its arguments.
     */
    private fun addPageRootFragment() {
        try {
            val fragment = PageRootFragment()
            val bundle = Bundle()
            bundle.putBoolean("isParentLuxe", isProductLuxe)
            fragment.arguments = bundle

            // Nothing is added while binding is null. Exceptions, for example from a commit after
            // state loss, are logged instead of crashing.
            binding?.fragmentContainer?.let { container ->
                supportFragmentManager.beginTransaction()
                    .apply {
                        add(container.id, fragment, "PageRootFragment")
                    }.commit()
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }

    /**
     * Points are credited only for a logged-in user in plain TRY_ON mode. Combo, full try-on and
     * shade finder never credit them here.
     */
    private fun awardTryOnPoints() {
        if (mPrefs.isLoggedIn() &&
            viewModel.makeupCamType == MakeupCamType.TRY_ON
        ) {
            creditGlammPoints.creditPoints(
                platform = Constants.GoodPointsPlatform.VIRTUAL_TRY_ON.value,
                module = Constants.GoodPointsModule.PRODUCTS.value)
        }
    }

    /**
     * Picks the first source present, in this order: SKU, slug, SKU list, then the shop navigation
     * for full try-on. For example, an empty productId and slug with productSkuList ["a","b"]
     * calls getProductsBySku.
     */
    private fun loadProductData() {
        if (hasLoadedProduct) return
        hasLoadedProduct = true

        if (productId.isNotEmpty()) {
            viewModel.getProductBySku(productId)
        } else if (productSlug.isNotEmpty()) {
            viewModel.getProductBySlug(productSlug, displaySiteWide)
        } else if (productSkuList?.isNotEmpty() == true) {
            viewModel.getProductsBySku(productSkuList ?: emptyList())
        } else if (viewModel.makeupCamType == MakeupCamType.FULL_TRY_ON) {
            viewModel.getShopNavigation()
        }
    }

    /**
     * Uses productId when letIfNotBlank yields it, else productSkuList, so the log names whichever
     * SKUs were asked for.
     */
    private fun reportSkuNotFound(error: String?) {
        val targetedSkus = productId.letIfNotBlank { it }
            ?: productSkuList
        val logId = IxdaRoUtility.createException(
            OrboSKUNotFoundException::class.java.name,
            "Orbo SKU not found for product SKU $targetedSkus, message from SDK $error"
        )
        logId?.let {
            IxdaRoUtility.logException(it)
        }
    }

    /**
     * In stock with pre-order details shows only the pre-order button. In stock without pre-order
     * shows the combo or single add button. Out of stock pre-order hands the details to
     * updatePreOrderButtons; out of stock otherwise leaves only Notify Me.
     */
    internal fun updateBottomButtons(isPreOrder: Boolean, preOrderDetails: ProductMetaPreOrderDetailsResponse?, isProductInStock: Boolean) {
        binding?.apply {
            if (isProductInStock) {
                if (isPreOrder) {
                    // In-stock pre-order with null details changes no buttons and keeps whatever
                    // was visible before.
                    preOrderDetails?.let {
                        updatePreOrderButtons(it)
                        btnPreOrderOld.setText(getLocalizedString("preOrderNow", R.string.pre_order_now))
                    }
                } else {
                    if (viewModel.makeupCamType == MakeupCamType.COMBO_TRY_ON) {
                        btnComboAddToBagOld.setText(getLocalizedString("addToBagCombo", R.string.add_combo_to_bag))
                        btnComboAddToBagOld.visibility = View.VISIBLE
                    } else {
                        btnAddToBagOld.setText(getLocalizedString("addToBag", R.string.add_to_bag))
                        btnAddToBagOld.visibility = View.VISIBLE
                    }
                    btnNotifyOld.visibility = View.GONE
                    btnPreOrderOld.visibility = View.GONE
                }
            } else {
                if (isPreOrder) {
                    // preOrderDetails can be null here, and updatePreOrderButtons then shows both
                    // add-to-bag buttons instead of the pre-order one.
                    updatePreOrderButtons(preOrderDetails)
                } else {
                    resetBottomButtons()
                }
            }
        }
    }

    /**
     * Uses productIdText as the name and isMetaFlagSet as the parent flag. With no current product
     * these fall back to an empty name and true.
     */
    fun showNotifyMeDialog() {
        val productName = viewModel.currentProduct().value?.productIdText ?: ""
        val isParent = viewModel.currentProduct().value?.isMetaFlagSet ?: true
        val dialog = NotifyMeDialogFragment.newInstance(productName, isParent, ScreenName.VIRTUAL_MAKEUP.value, false)
        dialog.setListener(this)
        dialog.show(
            supportFragmentManager,
            "NoticeDialogFragment"
        )
    }

    /**
     * Single-product add goes through addMultipleProduct, while the combo button goes through
     * handleProductInteraction. Both pass false.
     */
    private fun setListeners() {
        binding?.let {
            it.btnNotifyOld.setSafeOnClickListener {
                showNotifyMeDialog()
            }
            it.btnAddToBagOld.setSafeOnClickListener {
                viewModel.addMultipleProduct(false)
            }
            it.btnComboAddToBagOld.setSafeOnClickListener {
                viewModel.handleProductInteraction(false)
            }
            it.btnPreOrderOld.setSafeOnClickListener {
                showPreOrderDialog()
            }
        }
    }

    /**
     * Acts only for a pre-order product whose details carry both quantities. For example, used 2
     * of max 3 allows a pre-order, while 3 of 3 opens the out-of-stock dialog.
     */
    fun showPreOrderDialog() {
        viewModel.currentProduct().value?.let { product ->
            product.effectiveMeta?.let { metaResponse ->
                if (metaResponse.isPreOrder == true &&
                    metaResponse.preOrderDetails?.quantityUsed != null &&
                    metaResponse.preOrderDetails?.maxOrderQuantity != null
                ) {
                    val usedQuantityV2 = metaResponse.preOrderDetails?.quantityUsed ?: 0
                    val maxOrderQuantity = metaResponse.preOrderDetails?.maxOrderQuantity ?: 0
                    val canPreorderV2 = usedQuantityV2 < maxOrderQuantity
                    if (canPreorderV2) {
                        // When invite codes apply, a stored code adds the product directly.
                        // Without one, the invite dialog opens, but only if the product has a
                        // productKey.
                        if (metaResponse.preOrderDetails?.allowInviteCode == true) {
                            if (mPrefs.inviteCode != null) {
                                viewModel.addMultipleProduct(false)
                            } else {
                                (product.productKey)?.let {
                                    val preOrderDialog = PreOrderDialogFragment.newInstance(it)
                                    preOrderDialog.show(supportFragmentManager, "PreOrderDialogFragment")
                                }
                            }
                        } else {
                            viewModel.addMultipleProduct(false)
                        }
                    } else {
                        PreOrderOutOfStockDialogFragment.newInstance(mPrefs.isLoggedIn())
                            .show(supportFragmentManager, "PreOrderOutOfStockDialogFragment")
                    }
                }
            }
        }
    }

    /**
     * The free-product path prints the localized "free" text and hides both the savings and
     * discount labels. Otherwise the discount label is recomputed from the Glamm Club price when
     * given, else from the offer price.
     */
    internal fun updatePriceViews(
        offerPrice: Double,
        price: Double,
        isInstantDiscountProduct: Boolean,
        tvGlammPrice: TextView?,
        glammPrice: Double,
        gcPrice: Double?
    ) {
        // The text colour comes from the theme attribute, with a colour resource chosen by the
        // luxe flag.
        val priceColor = resolveThemeColor(
            R.attr.colorOnBackground,
            colorResId = themeHelper().getColorRes(isProductLuxe)
        )

        binding?.let { binding ->
            when {
                isFreeProduct -> {
                    val freePrice = getLocalizedString("free", R.string.free)
                    IxdaRoUtility.setPriceText(offerPrice, price, binding.tvProductMRPOld,
                        binding.tvProductOfferedPriceOld, priceColor, true,
                        freePrice, tvGlammPrice, glammPrice)
                    binding.tvPriceSaving.visibility = View.GONE
                    binding.tvInstantDiscountOffPercentageOld.visibility = View.GONE
                }
                else -> {
                    IxdaRoUtility.setPriceText(offerPrice, price, binding.tvProductMRPOld,
                        binding.tvProductOfferedPriceOld, priceColor,
                        tvGlammPrice = tvGlammPrice, tvGlammPriceValue = glammPrice)
                    // A discount price equal to the MRP hides the percentage. For example, 450
                    // against 500 shows it as computed by setDiscountPercentageText from the
                    // integer parts.
                    if ((gcPrice ?: offerPrice) == price) {
                        binding.tvInstantDiscountOffPercentageOld.visibility = View.GONE
                    } else {
                        binding.tvInstantDiscountOffPercentageOld.visibility = View.VISIBLE
                        binding.tvInstantDiscountOffPercentageOld.setDiscountPercentageText((gcPrice
                            ?: offerPrice).toInt(), price.toInt(), mPrefs)
                    }
                    // This branch runs last and sets the label's final visibility from
                    // isInstantDiscountProduct.
                    if (isInstantDiscountProduct) {
                        binding.tvInstantDiscountOffPercentageOld.visibility = View.VISIBLE
                        binding.tvInstantDiscountOffPercentageOld.setDiscountPercentageText((gcPrice
                            ?: offerPrice).toInt(), price.toInt(), mPrefs)
                    } else {
                        binding.tvInstantDiscountOffPercentageOld.visibility = View.GONE
                    }
                    binding.tvPriceSaving.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Leaves only the Notify Me button showing. Each check changes visibility only when it differs
     * from the target.
     */
    private fun resetBottomButtons() {
        binding?.let { binding ->
            if (binding.btnNotifyOld.visibility == View.GONE) {
                binding.btnNotifyOld.visibility = View.VISIBLE
            }
            if (binding.btnAddToBagOld.visibility == View.VISIBLE) {
                binding.btnAddToBagOld.visibility = View.GONE
            }
            if (binding.btnComboAddToBagOld.visibility == View.VISIBLE) {
                binding.btnComboAddToBagOld.visibility = View.GONE
            }
            if (binding.btnPreOrderOld.visibility == View.VISIBLE) {
                binding.btnPreOrderOld.visibility = View.GONE
            }
        }
    }

    /**
     * Each collector runs only while the activity is at least STARTED, and collectLatest cancels
     * unfinished handling when a newer value arrives. View updates from the view model therefore
     * pause in the background and resume with the latest state.
     */
    private fun setObservers() {
        lifecycleScope.launchWhenStarted {
            viewModel.progressDialogEvents.collectLatest { message ->
                if (message.isNullOrEmpty()) {
                    customDialog?.dismiss()
                } else {
                    showFetchingDialog()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // Only non-empty toast messages are shown; null or empty ones are dropped.
            viewModel.toastEvents.map { it.message }.collectLatest { error ->
                if (error?.isNotEmpty() == true) {
                    Toast.makeText(
                        this@MakeupCamActivity,
                        error,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.glammClubPricing().collectLatest { pricingData ->
                updateGlammClubView(pricingData, mPrefs)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.titleStateFlow.collectLatest(TitleObserver(this@MakeupCamActivity))
        }

        lifecycleScope.launchWhenStarted {
            viewModel.bottomBarVisible().collectLatest { isVisible ->
                binding?.priceLayout?.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launchWhenStarted {
            // A null product is skipped, so the bottom buttons keep their last state until a
            // product arrives.
            viewModel.currentProduct().collectLatest { response ->
                if (response == null) {
                    return@collectLatest
                }
                val isPreOrder = response.effectiveMeta?.isPreOrder ?: false
                updateBottomButtons(isPreOrder, response.effectiveMeta?.preOrderDetails, response.getIsInStock())
            }
        }

        lifecycleScope.launchWhenStarted {
            // Switching between photo and camera flows redraws the options menu.
            viewModel.imageFlowActive().collectLatest {
                invalidateOptionsMenu()
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.productResponseStateFlow.collectLatest(ResponseObserver(this@MakeupCamActivity))
        }

        lifecycleScope.launchWhenStarted {
            viewModel.selectedProductStateFlow.collectLatest { ProductPriceUpdater(this@MakeupCamActivity)(it) }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.menuUpdateEvents.collectLatest(MenuObserver(this@MakeupCamActivity))
        }

        lifecycleScope.launchWhenStarted {
            viewModel.downloadEvents.filterNotNull().collectLatest { uri ->
                UriHandler(this@MakeupCamActivity)(uri)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.cartEvents.filterNotNull().collectLatest(BagObserver(this@MakeupCamActivity))
        }

        lifecycleScope.launchWhenStarted {
            // An empty try-on list leaves the price bar as it is; any products cause a fresh
            // total.
            viewModel.tryOnProductsStateFlow.collectLatest { productList ->
                if (productList.isNotEmpty()) {
                    setPriceLayout()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.fetchProductsByTagFlow.collectLatest(ProductsObserver(this@MakeupCamActivity))
        }

        lifecycleScope.launchWhenStarted {
            viewModel.productMapFlow.collectLatest(PriceLayoutObserver(this@MakeupCamActivity))
        }

        lifecycleScope.launchWhenStarted {
            // Each emission replaces the SKU list and runs the camera-permission check. If
            // permission is already held, this starts the SDK view.
            viewModel.orboSkus().collectLatest { skus ->
                clientSkuIds.clear()
                clientSkuIds.addAll(skus)
                checkCameraPermission()
            }
        }

        lifecycleScope.launchWhenStarted {
            // A free gift opens the gift sheet set to go to the bag afterwards; otherwise the bag
            // opens directly.
            viewModel.addToBagResult().collectLatest { hasFreeGift ->
                if (hasFreeGift) {
                    openFreeGiftSheet(true)
                } else {
                    openBag()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.shadeFinderGuideStateFlow.collectLatest { shadeFinderGuideEnum ->
                setToolbarStyle(
                    shadeFinderGuideEnum == ShadeFinderGuideEnum.STEP_TWO ||
                        shadeFinderGuideEnum == ShadeFinderGuideEnum.STEP_THREE
                )
                when (shadeFinderGuideEnum) {
                    ShadeFinderGuideEnum.STEP_ONE -> {
                        setShowOptions(true)
                        setShowWishlistOption(true)
                        setShowSearchOption(true)
                        supportActionBar?.setDisplayUseLogoEnabled(false)
                        supportActionBar?.setDisplayShowHomeEnabled(true)
                    }

                    ShadeFinderGuideEnum.STEP_TWO -> {
                        setShowOptions(false)
                        setShowWishlistOption(false)
                        setShowSearchOption(false)
                        supportActionBar?.setDisplayUseLogoEnabled(false)
                        supportActionBar?.setDisplayShowHomeEnabled(true)
                    }

                    else -> { }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // Any try-on guide step other than STEP_ZERO switches the toolbar to the dark style.
            viewModel.tryOnGuideStateFlow.collectLatest { tryOnGuide ->
                setToolbarStyle(tryOnGuide != TryOnGuideEnum.STEP_ZERO)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.orderCompleteEvents.filterNotNull().collectLatest(FreeGiftObserver(this@MakeupCamActivity))
        }

        lifecycleScope.launchWhenStarted {
            // The single add-to-bag button stays disabled until the view model reports the try-on
            // ready.
            viewModel.tryOnReady().collectLatest { isReady ->
                binding?.btnAddToBagOld?.isEnabled = isReady
            }
        }
    }

    /**
     * Totals are built only from entries marked selected. The combo button is enabled only when at
     * least one entry is selected.
     */
    internal fun setPriceLayout() {
        // The totals are summed on Main, where the map changes, so the sums reach the views in order (summed on IO, an
        // earlier sum could land after a later one: a combo's first shade alone after both).
        lifecycleScope.launch {
            val productMap = viewModel.productMap
            // Number of products currently selected for the try-on
            val selectedCount = productMap.filter { it.value.isSelected }.size
            var offerPriceTotal = 0.0
            var mrpTotal = 0.0
            // Iterates over a copy of the keys, so a change to the map during the loop does not
            // break the iteration.
            productMap.keys.toList().forEach { key ->
                val product = productMap[key]
                if (product != null && product.isSelected) {
                    // Each price is truncated to a whole number before it is added. For example,
                    // selected offers of 299.5 and 150 total 449.0.
                    offerPriceTotal += productMap[key]?.offerPrice?.toInt() ?: 0
                    mrpTotal += productMap[key]?.price?.toInt() ?: 0
                }
            }
            withContext(Dispatchers.Main) {
                binding?.let { binding ->
                    binding.tvProductOfferedPriceOld.text = IxdaRoUtility.formatPrice(offerPriceTotal)
                    binding.tvProductMRPOld.text = IxdaRoUtility.formatPrice(mrpTotal)
                    binding.btnComboAddToBagOld.isEnabled = selectedCount > 0
                }
            }
        }
    }

    /** The SKUs the camera was opened on (the shade finder's shades, nearest first). */
    internal fun productSkus(): List<String> = productSkuList.orEmpty()

    /**
     * Lays the shade on the face through the try-on view and makes it the one product tried on: the only
     * selected entry of the product map (what the bag button adds) and the selected product (the price bar).
     */
    internal fun tryShade(product: Product) {
        // A product without a SKU leaves the face unchanged, but it still becomes the selected
        // product below.
        product.sku?.let { orboView?.applySku(it) }
        // Clearing every selection first keeps this shade as the only selected entry, so the bag
        // and the total cover one product.
        viewModel.productMap.values.forEach { it.isSelected = false }
        product.isSelected = true
        // Keyed by productKey, else by SKU, else by an empty string. A shade already in the map
        // under its key is replaced instead of duplicated.
        viewModel.productMap[product.productKey ?: product.sku.orEmpty()] = product
        viewModel.selectedProduct = product
        viewModel.setSelectedProductState(product)
        // the price bar sums the products tried on again (as a combo's pick does)
        lifecycleScope.launch { viewModel.emitProductMapUpdate() }
    }

    /**
     * Shows or hides the whole price bar, the same view the bottomBarVisible collector drives.
     */
    internal fun setCameraControlsVisible(visible: Boolean) {
        binding?.priceLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Called when the Glamm Club logo is shown. It makes the bar taller and shrinks the price
     * texts so the logo fits beside them.
     */
    private fun adjustPriceLayout() {
        binding?.apply {
            val params1 = priceLayout.layoutParams
            params1.height = resources.getDimension(R.dimen._55sdp).toInt()
            priceLayout.layoutParams = params1
            val params = priceDetailsLayout.layoutParams as? LinearLayout.LayoutParams
            params?.setMargins(resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._5sdp).toInt(), 0, resources.getDimension(R.dimen._3sdp).toInt())
            tvProductOfferedPriceOld.setPadding(0, 0, resources.getDimension(R.dimen._3sdp).toInt(), 0)
            tvProductOfferedPriceOld.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._15_g3_ssp))
            tvProductMRPOld.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._10_g3_ssp))
        }
    }

    /**
     * Opens the gift sheet only when the selected product, the product response, its discount map,
     * the entry for the product's key and a free-product list are all present; if any is missing
     * nothing happens. The title falls back to "Free Gift!" when the CMS gives none.
     */
    internal fun openFreeGiftSheet(shouldNavigateToCart: Boolean) {
        viewModel.selectedProduct?.let { freeProduct ->
            viewModel.productResponse?.let { virtualKit ->
                virtualKit.discountDetails?.let { specialDiscounts ->
                    specialDiscounts[freeProduct.productKey]?.discountValue?.freeProducts?.let { freeProducts ->
                        freeProducts.freeProductList?.let { freeProductList ->
                            val freeProductType = toFreeProductType(freeProducts.automateFreeProduct)
                            val title = specialDiscounts[freeProduct.productKey]?.cmsDiscountDetails?.firstOrNull()?.content?.title ?: "Free Gift!"
                            val sheet = FreeGiftBottomSheet.newInstance(productId = freeProductList,
                                productKey = freeProduct.productKey, freeProductType = freeProductType,
                                title = title, shouldNavigateToCart = shouldNavigateToCart)
                            sheet.setInteractor(this)
                            sheet.show(supportFragmentManager, "FreeGiftBottomSheet")
                        }
                    }
                }
            }
        }
    }

    /**
     * The menu is refreshed first so the bag count reflects any addition. An error shows its
     * parsed server message when one parses. A success with a cart shows a confirmation. Either
     * way the bag opens if the sheet asked for it.
     */
    override fun onFreeGiftSheetClosed(
        freeProduct: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        viewModel.updateMenu()
        if (error != null) {
            NetworkUtil.parseError(error)?.let { serverError ->
                viewModel.showToast(serverError.errorMessage ?: "")
            }
            if (shouldNavigateToNextScreen) {
                openBag()
            }
        } else {
            if (cart != null) {
                viewModel.showToast("Product along with Free Product Added to Bag")
            }
            if (shouldNavigateToNextScreen) {
                openBag()
            }
        }
    }

    override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
        showSnackbar(getLocalizedString("notifyByEmail", R.string.notify_by_email))
    }

    override fun onSkipRequested() {}

    override fun onCancelled(dialog: BaseDialogFragment) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 999 matches the gallery pick in openGalleryPicker; other codes are ignored
        // here.
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                val imageUri = data?.data
                if (imageUri == null) {
                    viewModel.showToast("No valid photo path.")
                    Logger.d("No valid photo path.")
                    return
                }
                try {
                    // The photo flow is marked active only after startImageFlow returns, so a
                    // failed decode leaves back handling on the live camera.
                    orboView?.startImageFlow(imageUri)
                    viewModel.setImageFlowActive(true)
                } catch (e: Exception) {
                    viewModel.showToast("Decode photo failed.")
                    Logger.e(e, "Decode photo failed.")
                }
            } else {
                viewModel.showToast("Pick photo failed.")
                Logger.d("Pick photo failed.")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_gallery -> {
                openGalleryPicker()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Needs a product response with at least one product. The share category is the child and
     * sub-child names joined by "-".
     */
    internal fun openDownloadedImage(uri: Uri) {
        viewModel.productResponse?.let {
            it.products?.firstOrNull()?.let { product ->
                val price = CheckoutCartProductsModel.getProductPrice(it)
                val category = it.getCategoryName(CategoryType.CHILD) + "-" + it.getCategoryName(CategoryType.SUBCHILD)
                val shareData = ShareData(
                    category, price, ANALYTICS.TRYON_FLOW, "", "", "", "")

                startActivityForResult(
                    DownloadedImageFullScreenActivity.createIntent(
                        this, uri, product.getShortUrl(), product.nameFromCms, shareData),
                    RESULT_OK)
            }
        }
    }

    private fun openGalleryPicker() {
        // Full try-on and the other modes are tracked through different analytics calls before the
        // picker opens.
        if (viewModel.makeupCamType == MakeupCamType.FULL_TRY_ON) AdobeAnalytics.trackFullTryOnGalleryClick() else
            AdobeAnalytics.trackTryOnGalleryClick("", viewModel.makeupCamType == MakeupCamType.COMBO_TRY_ON)
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, 999)
    }

    /**
     * Re-attaches the bag icon's click handler each time the menu is prepared, which happens after
     * invalidateOptionsMenu, so the handler survives a menu rebuild.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        bagIconView()?.setOnClickListener {
            AdobeAnalytics.trackTryOnBagClick("", viewModel.makeupCamType == MakeupCamType.COMBO_TRY_ON)
            openBag()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    internal fun openBag() {
        startActivityForResult(DrawerActivity.newIntent(this, 33, false, false), RESULT_OK)
    }

    /**
     * Request code 102 must match the check in onRequestPermissionsResult. This path covers the
     * modes fed by orboSkus; full try-on asks through permissionLauncher instead.
     */
    internal fun checkCameraPermission() {
        // Check if the permission is granted
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request the permission
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                102
            )
        } else {
            // Permission already granted, start camera flow
            initializeOrboView(clientSkuIds)
        }
    }

    /**
     * A denial here only shows a toast and keeps the screen open. The full try-on launcher instead
     * closes the screen on denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 102) {
            try {
                // Check if permission was granted
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Camera permission granted, start camera flow
                    initializeOrboView(clientSkuIds)
                } else {
                    // Permission denied, show message
                    Toast.makeText(
                        this,
                        "Camera permission is required to use the camera.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }
        }
    }

    /**
     * Returning from another screen refreshes the menu, so the bag count is current after visiting
     * the bag.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.updateMenu()
    }

    /**
     * Builds a new non-cancelable dialog with a transparent window on each call and stores it in
     * customDialog, which the progress collector later dismisses.
     */
    internal fun showFetchingDialog() {
        customDialog = Dialog(this).apply {
            setCancelable(false)

            // Inflate the custom layout
            val dialogView: View =
                LayoutInflater.from(this@MakeupCamActivity).inflate(R.layout.dialog_custom_message, null)
            setContentView(dialogView)

            // Optionally customize window properties
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Access and modify views in the custom layout
        customDialog?.apply {
            val messageTextView = findViewById<TextView>(R.id.tvMessageAlert)
            messageTextView?.apply {
                text = getLocalizedString("fetchingSKUs", R.string.fetching_skus)
                setTextColor(Color.BLACK)
            }
        }

        // Show the dialog
        customDialog?.apply {
            setCancelable(false)
            show()
        }
    }

    /**
     * Non-null details show only the pre-order button. Null details hide Notify Me and pre-order
     * and show both add-to-bag buttons.
     */
    private fun updatePreOrderButtons(productPreOrder: ProductMetaPreOrderDetailsResponse?) {
        binding?.let { binding ->
            productPreOrder?.let {
                if (binding.btnNotifyOld.visibility == View.VISIBLE) {
                    binding.btnNotifyOld.visibility = View.GONE
                }
                if (binding.btnAddToBagOld.visibility == View.VISIBLE) {
                    binding.btnAddToBagOld.visibility = View.GONE
                }
                if (binding.btnComboAddToBagOld.visibility == View.VISIBLE) {
                    binding.btnComboAddToBagOld.visibility = View.GONE
                }
                if (binding.btnPreOrderOld.visibility == View.GONE) {
                    binding.btnPreOrderOld.visibility = View.VISIBLE
                }
            } ?: run {
                if (binding.btnNotifyOld.visibility == View.VISIBLE) {
                    binding.btnNotifyOld.visibility = View.GONE
                }
                if (binding.btnAddToBagOld.visibility == View.GONE) {
                    binding.btnAddToBagOld.visibility = View.VISIBLE
                }
                if (binding.btnComboAddToBagOld.visibility == View.GONE) {
                    binding.btnComboAddToBagOld.visibility = View.VISIBLE
                }
                if (binding.btnPreOrderOld.visibility == View.VISIBLE) {
                    binding.btnPreOrderOld.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The dark style uses a white back icon and title over a translucent black bar and status bar;
     * the light style uses black text on white. The navigation click handler is set again on every
     * call.
     */
    internal fun setToolbarStyle(isBlackColor: Boolean) {
        toolbar?.apply {
            if (isBlackColor) {
                // Set toolbar background color, navigation icon, and title color to the specified colors
                setNavigationIcon(R.drawable.ic_back_white)
                setTitleTextColor(ContextCompat.getColor(this@MakeupCamActivity, R.color.white))
                setBackgroundColor(ContextCompat.getColor(this@MakeupCamActivity, R.color.black_50))
                window.statusBarColor = ContextCompat.getColor(this@MakeupCamActivity, R.color.black_50)
            } else {
                // Set toolbar background color, navigation icon, and title color to the specified colors
                setNavigationIcon(R.drawable.nav_back_icon)
                setTitleTextColor(ContextCompat.getColor(this@MakeupCamActivity, R.color.black))
                setBackgroundColor(ContextCompat.getColor(this@MakeupCamActivity, R.color.white))
                window.statusBarColor = ContextCompat.getColor(this@MakeupCamActivity, R.color.white)
            }
            setNavigationOnClickListener { onToolbarBackClicked() }
        }
    }

    /**
     * With the feature flag off, the logo becomes INVISIBLE and keeps its space. With missing data
     * or GC pricing not shown, the view is left unchanged.
     */
    internal fun updateGlammClubView(gcPricingData: GlammClubPricingData?, mPrefs: SharedPreferencesManager) {
        // Validate flags or data
        if (!FirebaseFlags.isGlammClubEnabled()) {
            binding?.ivGlammClub?.visibility = View.INVISIBLE
            return
        }
        // If GC data is present and GC pricing is enabled
        if (gcPricingData != null && gcPricingData.isShowGCPricing) {
            // Update the view with GC pricing
            binding?.ivGlammClub?.apply {
                visibility = View.VISIBLE
                // Loads the logo into the icon, then resizes the price bar to fit it.
                imageLoaderGlide.loadImage(
                    gcPricingData.logo,
                    this
                )
                adjustPriceLayout()
            }
        }
    }

    companion object {
        const val MAKEUP_CAM_KEY_TYPE = "type"
        private const val PRODUCT_SKUS_EXTRA = "productSkus"

        /**
         * Defaults to SHADE_FINDER with no SKUs. The SKU list is stored as an ArrayList so
         * onCreate can read it with getStringArrayListExtra. The luxe flag is true only when mode
         * equals luxeMode().
         */
        fun createIntent(
            context: Context,
            type: MakeupCamType = MakeupCamType.SHADE_FINDER,
            productSkus: List<String> = emptyList(),
            mode: String? = null
        ): Intent {
            val intent = Intent(context, MakeupCamActivity::class.java).apply {
                putExtra(getTypeKey(), type)
                putExtra(PRODUCT_SKUS_EXTRA, ArrayList(productSkus))
                putExtra("isProductLuxe", mode == luxeMode())
            }
            return intent
        }

        /**
         * Returns the same key onCreate reads the type from.
         */
        fun getTypeKey() = MAKEUP_CAM_KEY_TYPE
    }

    /**
     * A single callback invoked when the SDK view first reports a successful initialisation.
     */
    interface SdkInitialCallback {
        fun onInitialized()
    }
}
