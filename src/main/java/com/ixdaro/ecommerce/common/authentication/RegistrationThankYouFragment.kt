/*
 * Shows the screen that follows registration. When the view is created, it fills a reward image,
 * headings, a reward row and two buttons from preference strings, falling back to string
 * resources, and then attaches click handlers. The Shop Now button and the reward row each read a
 * JSON route config from mPrefs and pass it to Router.openFromJson. If that config is blank or
 * opening it throws, they fall back to finishAuthentication, which the Continue button calls
 * directly. Injection in onCreate must run before setupViews, and the binding exists only between
 * onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.common.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentRegistrationThankYouBinding
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject

class RegistrationThankYouFragment : BaseFragmentCustomer() {
    /**
     * Set by the inject call in onCreate; because it is lateinit, reading it before that call
     * throws.
     */
    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    /**
     * Nullable because onDestroyView clears it; every access goes through ?. so calls made after
     * the view is gone do nothing.
     */
    private var binding: FragmentRegistrationThankYouBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so imageLoader is already set when setupViews uses
        // it.
        App.appComponent().inject(this)
    }

    companion object {
        val instance: RegistrationThankYouFragment
            get() {
                // The arguments bundle is always empty; the screen reads all of its text and
                // routes from mPrefs.
                val fragment = RegistrationThankYouFragment()
                val args = Bundle()
                fragment.arguments = args
                return fragment
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentRegistrationThankYouBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the fragment keeps no reference to views once they
        // are destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val registrationImage = mPrefs.getStringOrDefault("registrationRewardImage", "")
        // A blank preference skips loading, which leaves the image view as the layout defines it.
        if (registrationImage.isNotBlank()) {
            imageLoader.load(registrationImage, binding?.imgRegistrationReward)
        }

        binding?.tvCongratulations?.text = getStringPref("congratulationsNormal", R.string.congratulations_normal)
        binding?.tvRegistrationSuccess?.text = getStringPref("registrationSuccessMsg", R.string.registration_success_msg)
        binding?.tvShopNow?.text = getStringPref("registrationRewardCTAName", R.string.shop_now)

        // Setup Shop Now CTA
        binding?.tvShopNow?.setOnClickListener(
            object : Debounce() {
                override fun click(v: View) {
                    // The route is read when the button is clicked, not when the listener is set
                    // up, so the current config value is used.
                    val cta = mPrefs.getRouterConfig("registrationRewardButtonCTA")
                    if (cta.isNotBlank()) {
                        // Any Throwable lands in the catch and falls back to finishAuthentication,
                        // including one from a malformed JSON string or from a host activity that
                        // is not an AuthenticationActivity.
                        try {
                            Router.openFromJson(
                                activity as AuthenticationActivity,
                                JSONObject(cta),
                                true,
                            )
                        } catch (e: Throwable) {
                            finishAuthentication()
                        }
                    } else {
                        finishAuthentication()
                    }
                }
            },
        )

        // set continue button
        binding?.tvContinue?.let { button ->
            var buttonText = getStringPref("continue", R.string.continue_button)
            // Capitalises only the first character, so "continue" becomes "Continue"; a first
            // character that is not lower case is kept as it is.
            if (buttonText.isNotEmpty()) {
                buttonText =
                    buttonText.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }
            }
            button.text = buttonText
        }

        // Besides its own key and fallback resource, the title spannable gets two named pairs,
        // each holding a localized string read from mPrefs paired with true.
        binding?.layoutRewardItem?.tvTitle?.text =
            mPrefs.getSemiBoldSpannable(
                "registrationRewardTitle",
                R.string.registration_reward_title,
                "glammPoints" to (mPrefs.getLocalizedString("skinprefGlammpoints", R.string.skin_pref_glammpoints) to true),
                "glammCurrency" to (mPrefs.getLocalizedString("ixdaroPoints", R.string.glamm_points) to true),
            )

        binding?.layoutRewardItem?.tvSubtitle?.text = getStringPref("registrationRewardSubtitle", R.string.registration_reward_subtitle)

        // reward item, shown only when the feature is enabled
        binding?.layoutRewardItem?.root?.let { view ->
            view.isVisible = mPrefs.isFeatureEnabled(Features.SHOW_REGISTRATION_REWARD_ITEM)
            // The listener is attached even when the feature flag hides the row. It follows the
            // same route-or-finish logic as Shop Now but reads the registrationRewardItemCTA key.
            view.setOnClickListener(
                object : Debounce() {
                    override fun click(v: View) {
                        val cta = mPrefs.getRouterConfig("registrationRewardItemCTA")
                        if (cta.isNotBlank()) {
                            try {
                                Router.openFromJson(
                                    activity as AuthenticationActivity,
                                    JSONObject(cta),
                                    true,
                                )
                            } catch (e: Throwable) {
                                finishAuthentication()
                            }
                        } else {
                            finishAuthentication()
                        }
                    }
                },
            )
        }

        // Continue skips routing entirely and ends the flow directly.
        binding?.tvContinue?.setOnClickListener(
            object : Debounce() {
                override fun click(v: View) {
                    // finishAuthentication uses a safe cast, so nothing happens when the host is
                    // not an AuthenticationActivity.
                    finishAuthentication()
                }
            },
        )
    }

    /**
     * Finish authentication flow and navigate to appropriate screen
     */
    fun finishAuthentication() {
        (activity as? AuthenticationActivity)?.navigateAfterLogin()
    }
}
