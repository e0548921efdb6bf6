/*
 * Shows the pregnant lifestage form and, on save, sends only the due date to
 * BabyOnboardingViewModel.updateBabyDetails with BabyLifestage.PREGNANT, passed as dateOfBirth. A
 * coroutine bound to the view's lifecycle watches the save result and finishes the host activity
 * on success. Any other status leaves the screen open.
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
import com.ixdaro.ecommerce.databinding.FragmentLifestagePregnantBinding
import com.ixdaro.ecommerce.v2.socials.models.BabyLifestage
import kotlinx.coroutines.launch

/**
 * Onboarding step of a parent expecting a baby, pushed by ParentingLifestageFragment: the due date, saved as the
 * member's baby details (the expected date of birth); once saved the onboarding closes.
 */
class LifestagePregnantFragment : BaseFragmentCustomer() {

    private var binding: FragmentLifestagePregnantBinding? = null

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[BabyOnboardingViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses its own injection method, which must run before viewModel is first read because the
        // lazy lookup needs viewModelFactory.
        App.appComponent().injectLifestagePregnantFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLifestagePregnantBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            btnSave.text = mPrefs.getLocalizedString("save", R.string.save_shell)
            // The field's text is sent as it stands, so an empty field reaches the view model as
            // an empty string.
            btnSave.setOnClickListener { viewModel.updateBabyDetails(BabyLifestage.PREGNANT, dateOfBirth = etDueDate.text.toString()) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.result.collect { if (it?.status == Result.Status.SUCCESS) activity?.finish() }
        }
    }

    override fun onDestroyView() {
        // Drops the view references once the view is gone; the result collector launched above
        // ends with the same view lifecycle.
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = LifestagePregnantFragment()
    }
}
