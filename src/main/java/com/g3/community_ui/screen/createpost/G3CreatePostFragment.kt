/*
 * Lets the user write a post, pick a topic and a gallery image, all held by CreatePostVM. The view
 * model re-emits the selected images and topics, and this screen draws them. The post button sends
 * the typed text to createPost. The events flow drives a loading indicator and the result. On
 * success the screen optionally posts the new post on the default EventBus, shows a toast and goes
 * back.
 */
package com.g3.community_ui.screen.createpost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_core.viewmodel.CreatePostVM
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentG3CreatePostBinding
import com.g3.community_ui.screen.base.BaseImagePickerFragment
import com.g3.community_ui.util.extension.hideKeyboard
import com.g3.community_ui.util.extension.loadImage
import com.g3.community_ui.util.extension.showError
import com.g3.community_ui.util.extension.showToast
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Screen for writing a post under a chosen topic, with a picture from the gallery if wanted (uploaded with the post);
 * the created post is told to the feed when asked.
 */
class G3CreatePostFragment : BaseImagePickerFragment(), TopicInteractor {
    private var binding: FragmentG3CreatePostBinding? = null
    /**
     * Read from the arguments in onCreate; false unless newInstance set it.
     */
    private var shouldTriggerEvent: Boolean = false
    private val topicAdapter: TopicAdapter by lazy { TopicAdapter(this) }
    private val viewModel: CreatePostVM by lazy {
        ViewModelProvider(this, getNewInstance())[CreatePostVM::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key counts as false.
        shouldTriggerEvent = arguments?.getBoolean(SHOULD_TRIGGER_EVENT) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentG3CreatePostBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding no views are set up, though the flows below are still collected and
        // use binding only through safe calls.
        binding?.let { binding ->
            binding.toolbar.tvTitle.text = RemoteConfig.getText(RemoteConfig.labels.createAPost, R.string.create_a_post)
            binding.toolbar.tvPost.text = RemoteConfig.getText(RemoteConfig.labels.post, R.string.post)
            binding.toolbar.tvPost.setOnClickListener {
                // Sends the text as typed, with empty lists for the other two arguments.
                viewModel.createPost(binding.etPostText.text.toString(), emptyList(), emptyList())
            }
            // The back arrow acts like the system back press.
            binding.toolbar.ivBack.setOnClickListener { activity?.onBackPressed() }
            binding.etPostText.hint = RemoteConfig.getText(RemoteConfig.labels.createPostHint, R.string.create_post_hint)
            binding.tvSelectTopic.text = RemoteConfig.getText(RemoteConfig.labels.selectTopic, R.string.select_topic)
            binding.ivUserProfile.loadImage(G3CommunityCore.getInstance().currentUser?.profileImage.orEmpty())
            // Topics scroll horizontally.
            binding.rvTopics.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.rvTopics.adapter = topicAdapter
            binding.ivGallery.setOnClickListener { openImagePicker() }
        }
        // Only the most recently picked image is shown; with none picked, a null path is passed to
        // loadImage.
        viewModel.selectedImages.onEach { images -> binding?.ivImage?.loadImage(images.lastOrNull()?.file?.absolutePath) }
            .launchIn(getCoroutineScope())
        // The whole topic list is resubmitted on each emission; which chip is marked comes from
        // each topic's isSelected.
        viewModel.selectedTopics.onEach { topicAdapter.submitTopics(it) }.launchIn(getCoroutineScope())
        viewModel.events.onEach { result ->
            when (result) {
                is NetworkResult.Loading -> showLoadingIndicator()
                is NetworkResult.Success -> {
                    hideLoadingIndicator()
                    // A success without data hides the indicator but stays on this screen.
                    val post = result.data ?: return@onEach
                    // Posted on the default EventBus only when the creator asked for it in
                    // newInstance.
                    if (shouldTriggerEvent) EventBus.getDefault().post(post)
                    requireContext().hideKeyboard(requireView())
                    requireContext().showToast(
                        RemoteConfig.getText(RemoteConfig.labels.postCreatedSuccessfully, R.string.post_created_successfully)
                    )
                    // Leaves the screen only after a successful create.
                    activity?.onBackPressed()
                }
                is NetworkResult.Error -> {
                    hideLoadingIndicator()
                    showError(result.message.orEmpty())
                }
                else -> {}
            }
        }.launchIn(getCoroutineScope())
    }

    /**
     * Gives the base fragment this screen's toolbar, or null once the view is gone.
     */
    override fun getToolbarView(): View? = binding?.toolbar?.root

    override fun onTopicSelected(topicResponse: TopicResponse) {
        // The selection is kept by the view model, which re-emits selectedTopics to redraw the
        // chips.
        viewModel.setSelectedTopic(topicResponse)
    }

    override fun onImageSelected(imageFile: File) {
        // The picked file goes to the view model, which re-emits selectedImages to update the
        // preview.
        viewModel.addSelectedImage(imageFile)
    }

    companion object {
        private const val SHOULD_TRIGGER_EVENT = "shouldTriggerEvent"

        fun newInstance(shouldTriggerEvent: Boolean): G3CreatePostFragment =
            G3CreatePostFragment().apply {
                arguments = Bundle().apply { putBoolean(SHOULD_TRIGGER_EVENT, shouldTriggerEvent) }
            }
    }
}
