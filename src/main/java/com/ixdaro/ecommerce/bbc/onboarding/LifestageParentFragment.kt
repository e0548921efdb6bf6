/*
 * Shows the parent lifestage form and sends its three text fields to
 * BabyOnboardingViewModel.updateBabyDetails with BabyLifestage.PARENT. Two coroutines tied to the
 * view's lifecycle follow the view model. One writes the picked gender into the gender label, and
 * the other finishes the host activity when the save result reports success. The binding lives
 * only between onCreateView and onDestroyView, so every handler reaches the views through it
 * nullably.
 */
package com.ixdaro.ecommerce.bbc.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.databinding.FragmentLifestageParentBinding
import com.ixdaro.ecommerce.v2.socials.models.BabyGender
import com.ixdaro.ecommerce.v2.socials.models.BabyLifestage
import kotlinx.coroutines.launch

/**
 * Onboarding step of a parent already: the baby's name, nickname and date of birth, saved as the member's baby
 * details; the gender sheet it opens shares its BabyOnboardingViewModel (GenderSelectionBottomSheet looks it up
 * as its parent) and the pick shows here. Once saved the onboarding closes.
 */
class LifestageParentFragment : BaseFragmentCustomer() {

    private var binding: FragmentLifestageParentBinding? = null

    /**
     * Scoped to this fragment, so a sheet shown on childFragmentManager can reach the same
     * instance. The lazy read waits until viewModelFactory has been injected in onCreate.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[BabyOnboardingViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before viewModel is first read, because the lazy lookup uses viewModelFactory.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLifestageParentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvGender.text = mPrefs.getLocalizedString("gender", R.string.gender)
            // The sheet goes on the child fragment manager, which makes this fragment its parent.
            tvGender.setOnClickListener { GenderSelectionBottomSheet.newInstance().show(childFragmentManager, GenderSelectionBottomSheet::class.java.simpleName) }
            btnSave.text = mPrefs.getLocalizedString("save", R.string.save_shell)
            btnSave.setOnClickListener {
                viewModel.updateBabyDetails(
                    BabyLifestage.PARENT,
                    babyName = etBabyName.text.toString(),
                    nickname = etNickname.text.toString(),
                    dateOfBirth = etDateOfBirth.text.toString()
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.gender.collect { gender ->
                binding?.tvGender?.text = when (gender) {
                    BabyGender.BOY -> mPrefs.getLocalizedString("boy", R.string.boy)
                    BabyGender.GIRL -> mPrefs.getLocalizedString("girl", R.string.girl)
                    // A null gender means nothing has been picked yet, so the label keeps the
                    // localized gender text set above.
                    null -> return@collect
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.result.collect { if (it?.status == Result.Status.SUCCESS) activity?.finish() }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = LifestageParentFragment()
    }
}
