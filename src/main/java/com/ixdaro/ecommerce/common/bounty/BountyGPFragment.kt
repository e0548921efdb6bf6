/*
 * Shows the member's good points transactions in a vertical list. Once the view exists, it
 * collects the shared view model's goodPointTransactions while the view is started, then asks the
 * view model to fetch. Each non-null list replaces the adapter with a new BountyGpAdapter, and
 * null values are skipped.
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
import com.ixdaro.ecommerce.databinding.FragmentBountyGpBinding
import kotlinx.coroutines.flow.collectLatest

/** Bounty's Glamm points page, opened from BountyActivity: the member's good points transactions. */
class BountyGPFragment : BaseFragmentCustomer() {

    private var binding: FragmentBountyGpBinding? = null

    /** Scoped to the activity, as the bounty's other screens share it. */
    private val viewModel: BountyViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bounty_gp, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvGoodPoints?.layoutManager = LinearLayoutManager(view.context)
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed.
        // collectLatest cancels work on an older list when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.goodPointTransactions.collectLatest { list -> list?.let { binding?.rvGoodPoints?.adapter = BountyGpAdapter(it) } }
        }
        viewModel.fetchGoodPoints()
    }

    override fun onDestroyView() {
        // Cleared so the binding does not outlive its view; every use above goes through a null
        // check.
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = BountyGPFragment()
    }
}
