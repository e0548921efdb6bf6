/*
 * Shows the bounty introduction screen: a title, a play button and an optional embedded widget
 * chosen by the page slug. BountyViewModel is scoped to the hosting activity, so a load started
 * here after a tap or a successful login reaches anything else sharing that activity. Dependencies
 * are injected in onCreate, the view is inflated in onCreateView, and it is filled and wired in
 * onViewCreated. Tapping play opens BountyActivity when this screen is not already inside it. It
 * then either loads the bounty or sends a logged-out user to login through loginLauncher.
 */
package com.ixdaro.ecommerce.common.bounty

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.app.component
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.launchActivity
import com.ixdaro.ecommerce.databinding.FragmentBountyAboutBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams

class BountyAboutFragment : BaseFragmentViewModel() {

    /**
     * Null until onCreateView runs, so every access goes through safe calls.
     */
    private var binding: FragmentBountyAboutBinding? = null
    // Shared with the hosting activity
    private val bountyViewModel: BountyViewModel by viewModels(ownerProducer = { requireActivity() }) { viewModelFactory }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment starts. A result other than RESULT_OK, such as a cancelled login, leaves
     * the bounty unloaded.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            bountyViewModel.loadBounty()
        }
    }

    companion object {
        fun newInstance(): BountyAboutFragment = BountyAboutFragment()
    }


    override fun getBaseViewModel(): BaseViewModel {
        return bountyViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the first access to bountyViewModel, whose factory comes from the
        // injected viewModelFactory.
        App.instance.component.inject(this)
        trackPage("bounty", "bounty onboarding about us")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_bounty_about, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so each return to this screen records another screen view.
        bountyViewModel.trackScreen("bounty about")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateViews()
        setClickListeners()

    }


    private fun populateViews() {
        // The same slug sets both the tracked page path and the widget that is embedded below.
        val widget = pageArgs.getSlug()
        AdobeAnalytics.trackPageView(path = widget)

        binding?.bountyTitle?.text = getStringPref("bountyGlammTitle", R.string.glamm_bounty_title)
        binding?.playButton?.text = getStringPref("bountyPlayGlamm" ,  R.string.play_glamm_bounty)



        binding?.widgetContainer?.let { container ->
            when (widget.isBlank()) {
                true -> {
                    container.visibility = View.GONE
                }
                false ->
                {
                    val params =
                        NewWidgetFragmentParams(
                            homeWidgetId = widget
                        )
                    // replace swaps out any fragment already in the container instead of stacking
                    // a second widget on top of it.
                    childFragmentManager.beginTransaction().replace(container.id, NewWidgetFragment.newInstance(params)).commit()
                    container.visibility = View.VISIBLE

                }
            }
        }

    }

    private fun setClickListeners() {
        binding?.playButton?.setOnClickListener {
            onJoinClick(it)
        }
    }

    private fun onJoinClick(view : View) {
        userPreferences.setLoginRequired(false)
        // BountyActivity is started in both branches unless it already hosts this screen. A
        // logged-out user gets the login screen right after it, and a successful login reloads the
        // bounty through the shared view model.
        if (requireActivity() !is BountyActivity) {
            launchActivity(BountyActivity.createIntent())
        }
        AdobeAnalytics.trackAction()
        when (userPreferences.isLoggedIn()) {
            true -> {
                bountyViewModel.loadBounty()
            }
            false ->
            {
                loginLauncher.launch(
                    AuthenticationActivity.createLoginIntent(
                        requireActivity(),
                        DrawerActivity.LOGIN_FROM.BOUNTY,
                        BountyActivity::class.java.name,
                        "Bounty Screen"
                    )
                )
            }
        }
    }
}
