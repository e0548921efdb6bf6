/*
 * Binds paged Result items into one of three view holder kinds, picked once from the constructor's
 * itemType and not per row. For single-item holders it also asks the viewmodel to load products by
 * SKU code when no response is cached for that position yet, and it manages each holder's video
 * player: pausing it on detach, stopping and releasing it on recycle. The RecyclerView is kept
 * from onAttachedToRecyclerView until onDetachedFromRecyclerView so that clickItemAt and
 * onViewAttachedToWindow can reach holders and the layout manager. Items are matched by id and
 * compared for content with equals.
 */
package com.ixdaro.ecommerce.photoslurp

import android.view.ViewGroup
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.home.PhotoslurpItemViewHolder
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.v2.product.models.Result
import com.orhanobut.logger.Logger

class PhotoslurpSwipeAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val vm: PhotoslurpViewmodel?,
    private val itemType : Int,
    private val interactor: ListInteractor? = null,
    private val exoPlayer: SimpleExoPlayer? = null,
    private val mPrefs: SharedPreferencesManager,
    private val profilePic: String = "",
    private val username: String = "",
    private val photoSlurpSwipeInteractor: PhotoSlurpSwipeInteractor,
    private val firebaseRC: FirebaseRemoteConfig
) :
    PagedListAdapter<Result, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /** The detail pager's form (PhotoslurpDetailFragment): its player, preferences, page callbacks and config by those names. */
    constructor(
        imageLoader: ImageLoaderGlide,
        vm: PhotoslurpViewmodel?,
        itemType: Int,
        player: SimpleExoPlayer?,
        preferredCurrenciesManager: SharedPreferencesManager,
        swipeInteractor: PhotoSlurpSwipeInteractor,
        remoteConfig: FirebaseRemoteConfig,
        interactor: ListInteractor? = null
    ) : this(imageLoader, vm, itemType, interactor, player, preferredCurrenciesManager, "", "", swipeInteractor, remoteConfig)

    /**
     * Non-null only while attached, so clickItemAt and onViewAttachedToWindow do nothing before
     * attach or after detach.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Stays null until setMediaSourceFactory is called; clickItemAt passes it to the holder as it
     * is, null included.
     */
    private var mediaSourceFactory : ProgressiveMediaSource.Factory? = null

    fun clickItemAt(position: Int) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so positions
        // off screen and other holder kinds are ignored.
        when (val holder = recyclerView?.findViewHolderForAdapterPosition(position)) {
            is PhotoslurpSingleItemViewHolder -> {
                getItem(position)?.let {
                    // This bind overload returns a Boolean, and the play button is clicked only
                    // when it is true.
                    if(holder.bind(it, imageLoader, mediaSourceFactory, mPrefs)) {
                        holder.binding.playButton.performClick()
                    }
                }
            }
        }
    }

    fun setMediaSourceFactory(mediaSourceFactory: ProgressiveMediaSource.Factory?){
        this.mediaSourceFactory = mediaSourceFactory
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            when (holder) {
                is PhotoslurpSingleItemViewHolder -> {
                    Logger.d("onbindHolder called for "+position)
                    // productResponses is keyed by adapter position; the holder is bound with null
                    // when vm is null or nothing is cached yet.
                    val productRespone = vm?.productResponses?.get(position)
                    holder.bind(it,
                        imageLoader,
                        vm,
                        mPrefs,
                        productRespone,
                        photoSlurpSwipeInteractor
                    )
                    // Collects the non-null SKU codes. For example, three products where one has
                    // no SKU give a list of two, and an empty list starts no load.
                    it.products?.let { products ->
                        if(products.isNotEmpty()){
                            val skuCodes = arrayListOf<String>()
                            products.forEach { item->
                                item.getSkuCode()?.let {
                                    skuCodes.add(it)
                                }
                            }
                            if(skuCodes.isNotEmpty()){
                                vm?.apply {
                                    // `== false` is also false when productResponses itself is
                                    // null, so no load starts then; a position that already has an
                                    // entry is not reloaded on rebind.
                                    if(productResponses?.containsKey(position) == false){
                                        loadProducts(position, skuCodes)
                                    }
                                }
                            }
                        }
                    }
                }
                is PhotoslurpItemViewHolder -> {
                    holder.bind(imageLoader, it)
                    // The listener captures this bind's item and position, and a later bind of the
                    // holder replaces it.
                    holder.binding.root.setOnClickListener { _ ->
                        interactor?.onItemClicked(it, position)
                    }
                }
                is PhotoslurpCommunityItemViewHolder -> {
                    holder.bind(it, position,
                        imageLoader,
                        vm,
                        interactor,
                        mPrefs, profilePic, username, firebaseRC)
                    holder.binding.root.setOnClickListener { _ ->
                        interactor?.onItemClicked(it, position)
                    }
                }
            }
        }
    }

    // 1002: single item view, 1003: community item, anything else: grid item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if(itemType == 1002){
          // viewType is never read, so one adapter instance creates the same holder kind for every
          // row.
          PhotoslurpSingleItemViewHolder.create(parent)
        }else if(itemType == 1003){
            PhotoslurpCommunityItemViewHolder.create(parent)
        }else{
            PhotoslurpItemViewHolder.create(parent)
        }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared so that a detached RecyclerView is not held or queried.
        this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is PhotoslurpSingleItemViewHolder -> {
                val result = holder.currentResult()
                // Only results with a video URL reach this point, and only a LinearLayoutManager
                // reporting at least one completely visible item (-1 means none) leads to fetching
                // the holder's player.
                result?.videoUrl?.let {
                    recyclerView?.layoutManager?.let { layoutManager ->
                        if (layoutManager is LinearLayoutManager && layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
                            holder.currentPlayer()
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is PhotoslurpSingleItemViewHolder -> {
                Logger.d("holder is PhotoslurpSingleItemViewHolder")
                // Playback is paused but the player is kept here, unlike in onViewRecycled, which
                // releases it.
                holder.currentPlayer()?.let {
                    Logger.d("holder : exoplayer is not null")
                    Logger.d("holder : exoplayer is playing, pausing now")
                    it.setPlayWhenReady(false)
                    holder.pauseVideo()
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is PhotoslurpSingleItemViewHolder -> {
                Logger.d("holder is PhotoslurpSingleItemViewHolder")
                // Clears both the post image and the background image through the image loader
                // before the holder is reused for another item.
                imageLoader.clear(holder.binding.imgPost)
                imageLoader.clear(holder.binding.ivBackground)

                holder.currentPlayer()?.let {
                    Logger.d("holder : exoplayer is not null")
                    // stop runs only while playing, but release always follows.
                    if (it.isPlaying) {
                        Logger.d("holder : exoplayer is playing, pausing now")
                        it.stop()
                    }
                    Logger.d("releasing exoplayer for position ${holder.bindingAdapterPosition}")
                    it.release()
                    // After release the holder's player reference is set to null, so the released
                    // player is not used again.
                    holder.setExoPlayer(null)
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Result>() {
            // A row is rebound when equals reports any difference between the old and new item
            // that share the same id.
            override fun areContentsTheSame(oldItem: Result, newItem: Result) = oldItem == newItem

            override fun areItemsTheSame(oldItem: Result, newItem: Result) =
                oldItem.id == newItem.id
        }
    }
}
