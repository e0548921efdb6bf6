/*
 * Lists the coupons the member has won. The view collects bountyRewards from the shared view model
 * while started, then calls fetchRewards. Each non-null response rebuilds a BountyRewardAdapter
 * from its reward data, the Glide loader, the preferences and the vendor code map.
 */
package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentBountyRewardBinding
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

/** Bounty's reward history page, opened from BountyActivity: the coupons the member won, each with its brand. */
class BountyRewardFragment : BaseFragmentCustomer() {

    /**
     * Set in onCreate by injectBountyRewardFragment, before any view is created.
     */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var binding: FragmentBountyRewardBinding? = null

    /** Scoped to the activity, as the bounty's other screens share it. */
    private val viewModel: BountyViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBountyRewardFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bounty_reward, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvRewards?.layoutManager = LinearLayoutManager(view.context)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A missing reward list becomes an empty list and a missing vendor map becomes an
            // empty HashMap, so the adapter always receives non-null values. Only a null response
            // is skipped.
            viewModel.bountyRewards.collectLatest { response ->
                response?.let {
                    binding?.rvRewards?.adapter = BountyRewardAdapter(
                        it.bountyRewardData.orEmpty(), imageLoaderGlide, getPrefs(), it.relationalData?.vendorCode ?: HashMap()
                    )
                }
            }
        }
        viewModel.fetchRewards()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = BountyRewardFragment()
    }
}
