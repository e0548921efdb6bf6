/*
 * Creates every community view model from one Android factory. On each create call it reads the
 * community API, the vendor API and Gson from the core instance, then builds the requested view
 * model over new repository objects, so no two view models share a repository. Post creation and
 * post details both upload images to the same vendor path. A class not listed here fails with
 * IllegalArgumentException.
 */
package com.g3.community_core.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.repository.CreatePostRepository
import com.g3.community_core.repository.FeedRepository
import com.g3.community_core.repository.FollowRepository
import com.g3.community_core.repository.HashtagRepository
import com.g3.community_core.repository.ImageUploadRepository
import com.g3.community_core.repository.PollRepository
import com.g3.community_core.repository.PostDetailRepository
import com.g3.community_core.repository.ProductRepository
import com.g3.community_core.repository.ReactionRepository
import com.g3.community_core.repository.ReportRepository
import com.g3.community_core.repository.ShareRepository
import com.g3.community_core.repository.TopicRepository
import com.g3.community_core.repository.UserRepository
import com.g3.community_core.repository.YoutubeMetadataRepository
import com.g3.community_core.viewmodel.CommentVM
import com.g3.community_core.viewmodel.CreatePollVM
import com.g3.community_core.viewmodel.CreatePostVM
import com.g3.community_core.viewmodel.ProfileVM
import com.g3.community_core.viewmodel.FeedVM
import com.g3.community_core.viewmodel.PostDetailVM
import com.g3.community_core.viewmodel.ProductBottomSheetVM
import com.g3.community_core.viewmodel.TagSelectionBottomSheetVM_Factory
import com.g3.community_core.viewmodel.TagSelectionBottomSheetVM
import com.g3.community_core.viewmodel.TopicSelectionVM

/**
 * Builds the community's view models over the services of the initialised [G3CommunityCore], each
 * with fresh repositories.
 */
object CommunityViewModelFactory : ViewModelProvider.Factory {
    /** The vendor service's upload path for community images. */
    private const val UPLOAD_IMAGE_ENDPOINT = "asset-ms"

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The services are fetched on every call rather than kept by this object.
        val core = G3CommunityCore.getInstance()
        val api = core.communityApi
        val vendorApi = core.vendorApi
        val gson = core.gson
        // when compares classes by equality, so a subclass of a listed view model falls through to
        // the else branch.
        val viewModel: ViewModel = when (modelClass) {
            FeedVM::class.java -> FeedVM(
                FeedRepository(vendorApi), PollRepository(api, gson), ShareRepository(api, vendorApi, gson),
                ReportRepository(api), FollowRepository(api, gson), ReactionRepository(api)
            )
            CreatePostVM::class.java -> CreatePostVM(
                CreatePostRepository(api), UserRepository(api, gson), HashtagRepository(api, gson),
                TopicRepository(api, gson), ImageUploadRepository(vendorApi, UPLOAD_IMAGE_ENDPOINT),
                YoutubeMetadataRepository(api)
            )
            // This one is made through TagSelectionBottomSheetVM_Factory.newInstance, not its
            // constructor, with a topic and a user repository.
            TagSelectionBottomSheetVM::class.java ->
                TagSelectionBottomSheetVM_Factory.newInstance(TopicRepository(api, gson), UserRepository(api, gson))
            TopicSelectionVM::class.java -> TopicSelectionVM(TopicRepository(api, gson))
            CreatePollVM::class.java -> CreatePollVM(TopicRepository(api, gson), PollRepository(api, gson))
            ProductBottomSheetVM::class.java -> ProductBottomSheetVM(ProductRepository(vendorApi))
            ProfileVM::class.java -> ProfileVM(UserRepository(api, gson), FollowRepository(api, gson))
            CommentVM::class.java -> CommentVM(PostDetailRepository(api, gson))
            // Gets its own repositories, separate from the ones a CommentVM builds for the same
            // post.
            PostDetailVM::class.java -> PostDetailVM(
                PostDetailRepository(api, gson), FollowRepository(api, gson), ReactionRepository(api), ReportRepository(api),
                ShareRepository(api, vendorApi, gson), ImageUploadRepository(vendorApi, UPLOAD_IMAGE_ENDPOINT)
            )
            else -> throw IllegalArgumentException("No community view model ${modelClass.name}")
        }
        // The unchecked cast holds because each branch builds an instance of exactly the class it
        // matched.
        return viewModel as T
    }
}
