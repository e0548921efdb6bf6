/*
 * A bottom sheet where the user picks boy or girl; either button sets that gender on
 * BabyOnboardingViewModel and closes the sheet. When the sheet's parent is a
 * LifestageParentFragment, the view model is taken from the parent, so the parent can see the
 * choice through gender. Otherwise the view model belongs to the sheet alone, and the choice does
 * not reach any other screen.
 */
package com.ixdaro.ecommerce.bbc.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentGenderSelectionBinding
import com.ixdaro.ecommerce.v2.socials.models.BabyGender

class GenderSelectionBottomSheet : BaseBottomSheetDialogFragment() {

    private var binding: FragmentGenderSelectionBinding? = null

    /**
     * The view model is resolved lazily, on the first button click, which comes well after
     * onCreate has injected viewModelFactory.
     */
    private val onboardingViewModel by lazy {
        if (parentFragment is LifestageParentFragment) {
            ViewModelProvider(
                parentFragment as LifestageParentFragment,
                viewModelFactory
            ).get(BabyOnboardingViewModel::class.java)
        } else {
            ViewModelProvider(
                this,
                viewModelFactory
            ).get(BabyOnboardingViewModel::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything reads viewModelFactory or mPrefs.
        App.appComponent().inject(this)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGenderSelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Clearing the binding stops the sheet holding views after they are destroyed;
        // setupClickListeners does nothing while it is null.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding?.let {
            // Each label is looked up in mPrefs under a plain key, with the matching string
            // resource passed alongside it.
            it.boyButton.text = mPrefs.getLocalizedString("boy", R.string.boy)
            it.girlButton.text = mPrefs.getLocalizedString("girl", R.string.girl)
            it.boyButton.setOnClickListener(this::onBoyClicked)
            it.girlButton.setOnClickListener(this::onGirlClicked)
        }
    }

    private fun onBoyClicked(view: View) {
        // The sheet closes right after the gender is handed off; the emit itself runs in the view
        // model's own scope.
        onboardingViewModel.setBabyGender(BabyGender.BOY)
        dismiss()
    }

    private fun onGirlClicked(view: View) {
        onboardingViewModel.setBabyGender(BabyGender.GIRL)
        dismiss()
    }

    companion object {
        fun newInstance() =
            GenderSelectionBottomSheet()
                .apply {
                    // An empty Bundle is attached so that arguments is never null.
                    arguments = Bundle()
                }
    }
}
