/*
 * Hosts the bounty screens in one fragment container. It picks the opening screen from stored user
 * preferences, then swaps screens whenever a view-model flow emits. onCreate injects dependencies,
 * registers the back callback, inflates the layout and toolbar, and starts the observers before it
 * adds the first fragment. Login goes through AuthenticationActivity via an activity-result
 * launcher; the result either repeats the home-or-login choice or closes the activity. Each back
 * press first goes through handleBackNavigation, which restores the dark toolbar for some screens
 * before default handling runs.
 */
package com.ixdaro.ecommerce.common.bounty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.BuildConfig
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.databinding.ActivityBountyBinding
import kotlinx.coroutines.flow.collectLatest

class BountyActivity : BaseActivityViewModel() {

    private var binding: ActivityBountyBinding? = null

    private val viewModel: BountyViewModel by viewModels { viewModelFactory }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Fall back to the default back handling when the current screen does not consume the event
            if(handleBackNavigation().not()){
                // handleBackNavigation always returns false, so this branch runs on every press.
                // Disabling the callback around performBackPress keeps this callback from catching
                // the same press again, and re-enabling it keeps it active for the next press.
                isEnabled = false
                performBackPress()
                isEnabled = true
            }

        }
    }

    /**
     * The launcher is registered as a property initializer, so it exists before the activity
     * starts, as the Activity Result API requires.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onLoginResult
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before anything reads userPreferences or viewModelFactory. The lazy
        // viewModel is first touched in setObservers.
        App.appComponent().inject(this)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bounty)
        setupToolbar(binding?.toolbarLayout)
        this.initBase()
        setToolbarStyle(true)
        // launchWhenStarted suspends collection while the activity is below STARTED, so fragment
        // transactions from these flows are not run while the activity is stopped.
        setObservers()
        // The home-or-login path runs only when both flags are false. If either flag is true, the
        // about screen is added without a back-stack entry.
        if(userPreferences.isAboutSeen().not() && userPreferences.isOnboardingShown().not()){
            showHomeOrLogin()
        } else {
            addFragment(BountyAboutFragment.newInstance(), BountyAboutFragment::class.java.name)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        val actionMenuItem = menu.findItem(R.id.action_bounty)

        actionMenuItem.run {
            // A hidden item is left untouched, and the method still returns true, so the menu is
            // shown.
            if (!isVisible) return@run

            title = getLocalizedString("bountyGoodPointTitle", R.string.bounty_good_point_title)
            setActionView(R.layout.menu_bounty_balance)

            val actionView = actionView as ConstraintLayout
            val ivBalance = actionView.findViewById<ImageView>(R.id.iv_bounty_balance)
            val tvBalance = actionView.findViewById<TextView>(R.id.tv_bounty_balance)

            ivBalance.setImageResource(R.drawable.bounty_g3_icon)
            // The balance is read once, each time the menu is built. A null balance shows as 0,
            // and later balance changes appear only when the menu is rebuilt.
            val balance = viewModel.bountyBalance.value?.currentBalance ?: 0
            tvBalance.text = balance.toString()

            // setPadding takes pixels, so this right inset varies in size with screen density.
            actionView.setPadding(0, 0, 40, 0)
        }

        return true
    }

    override fun onContentReady() {
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Fragments are added, not replaced, so earlier screens stay in the container under the new
     * one. If the binding is null, nothing is added.
     */
    private fun addFragment(fragment: Fragment, tag: String? = null, addToBackStack: Boolean = false) {
        binding?.fragmentContainer?.id?.let { id ->
            val transaction = supportFragmentManager.beginTransaction()
            // The last two animations are the pop pair. They play when a back-stack entry made by
            // this transaction is popped.
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            transaction.add(id, fragment, tag)
            if(addToBackStack) {
                transaction.addToBackStack(tag)
            }
            // Animations are set before add(), so they apply to the add operation.
            transaction.commit()
        }
    }

    /**
     * A logged-in user gets the home screen on the back stack. Otherwise login is launched, and
     * its result comes back through onLoginResult.
     */
    private fun showHomeOrLogin() = when{
        userPreferences.isLoggedIn() -> {
            addFragment(BountyHomeFragment.newInstance(), BountyHomeFragment::class.java.name, true)
        }
        else -> loginLauncher.launch(AuthenticationActivity.createFragmentIntent(
            this,
            DrawerActivity.LOGIN_FROM.BOUNTY,
            BountyActivity::class.java.name,
            "Bounty Screen"))
    }

    /**
     * The title defaults to an empty string, which clears any previous title. The toolbar is
     * re-set as the support action bar and its navigation listener is re-attached on every call.
     */
    private fun setToolbarStyle(isBlackColor: Boolean, title: String? = ""){
        binding?.appBar?.toolbar?.let { toolbar ->
            when {
                isBlackColor -> {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.black)
                    toolbar.setNavigationIcon(R.drawable.ic_back_white)
                    toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
                    toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.black))
                }
                else -> {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.white)
                    toolbar.setNavigationIcon(R.drawable.nav_back_icon)
                    toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black))
                    toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
                }
            }
            toolbar.title = title
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener {
                navigateBack()
            }
        }
    }

    private fun handleBackNavigation(): Boolean{
       // This finds the fragment currently shown in the container, which is the one most recently
       // added there.
       val currentFragment = binding?.fragmentContainer?.id?.let { supportFragmentManager.findFragmentById(it) }
        when(currentFragment){
            is BountyGPFragment, is BountyGiftFragment, is BountyRewardFragment -> {
                setToolbarStyle(true)
                // Leaving the good-point, gift or reward screen restores the dark toolbar and
                // tells the view model that the screen is no longer active.
                viewModel.setFragmentActive(false)
            }
        }
        return false
    }

    /**
     * Each screen flow restyles the toolbar before adding its fragment. For example, a gift
     * emission sets a light toolbar titled with the localized gift title, then stacks
     * BountyGiftFragment.
     */
    private fun setObservers(){
        lifecycleScope.launchWhenStarted {
            viewModel.aboutFragmentFlow.collectLatest {
                setToolbarStyle(true)
                // The about screen is added without a back-stack entry, unlike the other screens.
                addFragment(BountyAboutFragment.newInstance(), BountyAboutFragment::class.java.name)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.homeFragmentFlow.collectLatest {
                setToolbarStyle(true)
                addFragment(BountyHomeFragment.newInstance(), BountyHomeFragment::class.java.name, true)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.gpFragmentFlow.collectLatest {
                setToolbarStyle(false, getLocalizedString("bountyGoodPointTitle", R.string.bounty_good_point_title))
                addFragment(BountyGPFragment.newInstance(), BountyGPFragment::class.java.name, true)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.rewardFragmentFlow.collectLatest {
                setToolbarStyle(true, "")
                addFragment(BountyRewardFragment.newInstance(), BountyRewardFragment::class.java.name, true)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.giftFragmentFlow.collectLatest {
                setToolbarStyle(false, getLocalizedString("bountyGiftTitle", R.string.bounty_gifts_title))
                addFragment(BountyGiftFragment.newInstance(), BountyGiftFragment::class.java.name, true)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.backEnabledFlow.collectLatest { enabled ->
                setBackEnabled(enabled)
            }
        }
    }

    private fun onLoginResult(result: ActivityResult) {
        when(result.resultCode) {
            // RESULT_OK re-checks isLoggedIn, so login is launched again if the user is still not
            // logged in. Result codes other than OK and CANCELED are ignored.
            Activity.RESULT_OK -> showHomeOrLogin()
            Activity.RESULT_CANCELED -> finish()
        }
    }

    companion object {

        /**
         * The delay is in milliseconds: 200L is 200 ms.
         */
        val REDIRECT_DELAY = 200L

        /** The bounty screen, from a screen that has no context at hand (the app's own package). */
        fun createIntent(): Intent = Intent().setClassName(BuildConfig.APPLICATION_ID, BountyActivity::class.java.name)

        /** How long a tap on a contact waits before it is handled (the redirect delay). */
        fun debounceDelay(): Long = REDIRECT_DELAY

        /** The feedback a tap on a bounty tile gives (a key press's haptic feedback). */
        fun clickFeedback(): Int = HapticFeedbackConstants.VIRTUAL_KEY

        /**
         * This builds an explicit intent from the caller's context, unlike the no-argument
         * variant, which names the class under the application ID.
         */
        fun createIntent(context: Context): Intent {
            return Intent().apply {
                setClass(context, BountyActivity::class.java)
            }
        }
    }
}
