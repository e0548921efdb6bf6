/*
 * Shows a user's profile. The view model loads the user named by the destination argument, and
 * three flows fill in the picture and name, the follower count and the following count. Under the
 * header it places a G3StaticFeedFragment for that user's identifier. Loading and the child
 * fragment happen only on the first creation; after a recreation, the retained view model and the
 * restored child fragment carry on.
 */
package com.g3.community_ui.screen.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_core.viewmodel.ProfileVM
import com.g3.community_ui.databinding.FragmentProfileBinding
import com.g3.community_ui.screen.base.BaseFragment
import com.g3.community_ui.screen.feed.G3StaticFeedFragment
import com.g3.community_ui.util.extension.loadImage
import com.g3.community_ui.util.extension.showError
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** A member's profile: picture, name and follow counts over the tabs of their posts. */
class ProfileFragment : BaseFragment() {
    /**
     * Set only between onCreateView and onDestroyView. The collectors write through it with ?., so
     * values that arrive without a view are dropped.
     */
    private var binding: FragmentProfileBinding? = null
    private val viewModel: ProfileVM by lazy { ViewModelProvider(this, getNewInstance())[ProfileVM::class.java] }
    /**
     * Read from the arguments on each access, so a fragment created without newInstance has no
     * destination and fails here.
     */
    private val destination: UserProfileDestination
        get() = requireArguments().getParcelable(DESTINATION)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.userState.onEach { result ->
            when (result) {
                is NetworkResult.Success -> result.data?.let { user ->
                    binding?.tvAuthorName?.text = user.displayName
                    // A null picture url is passed on as an empty string.
                    binding?.ivProfile?.loadImage(user.getProfileImageUrl().orEmpty())
                }
                is NetworkResult.Error -> showError(result.message.orEmpty())
                else -> {}
            }
        }.launchIn(getCoroutineScope())
        viewModel.followers.onEach { binding?.tvFollowerCount?.text = it.toString() }.launchIn(getCoroutineScope())
        viewModel.following.onEach { binding?.tvFollowingCount?.text = it.toString() }.launchIn(getCoroutineScope())
        // A saved state means a recreation, in which the child fragment manager has already
        // restored the feed, so neither the fetch nor the transaction runs again.
        if (savedInstanceState == null) {
            viewModel.fetchProfile(destination.identifier)
            childFragmentManager.beginTransaction().replace(
                com.g3.community_ui.R.id.fragment_container_view,
                G3StaticFeedFragment.newInstance(
                    null, null, null, destination.identifier, null, destination.showAddUgcFab, destination.shouldAddBottomPadding
                )
            ).commit()
        }
    }

    companion object {
        private const val DESTINATION = "destination"

        fun newInstance(destination: UserProfileDestination): ProfileFragment =
            ProfileFragment().apply { arguments = Bundle().apply { putParcelable(DESTINATION, destination) } }
    }
}
