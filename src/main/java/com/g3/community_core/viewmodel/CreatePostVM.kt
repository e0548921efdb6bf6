/*
 * Holds the state of a post composer in state flows (post type, topics, tagged products, images,
 * anonymity, YouTube metadata) and turns it into a post request when createPost runs. Topics load
 * once at construction. createPost uploads the selected images in parallel, checks the text, topic
 * and uploads, then builds a CreatePostRequest and forwards each repository result to events.
 * Hashtag and user searches each keep one job and cancel the previous one. Most setters emit from
 * a launched coroutine, so a new value may not be visible yet when the setter returns.
 */
package com.g3.community_core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.g3.community_core.R
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.hashtag.SearchHashtagResponse
import com.g3.community_core.data.model.image.ImageUploadResponse
import com.g3.community_core.data.model.image.MediaType
import com.g3.community_core.data.model.post.CreatePostRequest
import com.g3.community_core.data.model.post.MediaRequest
import com.g3.community_core.data.model.post.Meta
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.post.ProductRequest
import com.g3.community_core.data.model.post.Youtube
import com.g3.community_core.data.model.product.ProductResponse
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.repository.CreatePostRepository
import com.g3.community_core.repository.HashtagRepository
import com.g3.community_core.repository.ImageUploadRepository
import com.g3.community_core.repository.TopicRepository
import com.g3.community_core.repository.UserRepository
import com.g3.community_core.repository.YoutubeMetadataRepository
import com.g3.community_core.util.remoteconfig.RemoteConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CreatePostVM(
    private val createPostRepository: CreatePostRepository,
    private val userRepository: UserRepository,
    private val hashtagRepository: HashtagRepository,
    private val topicRepository: TopicRepository,
    private val imageUploadRepository: ImageUploadRepository,
    private val youtubeMetadataRepository: YoutubeMetadataRepository
) : ViewModel() {

    /**
     * Created with no replay, so results emitted while nothing collects events are dropped rather
     * than held for a later collector.
     */
    private val _events = MutableSharedFlow<NetworkResult<PostResponse>>()
    val events: SharedFlow<NetworkResult<PostResponse>> = _events.asSharedFlow()

    private val _postType = MutableStateFlow(PostType.POST)
    val postType: StateFlow<PostType> = _postType.asStateFlow()

    private val _isPostOptionVisible = MutableStateFlow(true)
    val isPostOptionVisible: StateFlow<Boolean> = _isPostOptionVisible

    private val _taggedProducts = MutableStateFlow<List<ProductResponse>>(emptyList())
    val taggedProducts: StateFlow<List<ProductResponse>> = _taggedProducts

    private val _selectedTopics = MutableStateFlow<List<TopicResponse>>(emptyList())
    val selectedTopics: StateFlow<List<TopicResponse>> = _selectedTopics

    private val _selectedImages = MutableStateFlow<List<SelectedImage>>(emptyList())
    val selectedImages: StateFlow<List<SelectedImage>> = _selectedImages

    private val _isAnonymous = MutableStateFlow(false)
    val isAnonymous: StateFlow<Boolean> = _isAnonymous.asStateFlow()

    /**
     * Starts at InitialState and is replaced by each result of the metadata fetch; createPost
     * attaches meta only when the current data is non-null.
     */
    private val _youtubeMetadata: MutableStateFlow<NetworkResult<Youtube?>> =
        MutableStateFlow(NetworkResult.InitialState())
    val youtubeMetadata: StateFlow<NetworkResult<Youtube?>> = _youtubeMetadata.asStateFlow()

    init {
        // Runs once per view model instance, so the topic list is fetched a single time and only
        // with status = true.
        getTopics()
    }

    private fun getTopics() {
        topicRepository.fetchTopics(status = true).onEach { result ->
            if (result is NetworkResult.Success) {
                // This flow holds every fetched topic, and the chosen one is marked by isSelected.
                // A null payload becomes an empty list, and each Success replaces the whole list,
                // including any selection already made.
                _selectedTopics.emit(result.data ?: listOf())
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Starts one upload per selected image on the IO dispatcher and waits for all of them, taking
     * only the first value each upload flow emits. Results keep the order of selectedImages, which
     * getMediaRequestList relies on.
     */
    private suspend fun uploadImage(): List<NetworkResult<List<ImageUploadResponse>>> {
        // Runs the block in the view model's context, which ties the child uploads to
        // viewModelScope.
        return withContext(viewModelScope.coroutineContext) {
            selectedImages.value
                .map { selectedImage ->
                    async(Dispatchers.IO) {
                        return@async imageUploadRepository.uploadImage(selectedImage.file)
                    }
                }
                .awaitAll()
                .mapNotNull { it.first() }
        }
    }

    // Returns null when no image is selected or any upload did not succeed.
    private suspend fun getMediaRequestList(): List<MediaRequest>? {
        // With no images the request is sent with media = null, and createPost's count check still
        // passes because 0 equals 0.
        if (_selectedImages.value.isEmpty()) return null

        val results = uploadImage()

        // One failed upload discards every result, so createPost sees zero media against n
        // selected images and reports an error.
        if (results.any { it !is NetworkResult.Success }) return null

        return results.map {
            val imageType = MediaType.IMAGE.type
            val response = it.data?.firstOrNull()
            val height = response?.size?.height
            val width = response?.size?.width

            // Argument order is width, type, url, height; both sizes are converted to strings from
            // the first uploaded response of each image.
            MediaRequest(width.toString(), imageType, response?.url, height.toString())
        }
    }

    /**
     * removeAt throws for a position outside the list. The other items keep the position values
     * they were given when added, so those values are not renumbered.
     */
    fun removeSelectedImage(position: Int) {
        _selectedImages.value.toMutableList().apply {
            removeAt(position)
        }.also {
            viewModelScope.launch {
                _selectedImages.emit(it)
            }
        }
    }

    /**
     * Only clears the metadata: Success(null) leaves data null, so the next createPost sends meta
     * = null.
     */
    fun resetYoutubeLinkMetadataAndCreatePost() {
        viewModelScope.launch {
            _youtubeMetadata.emit(NetworkResult.Success(null))
        }
    }

    private var hashtagSearchJob: Job? = null
    private var userSearchJob: Job? = null

    fun searchHashtag(query: String, onResult: (List<SearchHashtagResponse>) -> Unit) {
        // Each call cancels the previous collection, so only the latest query's results reach
        // their callback.
        hashtagSearchJob?.cancel()
        hashtagSearchJob = hashtagRepository.searchHashtag(query)
            .onEach { result ->
                if (result is NetworkResult.Success) onResult(
                    result.data ?: listOf()
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Works like searchHashtag: a new query cancels the previous collection, and a null payload is
     * passed on as an empty list.
     */
    fun searchUser(query: String, onSuccess: (List<UserResponse>) -> Unit) {
        userSearchJob?.cancel()
        userSearchJob = userRepository.searchUser(query = query)
            .onEach { result ->
                if (result is NetworkResult.Success) {
                    onSuccess(result.data ?: listOf())
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The parameter named isPollVisible sets the general post-option visibility flag.
     */
    fun setIsPostOptionVisible(isPollVisible: Boolean) {
        viewModelScope.launch {
            _isPostOptionVisible.emit(isPollVisible)
        }
    }

    fun setPostType(postType: PostType) {
        viewModelScope.launch {
            _postType.emit(postType)
        }
    }

    /**
     * Example: with topics [A, B, C], selecting B emits [B selected, A unselected, C unselected].
     * An id that is not in the list emits nothing, so the previous selection stays.
     */
    fun setSelectedTopic(topicResponse: TopicResponse) {
        _selectedTopics.value.toMutableList().also {
            val itemIndex = it.indexOfFirst { it.id == topicResponse.id }
            if (itemIndex != -1) {
                val itemCopy = it[itemIndex].copy(isSelected = true)
                it.removeAt(itemIndex)
                val postTopicUnSelected: MutableList<TopicResponse> = it.map {
                    return@map it.copy(isSelected = false)
                }.toMutableList()
                postTopicUnSelected.add(0, itemCopy)
                viewModelScope.launch {
                    _selectedTopics.emit(postTopicUnSelected)
                }
            }
        }
    }

    fun setTaggedProducts(listOfProduct: List<ProductResponse>) {
        viewModelScope.launch {
            _taggedProducts.emit(listOfProduct)
        }
    }

    /**
     * Reads the current value when the coroutine runs and emits its negation.
     */
    fun toggleAnonymous() {
        viewModelScope.launch {
            _isAnonymous.emit(isAnonymous.value.not())
        }
    }

    /**
     * position is the list size before the add, so the third image added gets position 2.
     */
    fun addSelectedImage(image: File) {
        _selectedImages.value.toMutableList().apply {
            add(
                SelectedImage(
                    position = size,
                    file = image
                )
            )
        }.also {
            viewModelScope.launch {
                _selectedImages.emit(it)
            }
        }
    }

    fun createPost(
        postText: String, memberResponses: List<UserResponse>, hashTag: List<SearchHashtagResponse>
    ) {
        // Images are uploaded before the text and topic checks, so those checks run only after
        // every upload has finished.
        viewModelScope.launch {
            _events.emit(NetworkResult.Loading())
            val postTopic = selectedTopics.value.find { it.isSelected == true }
            val mediaRequests = getMediaRequestList()

            // Whitespace-only text counts as blank. The message comes from remote config, with the
            // bundled string as a fallback.
            if (postText.isBlank()) {
                _events.emit(
                    NetworkResult.Error(
                        RemoteConfig.getString(
                            RemoteConfig.getConfig().noTextEnteredKey,
                            R.string.no_text_entered
                        ),
                        null
                    )
                )
                return@launch
            }

            if (postTopic == null) {
                _events.emit(
                    NetworkResult.Error(
                        RemoteConfig.getString(
                            RemoteConfig.getConfig().topicRequiredKey,
                            R.string.topic_required
                        ),
                        null
                    )
                )
                return@launch
            }

            // Passes when both counts are zero or when every image uploaded; a failed upload gives
            // a null list, whose size of 0 does not match n selected images.
            if (mediaRequests.orEmpty().size != selectedImages.value.size) {
                _events.emit(
                    NetworkResult.Error(
                        RemoteConfig.getString(
                            RemoteConfig.getConfig().somethingWentWrongKey,
                            R.string.something_went_wrong
                        ),
                        null
                    )
                )
                return@launch
            }

            // A second Loading marks the step from validation to the actual request.
            _events.emit(NetworkResult.Loading())

            val isAnonymous = isAnonymous.value

            val postType: String = postType.value.value

            // Only id, name, image URL and price of each tagged product are sent.
            val taggedProducts = taggedProducts.value.map {
                ProductRequest(it.id, it.name, it.imageUrl, it.price)
            }
            val meta = youtubeMetadata.value.data?.let { Meta(it) }

            createPostRepository.createPost(
                CreatePostRequest(
                    isAnonymous = isAnonymous,
                    media = mediaRequests,
                    memberResponses = memberResponses,
                    postType = postType,
                    products = taggedProducts,
                    hashtag = hashTag,
                    text = postText,
                    topicId = postTopic.id,
                    meta = meta
                )
            ).collect {
                // Fields the server returns are kept, and topicName and topicSlug fall back to the
                // chosen topic when missing. A null payload is forwarded as Success(null).
                if (it is NetworkResult.Success) {
                    _events.emit(
                        NetworkResult.Success(
                            it.data?.copy(
                                topicName = it.data.topicName ?: postTopic.name,
                                topicSlug = it.data.topicSlug ?: postTopic.slug
                            )
                        )
                    )
                } else {
                    // Loading and Error results from the repository go to events unchanged.
                    _events.emit(it)
                }
            }
        }
    }

    /**
     * Despite the name, this only fills youtubeMetadata. Each call starts a new collection and
     * leaves earlier ones running, so the result that arrives last is the one kept.
     */
    fun fetchYoutubeLinkMetadataAndCreatePost(link: String) {
        youtubeMetadataRepository.fetchMetadata(youtubeLink = link)
            .onEach {
                _youtubeMetadata.emit(it)
            }.launchIn(viewModelScope)
    }

}
