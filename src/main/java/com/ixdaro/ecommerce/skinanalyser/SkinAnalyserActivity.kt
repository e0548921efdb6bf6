/*
 * Hosts the skin analyser and shade finder screens in one fragment container, and picks the flow
 * from the type passed in the launch intent. onCreate stores that type in the view model, starts
 * collectors on the view model's flows, and shows the first fragment; after that, the view model's
 * flows drive the fragment swaps, toolbar title, menu state and app bar visibility. For the shade
 * finder, a granted camera permission starts SDK initialisation, and the SDK's foundation view
 * then hands its chosen SKUs to the makeup camera screen. The resumable flag is cleared while the
 * foundation view is open, and any resume while it is false finishes the activity.
 */
package com.ixdaro.ecommerce.skinanalyser

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.common.utility.visibleIf
import com.ixdaro.ecommerce.databinding.ActivitySkinAnalyserBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import com.ixdaro.ecommerce.virtualmakeup.renvivel.OrboInitializationException
import kotlinx.coroutines.flow.collectLatest
import sdk.orbo.orbobeauty.makeup.OrboSdk

class SkinAnalyserActivity : BaseActivityViewModel() {

    companion object {
        private const val EXTRA_TYPE = "type"

        /**
         * Builds the launch intent and stores the type as a serializable extra; onCreate reads it
         * back with getSerializableExtra and casts it, so the extra must hold a RenviVelType.
         */
        fun createIntent(
            context: Context,
            type: RenviVelType = RenviVelType.SKIN_ANALYZER
        ): Intent {
            return Intent().apply {
                putExtra(EXTRA_TYPE, type)
            }.setClass(context, SkinAnalyserActivity::class.java)
        }
    }

    /**
     * Set to true in onCreate and after a 420 result, and set to false just before the foundation
     * view opens; onResume checks it.
     */
    private var resumable = false
    lateinit var skinAnalyserBinding: ActivitySkinAnalyserBinding

    private val viewModel: SkinAnalyserViewModel by viewModels {
        viewModelFactory
    }

    // Set to true on resume; triggers the Orbo foundation view once the SDK is ready
    private val busyState = MutableLiveData(false)

    /**
     * When handleBackPress returns false, the callback disables itself around performBackPress so
     * that this callback does not handle the same press again, then re-enables itself for later
     * presses.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!handleBackPress()) {
                isEnabled = false
                performBackPress()
                isEnabled = true
            }
        }
    }

    lateinit var toolbar: Toolbar

    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires; the result goes to onCameraPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onCameraPermissionResult(granted)
        }

    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFlowResult(result)
        }


    override fun provideBaseViewModel(): BaseViewModel {
        return viewModel
    }

    enum class SkinAnalyzerSlugs(private val slug: String) {
        SLUG_PRIMARY("app-skin-analyzer-primary")
    }

    enum class SkinAnalyserActions(private val action: String) {
        FACE_SCAN("face_scan")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first access to viewModel below, because the viewModels delegate
        // reads viewModelFactory on that first access.
        App.appComponent().inject(this)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        resumable = true
        skinAnalyserBinding = DataBindingUtil.setContentView(this, R.layout.activity_skin_analyser)
        toolbar = skinAnalyserBinding.layoutToolbar.toolbar
        // Falls back to SKIN_ANALYZER when the intent carries no type.
        viewModel.setRenviVelType(
            if (intent.hasExtra(EXTRA_TYPE)) {
                intent.getSerializableExtra(EXTRA_TYPE) as RenviVelType
            } else {
                RenviVelType.SKIN_ANALYZER
            }
        )
        // Collectors are registered before the first fragment is shown, so early view model events
        // are not missed once the activity starts.
        setObservers()
        setSupportActionBar(toolbar)
        setupToolbar()
        // Runs only on first creation; after recreation the fragment manager restores the back
        // stack itself, and adding the first fragment again would duplicate it.
        if (savedInstanceState == null) {
            showInitialFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // cartMenuView may be null, and then no listener is set; the listener is attached again
        // each time the menu is prepared.
        cartMenuView()?.apply {
            setOnClickListener {
                onCartMenuClick(it)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Finishes when returning from the foundation view without a result that set resumable
        // back to true; otherwise posts true to busyState, which re-triggers the foundation view
        // if the shade finder observer is attached.
        if (!resumable) {
            finish()
        } else {
            busyState.postValue(true)
        }
    }

    fun initializeViews() {
    }

    private fun setupToolbar() {
        val sAppBar = toolbar
        sAppBar.setNavigationIcon(R.drawable.nav_back_icon)
        sAppBar.setNavigationOnClickListener { onToolbarNavigationClick(it) }
    }

    private fun onToolbarNavigationClick(view: View) {
        onToolbarBackPressed()
    }

    private fun onCartMenuClick(view: View) {
        openCartScreen()
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            startFlowForType()
        } else {
            Toast.makeText(
                this,
                getLocalizedString("requiredCamPermission", R.string.required_camera_permission),
                Toast.LENGTH_SHORT
            ).show()
            // A denied permission leaves the user on the current fragment, except for shade finder
            // users who have already seen the instructions; for them, showInitialFragment added no
            // fragment, so the activity closes.
            if (viewModel.getRenviVelType() == RenviVelType.SHADE_FINDER &&
                mPrefs.hasSeenShadeFinderInstructions()
            ) {
                finish()
            }
        }
    }

    private fun onFlowResult(result: ActivityResult) {
        // Activity results arrive before onResume. A 420 re-arms resumable and sets the CAMERA
        // flow, which the flow collector turns into a new permission check. A 69 finishes. Any
        // other code leaves resumable false, so the following onResume finishes the activity.
        when(result.resultCode) {
            420 -> {
                resumable = true
                viewModel.setAnalyserFlow(AnalyserFlow.CAMERA)
            }

            69 -> {
                finish()
            }
        }
    }

    private fun onFoundationViewResult(code: Int, data: Any) {
        // On success, data is treated as an ArrayList of nullable SKUs with the nulls dropped, for
        // example [a, null, b] becomes [a, b]; any other code closes the activity.
        if (code == OrboSdk.ORBO_SUCCESS) {
            @Suppress("UNCHECKED_CAST")
            val skus = (data as ArrayList<String?>).toTypedArray().filterNotNull()
            launchMakeupCam(skus)
        } else {
            finish()
        }
    }

    private fun setObservers() {
        // Each collector suspends while the activity is below STARTED, and collectLatest cancels
        // the handling of an older value when a newer one arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.toolbarTitle().collectLatest {
                // Uses the support action bar when one is set, and otherwise writes the title
                // straight onto the toolbar.
                supportActionBar?.run {
                    setTitle(it)
                } ?: run {
                    toolbar.title = it
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            // While loading, the cart and search options are also hidden; the false branch only
            // toggles the menu back.
            viewModel.toolbarMenuState().collectLatest { isLoading ->
                if (isLoading) {
                    toggleToolbarMenu(true)
                    showCartIcon(false)
                    setShowSearchOption(false)
                } else {
                    toggleToolbarMenu(false)
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            // Null flow values are ignored; TUTORIAL shows the instructions, and every other flow
            // value goes through the camera permission check.
            viewModel.analyserFlowEvent().collectLatest { analyserFlow ->
                analyserFlow?.let {
                    when(it) {
                        AnalyserFlow.TUTORIAL -> {
                            replaceFragment(
                                ShadeFinderInstructionsFragment.newInstance()
                            )
                        }
                        else -> {
                            checkCameraPermission(resume = true)
                        }
                    }
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.skinAnalyserResponse().collectLatest {

            }
        }
        lifecycleScope.launchWhenStarted {
            // A non-null map switches to recommendations: it marks them as showing, changes the
            // action button text, replaces the content with a widget fragment built from the map
            // as skinProblems, and records analytics. handleBackPress clears the showing flag when
            // this fragment is left.
            viewModel.recommendationParams().collectLatest { hashMap ->
                hashMap?.let {
                    viewModel.setShowingRecommendations(true)
                    viewModel.setActionButtonText(
                        getLocalizedString(
                            "showProducts",
                            R.string.skin_analyser_show_products
                        )
                    )
                    trackScreenView()
                    val widgetSlug =
                        appConfig().getWidgetSlug("wgSkinAnalyser")
                    val backgroundColor = getColorFromAttr(
                        R.attr.paleGreyColor,
                        overrideFontColor = themeManager().fontColorOverride()
                    )
                    val titleSize = resources.getDimension(R.dimen._22sdp).toInt()
                    val adobeEventItem = AdobeEventData(adobeKey = "SKIN_ANALYSER")
                    val titleTopMargin = resources.getDimension(R.dimen._4sdp).toInt()
                    val newWidgetFragmentParams =
                        NewWidgetFragmentParams(
                            widgetSlug,
                            skinProblems = hashMap,
                            titleSize = titleSize,
                            backgroundColor = backgroundColor,
                            showTitle = false,
                            showViewAll = false,
                            adobeEventData = adobeEventItem,
                            titleTopMargin = titleTopMargin
                        )
                    replaceFragment(NewWidgetFragment.newInstance(newWidgetFragmentParams))
                    AdobeAnalytics.trackSkinAnalyserWidget(widgetSlug)
                    viewModel.trackPageLoad("Skin Analyser Recommendation Page")
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.appBarVisibility().collectLatest { show ->
                skinAnalyserBinding.layoutToolbar.appBarLayout.visibleIf(show)
            }
        }
    }

    private fun showInitialFragment() {
        // The shade finder skips straight to the permission check once the instructions have been
        // seen; every other type starts on SkinAnalyserFragment.
        if (viewModel.getRenviVelType() == RenviVelType.SHADE_FINDER) {
            if (mPrefs.hasSeenShadeFinderInstructions()) {
                checkCameraPermission(resume = false)
            } else {
                replaceFragment(ShadeFinderInstructionsFragment())
            }
        } else {
            replaceFragment(SkinAnalyserFragment())
        }
    }

    /**
     * Every fragment, including the first, is added to the back stack, so a count of one means the
     * first screen is showing; handleBackPress relies on this.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(skinAnalyserBinding.fragmentContainer.id, fragment, fragment.tag)
            .addToBackStack(null)
            .commit()
    }

    private fun doNothing() {}

    /**
     * Only the shade finder type starts anything after permission is granted; other types stay on
     * their current fragment.
     */
    private fun startFlowForType() {
        when(viewModel.getRenviVelType()) {
            RenviVelType.SHADE_FINDER -> {
                startShadeFinder()
            }
            else -> doNothing()
        }

    }

    private fun startShadeFinder() {
        // On success, busyState is observed for the activity's lifecycle; LiveData delivers the
        // value posted by onResume, so the foundation view opens once the activity is started. On
        // failure, the error is logged, a toast is shown and the activity closes.
        initOrboSdk({
            busyState.observe(this, { foundationViewRequest ->
                if (foundationViewRequest) {
                    requestFoundationView()
                }
            })
        }, { exception ->
            IxdaRoUtility.createException(
                OrboInitializationException::class.java.name,
                "Orbo SDK initialization failed in skin analyser activity with error - $exception"
            )?.let {
                IxdaRoUtility.logException(it)
            }
            Toast.makeText(this@SkinAnalyserActivity, mPrefs.getLocalizedString("plsTryAgainLater", R.string.try_again_later), Toast.LENGTH_SHORT).show()
            this@SkinAnalyserActivity.finish()
        })
    }

    private fun requestFoundationView() {
        // The first fragment in the manager decides the analytics source label; any other
        // fragment, no fragment, or an exception gives "Bottom Sheet".
        var source = ""
        try {
            val backStackRecord =
                supportFragmentManager.fragments
            source = when(backStackRecord.firstOrNull()) {
                is ShadeFinderInstructionsFragment -> {
                    "Instruction Page"
                }
                else -> {
                    "Bottom Sheet"
                }
            }
        } catch (e: Exception) {
            source = "Bottom Sheet"
        }
        AdobeAnalytics.trackShadeFinderClick(source = source)
        // When getInstance returns null, nothing opens and resumable keeps its value.
        OrboSdk.getInstance()?.run {
            resumable = false
            callFoundationSFView(this@SkinAnalyserActivity, this@SkinAnalyserActivity::onFoundationViewResult)
        }
    }

    private fun checkCameraPermission(resume: Boolean) {
        // With the permission already granted, the flow starts at once; otherwise the launcher
        // asks, and its callback decides.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startFlowForType()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun launchMakeupCam(skus: List<String>) {
        // Launched through activityLauncher, so the camera's result code comes back to
        // onFlowResult.
        activityLauncher.launch(
            MakeupCamActivity.createIntent(this, productSkus = skus)
        )
    }

    private fun trackScreenView() {
        App.setScreenName("Skin Analyser")
        App.setPageName("Skin AnalyserRecommended Product Page")
    }

    private fun openCartScreen() {
        startActivityForResult(ContainerActivity.createFragmentIntent(this, CartFragment::class.java.name), -1)
    }

    private fun handleBackPress(): Boolean {
        // Returns true only when it has finished the activity. Otherwise it resets state for the
        // fragment being left and returns false so the back press pops it. For example, with the
        // stack [SkinAnalyserFragment, NewWidgetFragment] the count is 2, the recommendations flag
        // is cleared, and the press returns to the analyser.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
            return true
        } else {
            when (currentFragment()) {
                is NewWidgetFragment -> {
                    viewModel.setShowingRecommendations(false)
                }
                is SkinAnalyserResultFragment -> {
                    BitmapHolder.clear()
                }
                else -> {}
            }
        }
        return false
    }
}
