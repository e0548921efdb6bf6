package com.g3.community_ui.screen.tagselectionbottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.analytics.ProfileAnalytics
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.tag.TagResponse
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_core.viewmodel.TagSelectionBottomSheetVM
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentTagSelectionBottomSheetBinding
import com.g3.community_ui.screen.base.BaseBottomSheetDialogFragment
import com.g3.community_ui.util.extension.showToast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A [BottomSheetDialogFragment] that displays a list of tags available in the application.
 *
 * Users can browse and select multiple tags from this bottom sheet.
 * The selected tags are submitted and then passed to the optional callback.
 */
class TagSelectionBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /** ViewBinding instance for accessing views in the fragment's layout. */
    private var binding: FragmentTagSelectionBottomSheetBinding? = null

    /** Adapter for displaying a list of tags and handling tag selection interactions. */
    private var topicAdapter: TagSelectionAdapter? = null

    /** ViewModel associated with this bottom sheet fragment. */
    private val viewModel: TagSelectionBottomSheetVM by lazy {
        ViewModelProvider(this, getViewModelFactory())[TagSelectionBottomSheetVM::class.java]
    }

    /**
     * Indicates whether this bottom sheet is shown as part of the onboarding flow.
     */
    private var forOnboarding: Boolean = false

    /**
     * Retrieves the adapter used to display and manage the list of topic selections.
     *
     * If the [topicAdapter] has not been initialised yet, it is lazily created
     * and returned. Otherwise, the existing adapter instance is reused.
     *
     * @return An instance of [TagSelectionAdapter] used to bind tag items in the RecyclerView.
     */
    private val topicsAdapter: TagSelectionAdapter
        get() {
            // The adapter captures alreadySelectedTagIds when it is first built, so it must not be
            // accessed before onCreate has read the arguments. Its first use is in setupViews,
            // which runs after onCreate, so the pre-selection is applied. Later changes to the
            // field do not reach the adapter.
            return topicAdapter ?: TagSelectionAdapter(alreadySelectedTagIds).also { topicAdapter = it }
        }

    /**
     * Holds the list of tag IDs that are already selected before the bottom sheet opens.
     *
     * These tags are used to pre-select values in the topic/tag adapter.
     *
     * The list must be populated using [newInstance] method factory.
     */
    private var alreadySelectedTagIds: ArrayList<String>? = null

    /**
     * Function invoked when the user skips the tag‑selection step.
     */
    private fun onSkipClicked(view: View) {
        // A skip is counted only in the onboarding flow. Outside onboarding, skipping just closes
        // the sheet.
        if (forOnboarding) {
            lifecycleScope.launch {
                ProfileAnalytics.trackOnboardingSkip()
            }
        }
        dismiss()
    }

    /**
     * Function invoked when the user submits the selected tags.
     */
    private fun onSubmitClicked(view: View) {
        // An empty selection never reaches the ViewModel. The user gets a prompt instead and the
        // sheet stays open.
        if (topicsAdapter.getSelectedTags().isNotEmpty()) {
            viewModel.updateSelectedTags(topicsAdapter.getSelectedTags())
        } else {
            // The message comes from remote config and falls back to the bundled string.
            requireContext().showToast(RemoteConfig.getString("selectTopic", R.string.select_topic))
        }
    }

    /**
     * Initialises the UI components, sets textual content and attaches click listeners.
     */
    private fun setupViews() {
        binding?.apply {
            tvTitle.text = RemoteConfig.getString("welcomeToTheIxdaRoCommunity", com.ixdaro.ecommerce.R.string.welcome_to_the_my_glamm_community)
            tvSubtitle.text = RemoteConfig.getString("selectYourInterestsForAPersonalisedExperience", com.ixdaro.ecommerce.R.string.select_your_interests_for_a_personalised_experience)
            btnSubmit.text = RemoteConfig.getString("submit", com.ixdaro.ecommerce.R.string.submit)
            tvSkip.text = RemoteConfig.getString("skip", com.ixdaro.ecommerce.R.string.skip)

            // Initialises the RecyclerView with a vertical layout and attach the adapter.
            rvInterests.run {
                layoutManager = LinearLayoutManager(context)
                adapter = topicsAdapter
            }
            // Sets up click listeners for the "Skip" and "Submit" buttons.
            tvSkip.setOnClickListener { onSkipClicked(it) }
            btnSubmit.setOnClickListener { onSubmitClicked(it) }
        }
    }

    /**
     * Collects the user‑response flow and reacts to its state.
     */
    private fun observeUserResponse() = getLifecycleLauncher().launchAndRepeatWithViewLifecycle {
        // collectLatest drops the handling of an older state as soon as a newer one arrives.
        viewModel.userResponseFlow().collectLatest {
            when (it) {
                is NetworkResult.Loading -> {
                    binding?.g3Progress?.visibility = View.VISIBLE
                }
                is NetworkResult.Error -> {
                    binding?.g3Progress?.visibility = View.GONE
                }
                is NetworkResult.InitialState -> Unit

                is NetworkResult.Success -> {
                    if (forOnboarding) {
                        lifecycleScope.launch {
                            ProfileAnalytics.trackOnboardingSubmit()
                        }
                    }
                    binding?.g3Progress?.visibility = View.GONE
                    // The results are read after dismiss because they come from the adapter field
                    // rather than from binding. The callback receives every topic currently in the
                    // list along with the selected tags.
                    dismiss()
                    val feedTopics = topicsAdapter.currentList
                    val topic = topicsAdapter.getSelectedTags()
                    callback?.invoke(feedTopics, topic)
                }
            }
        }
    }

    /**
     * Sets up UI-related observers and updates the interface based on state changes.
     */
    private fun setupObservers() {
        setupTopicsObserver()
        observeUserResponse()
    }

    /**
     * Observes and handles Topic state updates.
     */
    private fun setupTopicsObserver() = getLifecycleLauncher().launchAndRepeatWithViewLifecycle {
        viewModel.topicsFlow().collectLatest {
            when (it) {
                is NetworkResult.Loading -> {
                    binding?.g3Progress?.visibility = View.VISIBLE
                }
                is NetworkResult.Error -> {
                    binding?.g3Progress?.visibility = View.GONE
                    requireContext().showToast(RemoteConfig.getString("somethingWentWrong", R.string.something_went_wrong))
                }

                is NetworkResult.Success -> {
                    binding?.g3Progress?.visibility = View.GONE
                    topicsAdapter.submitTopics(it.data)
                }

                is NetworkResult.InitialState -> Unit
            }
        }
    }

    /**
     * Called when the fragment is first created.
     *
     * Retrieves arguments passed to the fragment, applies initial configurations,
     * and starts loading the topics.
     *
     * @param savedInstanceState Bundle containing previously saved instance state, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.ThemeOverlay_App_BottomSheetDialog,
        )
        arguments?.let {
            // These keys must match the ones written in newInstance. A missing flag reads as
            // false, and a missing list leaves nothing pre-selected.
            alreadySelectedTagIds = it.getStringArrayList("alreadySelectedTagIds")
            forOnboarding = it.getBoolean("isForOnboarding")
        }
        // The flag is cleared as soon as the sheet is created, whether the user later submits,
        // skips or dismisses it. This also runs again each time the fragment is re-created.
        G3CommunityCore.getInstance().setShowTagSelection(false)
        // The fetch starts in onCreate, before any view exists, so it runs once per fragment
        // instance rather than once per view creation. Its states are observed from onViewCreated.
        viewModel.fetchTopics()
    }

    /**
     * Creates the bottom‑sheet dialog instance (skipping the collapsed state).
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on the base class creating a BottomSheetDialog.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                onDialogShown(it)
            }
        }
    }

    /**
     * Inflates the fragment's layout and returns the root view.
     *
     * @param inflater LayoutInflater used to inflate the view.
     * @param container Optional parent view.
     * @param savedInstanceState Restored state, if any.
     * @return The fragment's root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTagSelectionBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Called when the fragment's view is destroyed.
     *
     * Nullifies the view [binding] to prevent memory leaks.
     */
    override fun onDestroyView() {
        // Binding is cleared so that late flow emissions, which use binding?., leave the destroyed
        // view alone.
        binding = null
        super.onDestroyView()
    }

    /**
     * Called when the dialog becomes visible.
     */
    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            // The page view is recorded only outside onboarding. It fires on every onStart, not
            // only the first.
            if (!forOnboarding) {
                ProfileAnalytics.trackPageView(slug = "community profile")
            }
        }
    }

    /**
     * Invoked immediately after the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    /**
     * When the bottom sheet dialog is shown, fully expands the sheet.
     *
     * @param dialogInterface The dialog that was shown.
     */
    private fun onDialogShown(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).apply {
            // This is the sheet container inside Material's BottomSheetDialog. It is forced to
            // expanded so the sheet never rests at its collapsed peek height. If the view is not
            // found, nothing changes.
            findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { BottomSheetBehavior.from(it) }
                ?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Optional lambda to receive the tag‑selection results.
     */
    private var callback: ((List<TopicResponse>, List<TagResponse>) -> Unit)? = null

    companion object {
        /**
         * Creates a new instance of [TagSelectionBottomSheetFragment] configured with optional parameters
         */
        @JvmStatic
        fun newInstance(
            forOnboarding: Boolean = false,
            alreadySelectedTagIds: ArrayList<String>? = null,
            callback: ((List<TopicResponse>, List<TagResponse>) -> Unit)? = null,
        ) =
            TagSelectionBottomSheetFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean("isForOnboarding", forOnboarding)
                        putStringArrayList("alreadySelectedTagIds", alreadySelectedTagIds)
                    }
                // The callback is kept only as a field and not in the arguments Bundle. A fragment
                // that the system re-creates from its arguments has a null callback, so results
                // are then not delivered.
                this.callback = callback
            }
    }
}
