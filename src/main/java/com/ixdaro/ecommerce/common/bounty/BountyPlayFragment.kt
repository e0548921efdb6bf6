/*
 * Shows the contacts to buzz in a three-column grid. It observes nonRegisteredMembers from the
 * activity-scoped view model. For each list it builds a new BountyContactGridAdapter on a copy,
 * and the adapter's tap callback passes the tapped contact to buzzContact.
 */
package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.share.BaseShareRepository
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentBountyPlayBinding
import javax.inject.Inject

/** Bounty's play page, the child BountyHomeFragment shows: the contacts to buzz, a tap buzzing one. */
class BountyPlayFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var provideShareRepository: BaseShareRepository

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private val viewModel: BountyViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

    private var binding: FragmentBountyPlayBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBountyPlayBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvContacts?.layoutManager = GridLayoutManager(requireContext(), 3)
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed,
        // and a re-created view receives the latest list again. The ArrayList copy gives the
        // adapter its own list.
        viewModel.nonRegisteredMembers().observe(viewLifecycleOwner) { contacts ->
            binding?.rvContacts?.adapter = BountyContactGridAdapter(ArrayList(contacts), null, false, mPrefs, false) { viewModel.buzzContact(it) }
        }
    }

    override fun onDestroyView() {
        // Cleared so the binding does not outlive the view it was inflated for.
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = BountyPlayFragment()
    }
}
