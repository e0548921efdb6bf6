package com.ixdaro.ecommerce.photoslurp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ItemLayoutPhotoslurpCommunityBinding
import com.ixdaro.ecommerce.v2.product.models.Result

/**
 * A post of a profile's photo feed in the community: the poster (the post's user, else the profile's own picture
 * and name the list was opened with), the image, a video mark and the caption.
 */
class PhotoslurpCommunityItemViewHolder(val binding: ItemLayoutPhotoslurpCommunityBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        result: Result,
        position: Int,
        imageLoader: ImageLoaderGlide,
        vm: PhotoslurpViewmodel?,
        interactor: ListInteractor?,
        mPrefs: SharedPreferencesManager,
        profilePic: String,
        username: String,
        firebaseRC: FirebaseRemoteConfig
    ) {
        imageLoader.loadCircularImage(result.user?.avatar ?: profilePic, binding.ivProfilePic)
        binding.tvUsername.text = result.user?.username ?: username
        imageLoader.loadImage(result.images?.normal?.url ?: result.images?.url?.url, binding.ivPost)
        binding.videoIcon.visibility = if (result.videos?.url?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvCaption.visibility = if (result.caption.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvCaption.text = result.caption.orEmpty()
    }

    companion object {
        fun create(parent: ViewGroup) = PhotoslurpCommunityItemViewHolder(
            ItemLayoutPhotoslurpCommunityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
