package com.ixdaro.ecommerce.product.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.databinding.FragmentActiveOffersHostBinding

/**
 * The offers page as the offers screen, the container and the product page open it: it holds the list of
 * active offers ([OffersFragment], all categories). [SHOULD_OPEN_FOR_YOU] is how it was opened.
 */
class OffersHostFragment : BaseFragmentCustomer() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentActiveOffersHostBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.offersContainer, OffersFragment.newInstance("")).commit()
        }
    }

    companion object {
        const val SHOULD_OPEN_FOR_YOU = "should_open_for_you"

        fun newInstance(shouldOpenForYou: Boolean) = OffersHostFragment().apply {
            arguments = Bundle().apply { putBoolean(SHOULD_OPEN_FOR_YOU, shouldOpenForYou) }
        }
    }
}
