package com.ixdaro.ecommerce.bbc.onboarding

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App

/**
 * Onboarding step of a parent already: the gender sheet it opens shares its BabyOnboardingViewModel
 * (GenderSelectionBottomSheet looks it up as its parent).
 */
class LifestageParentFragment : BaseFragmentCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance() = LifestageParentFragment()
    }
}
