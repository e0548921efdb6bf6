/*
 * Shows a three-column grid of topics, lets the user pick one, and hands the pick to
 * TopicSelectionVM along with whether the screen was opened from the profile. newInstance stores
 * the arguments, and onCreate reads them and asks the view model to fetch topics. Once the view
 * exists, setupViews fills in the texts and the grid. observeTopics then turns each topicsState
 * value into a progress indicator, an error toast or a new adapter list, and taps come back
 * through onTopicClick.
 */
package com.g3.community_ui.screen.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_core.viewmodel.TopicSelectionVM
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentTopicSelectionBinding
import com.g3.community_ui.screen.base.BaseFragment
import com.g3.community_ui.util.extension.showToast

internal class TopicSelectionFragment : BaseFragment(), InterestedTopicAdapter.TopicClickListener {
    private var binding: FragmentTopicSelectionBinding? = null
    /**
     * Lazy so the adapter is built on first use in setupViews, after onCreate has read
     * topicIconSize; built earlier, it would be given 0.
     */
    private val topicAdapter by lazy { InterestedTopicAdapter(this, topicIconSize) }

    private var isFromProfile = false
    private var topicIconSize: Int = 0

    private val viewModel: TopicSelectionVM by lazy {
        ViewModelProvider(
            this,
            getViewModelFactory()
        ).get(TopicSelectionVM::class.java)
    }

    /**
     * Returns null once onDestroyView has cleared the binding.
     */
    override fun getContentView(): View? = binding?.contentLayout
    override fun onRetry() = Unit

    companion object {
        /**
         * The keys must match those read in onCreate; a key that is missing reads back as false or
         * 0, the same as the field defaults.
         */
        fun newInstance(isFromProfile: Boolean, topicIconSize: Int): TopicSelectionFragment {
            val fragment = TopicSelectionFragment()
            val bundle = Bundle().apply {
                putBoolean("isFromProfile", isFromProfile)
                putInt("topicIconSize", topicIconSize)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.isFromProfile = it.getBoolean("isFromProfile")
            this.topicIconSize = it.getInt("topicIconSize")
        }
        // Because this runs in onCreate, topics are fetched once per fragment instance, not again
        // when the view is recreated from the back stack.
        viewModel.fetchTopics()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTopicSelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views between onDestroyView and a later onCreateView;
        // the binding?. calls then do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    private fun setupViews() {
        binding?.let { binder ->
            binder.ivBack.setOnClickListener { activity?.onBackPressed() }
            val remoteConfig = RemoteConfig

            binder.tvGreeting.text =
                remoteConfig.getStringOrDefault(
                    remoteConfig.getConfig().helloText,
                    R.string.hello
                )
            binder.tvSubtitle.text =
                remoteConfig.getStringOrDefault(
                    remoteConfig.getConfig().topicSelectionSubtitle,
                    R.string.let_us_know_your_favorite_topics
                )
            binder.rvTopics.run {
                layoutManager = GridLayoutManager(context, 3)
                adapter = topicAdapter
            }
        }
    }

    private fun setupObservers() {
        observeTopics()
    }

    private fun observeTopics() {
        // Started from onViewCreated, so each new view starts its own collection of topicsState.
        getLifecycleLauncher().launchAndRepeatWithViewLifecycle {
            viewModel.topicsState.collect { result ->
                when (result) {
                    is NetworkResult.InitialState -> Unit
                    is NetworkResult.Loading -> showProgress()

                    is NetworkResult.Error -> {
                        hideProgress()
                        requireContext().showToast(result.message ?: "")
                    }

                    is NetworkResult.Success -> {
                        hideProgress()
                        topicAdapter.submitTopics(result.data)
                    }
                }
            }
        }
    }

    override fun onTopicClick(topic: TopicResponse) {
        viewModel.onTopicSelected(topic, isFromProfile)
    }
}
