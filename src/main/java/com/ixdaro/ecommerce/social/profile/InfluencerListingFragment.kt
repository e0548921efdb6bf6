/*
 * Shows a searchable, sortable list of influencers in a RecyclerView backed by a view model.
 * Injection in onAttach must run before the lazy adapter and view model are first used in
 * onViewCreated. Search text and sort choices are sent into view model channels, while the view
 * model's LiveData fills the adapter and drives the progress indicator. Observation starts only
 * once the GetSocial SDK is initialized. The chosen sort lives in a companion field so the sort
 * sheet can preselect it, and newInstance clears it.
 */
package com.ixdaro.ecommerce.social.profile

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortBottomSheetFragment
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortOrder
import com.ixdaro.ecommerce.social.profile.adapter.InfluencerListingAdapter
import com.ixdaro.ecommerce.social.profile.adapter.InfluencerListingInteractor
import com.ixdaro.ecommerce.social.profile.viewmodel.InfluencerListingViewModel
import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem
import im.getsocial.sdk.GetSocial
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_influencer_listing.*

class InfluencerListingFragment : BaseFragmentCustomer() , InfluencerListingInteractor ,
    SortBottomSheetFragment.SortInterface {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    // Lazy so imageLoaderGlide is read only after injection; the button label comes from a string
    // preference, falling back to the resource.
    private val adapter by lazy {
        InfluencerListingAdapter(imageLoaderGlide, getStringPref("viewProfileTitle", R.string.view_profile), this )
    }

    // Scoped to this fragment, and it needs viewModelFactory, so it must not be touched before
    // onAttach injects.
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(InfluencerListingViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, so every injected field is set before the lazy properties
        // build on them.
        App.appComponent()
                .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_influencer_listing , container , false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Until GetSocial is ready, observation waits for its initialize listener, so the list
        // stays empty in the meantime.
        if (GetSocial.isInitialized()) {
            observeViewModel()
        } else {
            GetSocial.addOnInitializeListener {
                observeViewModel()
            }
        }
        setupSearchHint()
        setupSearchWatcher()
        setupSortClick()
    }

    private fun setupSortClick() {
        activity?.run {
            // Opens the sort sheet with this fragment as callback, influencer mode on and the
            // stored sort preselected.
            this@InfluencerListingFragment.fl_sort_section.setOnClickListener {
                SortBottomSheetFragment.newInstance(
                    this.supportFragmentManager, this@InfluencerListingFragment as SortBottomSheetFragment.SortInterface,
                    isInfluencer = true,
                    selectedSortModel = sortModel
                )
            }
        }
    }

    override fun onViewProfileClicked(item: InfluencersListItem) {
        // The profile screen opens only if the callback gives a non-null publicIdentifier; a null
        // one does nothing.
        viewModel.checkUserProfileType(item.meta?.getSocialId, item.userId.orEmpty()) { influencer, publicIdentifier ->
            publicIdentifier?.let {
                addFragmentWithAnimation(CommunityInfluencerProfileFragment.newInstance(it , influencer),
                    R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right)
            }
        }
    }

    private fun setupSearchWatcher() {
        etxtSearchBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // trySend does not suspend, so typing never blocks; a value the channel cannot
                // accept is dropped.
                viewModel.searchChannel.trySend(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    private fun setupRecyclerView() {
        rv_influencer_listing.adapter = adapter
    }

    private fun setupSearchHint() {
        etxtSearchBox.hint = getStringPref("influencerSearchText", R.string.influencer_search_text)
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observers stop when the view is destroyed.
        viewModel.influencers.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })

        viewModel.liveData.observe(viewLifecycleOwner , Observer {
            when(it?.status) {
                Status.ERROR -> {
                    progress_view.visibility = View.GONE
                    // A null message shows an empty toast.
                    context?.longToast(it.message.orEmpty())
                }

                Status.LOADING -> {
                    // A LOADING state with isLoading false hides the indicator instead of showing
                    // it.
                    progress_view.visibility = if (it.isLoading) View.VISIBLE else View.GONE
                }
                else -> {
                    // Any other status, or a null one, hides the indicator.
                    progress_view.visibility = View.GONE
                }
            }
        })
    }

    override fun onSortSelected(sortModel: SortModel) {
        // Stored before sending so a reopened sheet preselects it; orders other than these three
        // are stored but not sent.
        InfluencerListingFragment.sortModel = sortModel
        when(sortModel.sortOrder) {
            SortOrder.NEWEST -> {
                viewModel.sortOrder.trySend(SortOrder.NEWEST.value)
            }
            SortOrder.ATOZ -> {
                viewModel.sortOrder.trySend(SortOrder.ATOZ.value)
            }
            SortOrder.ZTOA -> {
                viewModel.sortOrder.trySend(SortOrder.ZTOA.value)
            }
            else -> {}
        }
    }

    companion object {

        // Last chosen sort, handed back to the sort sheet when it is reopened
        var sortModel : SortModel? = null
        /**
         * Clears the shared sort so a new listing opens with no order preselected.
         */
        fun newInstance(): InfluencerListingFragment {
            sortModel = null
            return InfluencerListingFragment()
        }
    }

}
