/*
 * Runs the voting screen. When the view is created, it binds a ContestantAdapter to the contestant
 * LiveData of a ContestantListingViewModel and wires the vote button. A row tap sends its position
 * to updateSelectedPosition, and the vote button submits getCheckedContestantId's answer through
 * submitVote. A non-null vote result replaces this screen with a ContestThankYouFragment built
 * from that result. The contestants are fetched only when the view model is not already fetching.
 */
package com.ixdaro.ecommerce.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.contest.viewmodel.ContestantListingViewModel
import com.ixdaro.ecommerce.databinding.FragmentContestantListBinding
import javax.inject.Inject

/**
 * The contestants one can vote for, loaded page by page: a tap chooses one, the vote button votes for the chosen one
 * and the vote's answer opens the thank-you screen.
 */
class ContestantListingFragment : BaseFragmentViewModel() {

    companion object {
        fun newInstance() = ContestantListingFragment()
    }

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private lateinit var binding: FragmentContestantListBinding

    /**
     * The tap callback only forwards the position. Which contestant is chosen is kept in the view
     * model.
     */
    private val contestantAdapter by lazy { ContestantAdapter(imageLoader) { position -> viewModel.updateSelectedPosition(position) } }

    private val viewModel: ContestantListingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ContestantListingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contestant_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvContestants.adapter = contestantAdapter
        binding.btnVote.text = mPrefs.getLocalizedString("vote", R.string.vote)
        // The id is read at tap time, so it follows the latest selection.
        binding.btnVote.setOnClickListener { viewModel.submitVote(viewModel.getCheckedContestantId()) }
        viewModel.getContestantsLiveData().observe(viewLifecycleOwner) { contestants -> contestants?.let { contestantAdapter.submit(it) } }
        // A null result is ignored. Any other value is passed whole to the thank-you screen.
        viewModel.getVoteResultLiveData().observe(viewLifecycleOwner) { voted ->
            voted?.let { replaceFragment(ContestThankYouFragment.newInstance(it)) }
        }
        // Skips a second load while a fetch is already running, for example when the view is
        // recreated but the fragment-scoped view model survives.
        if (!viewModel.isFetching()) {
            viewModel.getContestants()
        }
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel
}
