package com.ixdaro.ecommerce.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.contest.viewmodel.ContestLandingViewModel
import com.ixdaro.ecommerce.databinding.FragmentContestLandingBinding
import javax.inject.Inject

/**
 * The contest's landing page: tells a returning voter apart, and loads the leaderboard and the
 * rewards of the contest.
 */
class ContestLandingPageFragment : BaseFragmentViewModel() {

    companion object {
        fun newInstance() = ContestLandingPageFragment()
    }

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private lateinit var binding: FragmentContestLandingBinding

    private val viewModel: ContestLandingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ContestLandingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contest_landing, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.repeatUser.observe(viewLifecycleOwner, Observer { isRepeatUser ->
            isRepeatUser?.let { viewModel.trackRepeatUserView(it) }
        })
        viewModel.trackLandingPageView()
        viewModel.checkRepeatUser()
        viewModel.getContestantLeaderBoard()
        viewModel.getContestantRewards()
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel
}
