/*
 * Shows the parenting lifestage choice in the baby onboarding and fills its labels from mPrefs,
 * passing a string resource with each key. Tapping the pregnant or parent option hands a new
 * lifestage fragment to the enclosing container fragment. Close and skip finish the activity. The
 * terms and privacy links open a web page through IxdaRoUtility. The binding lives only between
 * onCreateView and onDestroyView, and setupViews runs from onViewCreated so every view exists
 * before its listener is attached.
 */
package com.ixdaro.ecommerce.bbc.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentParentingLifestageBinding

class ParentingLifestageFragment : BaseFragmentCustomer() {

    /**
     * Nullable so onDestroyView can clear it: the fragment can outlive its view, and keeping the
     * binding would hold the old view hierarchy in memory.
     */
    private var binding: FragmentParentingLifestageBinding? = null

    companion object {
        /**
         * The arguments bundle is always empty, and onCreate reads nothing from it.
         */
        fun newInstance() = ParentingLifestageFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, before onViewCreated calls setupViews.
        App.appComponent().inject(this)
        arguments?.let {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentParentingLifestageBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Acts only when the parent fragment is a BabyOnboardingContainerFragment; hosted anywhere
     * else, the option tap does nothing.
     */
    private fun showInParentContainer(fragment: Fragment) {
        val parent = parentFragment
        if (parent is BabyOnboardingContainerFragment) {
            parent.addFragment(fragment)
        }
    }

    /** Leaves the onboarding: the screen's activity finishes. */
    private fun closeScreen() {
        activity?.finish()
    }

    private fun setupViews() {
        binding?.run {
            val sharedPreferencesManager = mPrefs

            textTitle.setText(sharedPreferencesManager.getLocalizedString("parentingLifestage", R.string.parenting_lifestage))
            textPregnant.setText(sharedPreferencesManager.getLocalizedString("weAreCurrentlyPregnant", R.string.we_are_currently_pregnant))
            textAlreadyParent.setText(sharedPreferencesManager.getLocalizedString("alreadyAParent", R.string.already_a_parent))
            textSkip.setText(sharedPreferencesManager.getLocalizedString("skipForNow", R.string.skip_for_now))
            textTermsOfUse.setText(sharedPreferencesManager.getLocalizedString("termsOfUse", R.string.terms_of_use))
            textPrivacyPolicy.setText(sharedPreferencesManager.getLocalizedString("privacyPolicy", R.string.privacy_policy))
            textAmpersand.setText(sharedPreferencesManager.getLocalizedString("ampersand", R.string.ampersand))

            viewClose.setOnClickListener {
                closeScreen()
            }
            layoutPregnant.setOnClickListener {
                showInParentContainer(LifestagePregnantFragment.newInstance())
            }
            layoutParent.setOnClickListener {
                showInParentContainer(LifestageParentFragment.newInstance())
            }
            // Skip behaves exactly like the close button: no lifestage is recorded here and the
            // activity finishes.
            textSkip.setOnClickListener {
                closeScreen()
            }
            textTermsOfUse.setOnClickListener {
                // Unlike the privacy link, this always opens a page: when the termsConditionUrl
                // preference is absent, getStringOrDefault falls back to the bundled
                // terms_condition_url resource.
                IxdaRoUtility.openWebPage(
                    requireContext(),
                    mPrefs.getStringOrDefault("termsConditionUrl", getString(R.string.terms_condition_url)),
                    getStringPref("termsAndConditions", R.string.terms_conditions),
                    "",
                    "",
                    "",
                    false
                )
            }
            textPrivacyPolicy.setOnClickListener {
                val url = mPrefs.getStringOrDefault("privacyPolicyUrl", "")
                // The privacy page is only opened when a URL is configured
                if (url.isNotBlank()) {
                    IxdaRoUtility.openWebPage(
                        requireContext(),
                        url,
                        getStringPref("privacyPolicy", R.string.privacy_policy),
                        "",
                        "",
                        "",
                        false
                    )
                }
            }
        }
    }
}
