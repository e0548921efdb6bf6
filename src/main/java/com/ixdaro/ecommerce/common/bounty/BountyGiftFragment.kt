/*
 * Lists the gifts the member has won, using the activity-scoped BountyViewModel shared with the
 * other bounty pages. onCreate injects the Glide loader. The view then collects bountyGifts while
 * started and calls fetchGifts. Each non-null list gets a new BountyGiftAdapter built with the
 * loader and the preferences.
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
import com.ixdaro.ecommerce.databinding.FragmentBountyGiftBinding
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

/** Bounty's gift history page, opened from BountyActivity: the gifts the member won, each to claim. */
class BountyGiftFragment : BaseFragmentCustomer() {

    /**
     * Set by injectBountyGiftFragment in onCreate, and read only when a gift list arrives, which
     * is after the view exists.
     */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var binding: FragmentBountyGiftBinding? = null

    /** Scoped to the activity, as the bounty's other screens share it. */
    private val viewModel: BountyViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBountyGiftFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bounty_gift, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvGifts?.layoutManager = LinearLayoutManager(view.context)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A new adapter is built for each list instead of updating the old one, so the list
            // scrolls back to the top on every emission. A null value leaves the current adapter
            // in place.
            viewModel.bountyGifts.collectLatest { list -> list?.let { binding?.rvGifts?.adapter = BountyGiftAdapter(it, imageLoaderGlide, getPrefs()) } }
        }
        viewModel.fetchGifts()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = BountyGiftFragment()
    }
}
