package com.ixdaro.ecommerce.social.profile

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.social.UserProfileProperties

import kotlin.Unit

/**
 * Single-row header adapter; getItemCount is always 1 whether or not a profile is set.
 */
class CommunityProfileHeaderAdapter : RecyclerView.Adapter<CommunityProfileViewHolder>() {
    /** The profile the header shows; setting it binds the header again. */
    var profile: UserProfileProperties? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }
    /**
     * Must be assigned before the first bind, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoaderGlide
    private var headerPosition: Int = 0
    private var routingListener: ((ProfileRouting) -> Unit)? = null

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Passes the current fields on each bind; profile may still be null and is handed on as it is,
     * a null routingListener as a callback that does nothing.
     */
    override fun onBindViewHolder(holder: CommunityProfileViewHolder, position: Int) {
        holder.bindTo(
            properties = profile,
            imageLoaderGlide = imageLoader,
            color = headerPosition,
            callback = routingListener ?: {}
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityProfileViewHolder {
        return CommunityProfileViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_social_profile, parent, false)
        )
    }
}
