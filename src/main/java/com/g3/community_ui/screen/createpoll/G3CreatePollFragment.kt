/*
 * Shows a screen for writing a poll: a question, a list of text options and a horizontal list of
 * topics, plus a post button in the toolbar. The `newInstance` factory stores a flag in the
 * arguments, and `onCreate` reads it back. `onViewCreated` then wires the views and starts
 * collecting two view-model flows: the topic list, which feeds `TopicAdapter`, and the
 * poll-creation result, which drives the loading state, analytics, an optional `EventBus` post and
 * closing the screen. A layout listener on the activity's decor view pads the root by the keyboard
 * height; `getToolbarView` installs it and `onDestroyView` removes it.
 */
package com.g3.community_ui.screen.createpoll

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.analytics.PollAnalytics
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_core.viewmodel.CreatePollVM
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentG3CreatePollBinding
import com.g3.community_ui.screen.base.BaseFragment
import com.g3.community_ui.screen.createpost.TopicAdapter
import com.g3.community_ui.screen.createpost.TopicInteractor
import com.g3.community_ui.util.ThemeUtil
import com.g3.community_ui.util.extension.hideKeyboard
import com.g3.community_ui.util.extension.loadImage
import com.g3.community_ui.util.extension.onTextChanged
import com.g3.community_ui.util.extension.showError
import com.g3.community_ui.util.extension.showToast
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus

/**
 * Receives topic taps through `TopicInteractor` and option-list changes through
 * `TextPollInteractor`.
 */
class G3CreatePollFragment : BaseFragment(), TopicInteractor, TextPollInteractor {
    /**
     * Non-null only between `onCreateView` and `onDestroyView`; every use goes through safe calls,
     * so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentG3CreatePollBinding? = null

    // Private var to hold the shouldTriggerEvent value
    private var shouldTriggerEvent: Boolean = false
    /**
     * Kept so the same instance can be removed later, because it is registered on the activity
     * window, which outlives this fragment's view.
     */
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * The JVM getter name is changed so it does not clash with the private `getTopicAdapter()`
     * function below; `viewModel` is renamed for the same reason.
     */
    @get:JvmName("topicAdapterLazy")
    private val topicAdapter: TopicAdapter by lazy {
        TopicAdapter(this@G3CreatePollFragment)
    }
    @get:JvmName("viewModelLazy")
    private val viewModel: CreatePollVM by lazy {
        // Scoped to this fragment, so the view model and its flows survive configuration changes
        // for as long as the fragment does.
        ViewModelProvider(
            this,
            getNewInstance()
        )[CreatePollVM::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrieve the boolean argument
        arguments?.let {
            // Defaults to false when the key is absent, so no `EventBus` event is posted after a
            // successful create.
            shouldTriggerEvent = it.getBoolean(SHOULD_TRIGGER_EVENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentG3CreatePollBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The listener must be removed before the view is dropped; otherwise it stays on the
        // activity window and keeps a reference to this fragment.
        keyboardListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardListener = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every `onStart`, so returning to this screen logs another view.
        lifecycleScope.launch {
            PollAnalytics.logCreatePollViewed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    private val textPollAdapter: TextPollOptionRecyclerviewAdapter by lazy {
        TextPollOptionRecyclerviewAdapter(this)
    }

    override fun getToolbarView(): View? {
        // Each call re-registers the keyboard listener; `setupKeyboardListener` removes any
        // earlier instance first, so only one is ever attached.
        setupKeyboardListener()
        return binding?.toolbar?.root
    }

    override fun onTopicSelected(topicResponse: TopicResponse) {
        getViewModel().selectTopic(topicResponse)
    }

    private fun setupObservers() {
        observeTopics()
        observePollCreation()
    }

    private fun observeTopics() {
        // Each topics emission resubmits the list and reruns `setupToolbar`, which refreshes the
        // post button colour after a topic is selected.
        getViewModel().topics.onEach { topics ->
            getTopicAdapter().submitTopics(topics)
            setupToolbar()
        }.launchIn(getCoroutineScope())
    }

    private fun observePollCreation() {
        getViewModel().createPollResult.onEach { result ->
            when (result) {
                is NetworkResult.Loading -> showLoadingIndicator()
                is NetworkResult.Success -> {
                    hideLoadingIndicator()
                    // A success without data only hides the loader and leaves the screen open.
                    val data = result.data ?: return@onEach
                    if (shouldTriggerEvent) {
                        G3CommunityCore.getInstance().logger.log("Trigger Create Post Event")
                        // The result is copied with its post type set to `POLL` before other
                        // subscribers receive it.
                        EventBus.getDefault().post(data.copy(postType = PostType.POLL))
                    }
                    PollAnalytics.logPollCreated(data.id, data.topicId)
                    requireContext().hideKeyboard(requireView())
                    withContext(Dispatchers.Main) {
                        requireContext().showPollCreatedMessage()
                    }
                    // After a successful create the screen closes itself.
                    activity?.onBackPressed()
                }

                is NetworkResult.Error -> {
                    hideLoadingIndicator()
                    // A null error message is shown as an empty string.
                    showError(result.message.orEmpty())
                }

                else -> {}
            }
        }.launchIn(getCoroutineScope())
    }

    private fun setupViews() {
        setupToolbar()
        binding?.let { binding ->
            binding.etQuestion.hint = getHint()
            // `getString()` is the private helper below that returns the "select topic" label, not
            // `Fragment.getString`.
            binding.tvSelectTopic.text = getString()
            binding.ivUserProfile.loadImage(getUserProfileImage())
            setupOptionsList()
            setupTopicList()
        }
    }

    private fun setupToolbar(){
        binding?.toolbar?.tvTitle?.text = getTitle()
        updatePostButtonColor()
        binding?.etQuestion?.let { editText ->
            editText.onTextChanged { updatePostButtonColor() }
        }

        binding?.toolbar?.tvPost?.text = getPost()
        binding?.toolbar?.tvPost?.setOnClickListener { onPostClick() }
        binding?.toolbar?.ivBack?.setOnClickListener { onBackClick() }
    }

    private fun updatePostButtonColor() {
        val title = binding?.etQuestion?.text
        // The button looks active only when the question is not blank and at least one topic has
        // `isSelected == true`; for example, "  " with a selected topic stays inactive. The click
        // listener itself is not gated by this check.
        val isTitleNotEmpty = !title.isNullOrBlank()
        val isTopicSelected =
            getViewModel().topics.value.any { it.isSelected == true }

        val isNotEmpty = isTitleNotEmpty && isTopicSelected

        val postTextColor = if (isNotEmpty)
            R.color.white
        else
            R.color.text_color_3

        binding?.toolbar?.tvPost?.setTextColor(
            ContextCompat.getColor(requireContext(), postTextColor)
        )

        val backgroundColor = if (isNotEmpty) {
            ThemeUtil.primaryColor
        } else {
            R.color.post_background
        }

        // The corner radius comes from a dimension resource in `com.ixdaro.ecommerce.R`, not from
        // this module's `R`.
        val radius = resources.getDimension(com.ixdaro.ecommerce.R.dimen._2sdp)
        val shapeAppearanceModel = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, radius)
            .build()
        // A new drawable is built on every call, so the fill colour always matches the current
        // state.
        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor =
                ContextCompat.getColorStateList(requireContext(), backgroundColor)
        }
        binding?.toolbar?.tvPost?.background = materialShapeDrawable
    }

    private fun setupKeyboardListener() {
        activity?.let { activity ->
            keyboardListener?.let {
                activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
            // The keyboard height is the screen height minus the bottom of the visible frame. For
            // example, with a 2400 px screen and `rect.bottom` at 1500, the root gets 900 px of
            // bottom padding; with no keyboard the bottom is 2400 and the padding becomes 0.
            keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
                val rect = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(rect)
                val screenHeight = activity.resources.displayMetrics.heightPixels
                val keypadHeight = screenHeight - rect.bottom
                if (keypadHeight != 0) {
                    // Padding is set only when it differs from the current value, because
                    // `setPadding` causes another layout pass that fires this listener again.
                    if (binding?.root?.paddingBottom != keypadHeight) {
                        binding?.root?.setPadding(0, 0, 0, keypadHeight)
                    }
                } else {
                    if (binding?.root?.paddingBottom != 0) {
                        binding?.root?.setPadding(0, 0, 0, 0)
                    }
                }
            }.also { activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(it) }
        }
    }

    private fun onPostClick() {
        // Sends the question text (empty if the view is gone) and the adapter's current options;
        // validation is left to the view model.
        getViewModel().createPoll(
            binding?.etQuestion?.text?.toString().orEmpty(),
            getOptionAdapter().options
        )
    }

    private fun onBackClick() {
        activity?.onBackPressed()
    }

    private fun setupOptionsList() {
        binding?.let { binding ->
            binding.rvOptions.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = getOptionAdapter()
            }
            binding.tvAddOption.setOnClickListener { onAddOptionClick() }
        }
    }

    private fun onAddOptionClick() {
        getOptionAdapter().addOption()
        updateAddOptionVisibility()
    }

    private fun updateAddOptionVisibility() {
        // The add button hides once there are more than 3 options. With 3 options it is visible;
        // tapping it adds a 4th option and hides it.
        binding?.tvAddOption?.visibility =
            if (getOptionAdapter().options.size > 3) View.GONE else View.VISIBLE
    }

    private fun setupTopicList() {
        binding?.rvTopics?.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = getTopicAdapter()
        }
    }

    private fun getViewModel(): CreatePollVM = viewModel

    private fun getOptionAdapter(): TextPollOptionRecyclerviewAdapter = textPollAdapter

    private fun getTopicAdapter(): TopicAdapter = topicAdapter

    /**
     * Returns an empty string when there is no current user.
     */
    private fun getUserProfileImage(): String =
        G3CommunityCore.getInstance().currentUser?.profileImage.orEmpty()

    /**
     * Each label is looked up in `RemoteConfig` by key, with a string resource given as the
     * fallback.
     */
    private fun getHint() =
        RemoteConfig.getText(RemoteConfig.labels.createPollHint, R.string.create_poll_hint)

    private fun getString() =
        RemoteConfig.getText(RemoteConfig.labels.selectTopic, R.string.select_topic)

    private fun getTitle() =
        RemoteConfig.getText(RemoteConfig.labels.createAPoll, R.string.create_a_poll)

    private fun getPost() =
        RemoteConfig.getText(RemoteConfig.labels.post, R.string.post)

    private fun Context.showPollCreatedMessage() {
        showToast(
            RemoteConfig.getText(
                RemoteConfig.labels.pollCreatedSuccessfully,
                R.string.poll_created_successfully
            )
        )
    }

    /**
     * Called by the options adapter when its list changes, so removing an option can show the add
     * button again.
     */
    override fun onOptionsChanged() {
        updateAddOptionVisibility()
    }

    companion object {
        private const val SHOULD_TRIGGER_EVENT = "shouldTriggerEvent"

        /**
         * Stores the flag in the fragment arguments, which the framework keeps across recreation,
         * rather than in a constructor parameter.
         */
        fun newInstance(shouldTriggerEvent: Boolean): G3CreatePollFragment =
            G3CreatePollFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(SHOULD_TRIGGER_EVENT, shouldTriggerEvent)
                }
            }
    }
}
