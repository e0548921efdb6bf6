/*
 * Shows a list of media in a slider, starting at the clicked item, under a header with the
 * author's name and image. newInstance stores the media, position and author in the arguments;
 * onCreate reads them back, and onViewCreated fills the header and the slider. The slider gets an
 * ExoPlayer observer that is tied to the current view's lifecycle and recreated for each view.
 * Tapping back pops the screen, and tapping the author opens their profile when an identifier is
 * present.
 */
package com.g3.community_ui.screen.feed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_core.util.ui.ReplaceFragment
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentMediaDetailsBinding
import com.g3.community_ui.screen.base.BaseFragment
import com.g3.community_ui.util.exoplayer.ExoPlayerLifecycleObserver
import com.g3.community_ui.util.extension.loadImage
import com.g3.community_ui.util.navigation.navigateTo

internal class MediaDetailsFragment : BaseFragment() {

	private var binding: FragmentMediaDetailsBinding? = null
	/**
	 * Returns null whenever no view exists, since it reads the nullable binding.
	 */
	override fun getContentView(): View? = binding?.root
	/**
	 * Index of the item the slider opens on; defaults to 0 when the argument is absent.
	 */
	private var clickedMediaPosition: Int = 0
	private var userResponse: UserResponse? = null
	/**
	 * One per view; it is cleared in onDestroyView so that the next view creates and registers a
	 * new one on its own lifecycle.
	 */
	private var exoPlayerObserver: ExoPlayerLifecycleObserver? = null
	/**
	 * Read from the arguments, so a fragment recreated from them shows the same media.
	 */
	private var mediaList: List<Any> = mutableListOf()

	companion object {

		fun newInstance(
			media: List<Any>,
			clickedMediaPosition: Int,
			userResponse: UserResponse?
		): MediaDetailsFragment {
			val fragment = MediaDetailsFragment()
			val args = Bundle()
			// Only MediaResponse elements go into the parcelable list; elements of any other type
			// are dropped.
			args.putParcelableArrayList("media", ArrayList(media.filterIsInstance<MediaResponse>()))
			args.putInt("clicked_media_position", clickedMediaPosition)
			args.putParcelable("userResponse", userResponse)
			fragment.arguments = args
			return fragment
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			// An absent key gives an empty list.
			mediaList = it.getParcelableArrayList<MediaResponse>("media").orEmpty()
			clickedMediaPosition = it.getInt("clicked_media_position", 0)
			userResponse = it.getParcelable("userResponse")
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = FragmentMediaDetailsBinding.inflate(layoutInflater, container, false)
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
	}

	override fun onDestroyView() {
		binding = null
		exoPlayerObserver = null
		super.onDestroyView()
	}

	/**
	 * Creates the observer once per view and registers it on the view lifecycle.
	 */
	private fun getOrCreateExoPlayerObserver(): ExoPlayerLifecycleObserver {
		if (exoPlayerObserver == null) {
			exoPlayerObserver = ExoPlayerLifecycleObserver()
			// viewLifecycleOwner is only available while a view exists, which holds here because
			// this is reached from onViewCreated.
			viewLifecycleOwner.lifecycle.addObserver(exoPlayerObserver!!)
		}
		return exoPlayerObserver!!
	}

	private fun setupViews() {
		val binding = binding ?: return
		binding.layoutProfileView.ivBack.setOnClickListener(::onBackClicked)
		binding.layoutProfileView.tvAuthorName.text = userResponse?.displayName
		binding.layoutProfileView.tvAuthorName.setTextColor(
			ContextCompat.getColor(
				requireContext(),
				R.color.white
			)
		)
		binding.layoutProfileView.ivAuthorProfileImage.loadImage(userResponse?.getProfileImageUrl())
		binding.layoutProfileView.ivAuthorProfileImage.setOnClickListener(::onProfileClicked)
		binding.layoutProfileView.tvAuthorName.setOnClickListener(::onProfileClicked)
		binding.layoutProfileView.ivBack.visibility = View.VISIBLE
		binding.layoutProfileView.ivBack.setColorFilter(Color.WHITE)
		binding.layoutProfileView.tvFollowing.visibility = View.GONE
		// The slider receives the media, the start index and the observer bound to this view's
		// lifecycle.
		binding.mediaSlider.setMedia(
			mediaList,
			clickedMediaPosition,
			getOrCreateExoPlayerObserver(),
			0,
			false
		)
	}

	private fun onBackClicked(view: View) {
		activity?.onBackPressed()
	}

	private fun onProfileClicked(view: View) {
		// A missing author or identifier becomes an empty string, so the blank check below skips
		// navigation.
		val userIdentifier = userResponse?.identifier ?: ""
		if (userIdentifier.isNotBlank()) {
			val destination = UserProfileDestination(
				identifier = userIdentifier
			)
			navigateTo(destination, ReplaceFragment(true))
		}

	}
}
