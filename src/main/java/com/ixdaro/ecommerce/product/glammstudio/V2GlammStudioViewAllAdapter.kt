/*
 * Binds each studio item to a row that shows the title and subtitle of its first content entry and
 * a thumbnail from its first asset. The asset type decides what a tap does: a video asset opens
 * the video player on the asset's url, any other asset opens the blog detail screen, and an item
 * without assets gets no tap action. setItems replaces the whole list and redraws every row.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemGlammStudioBinding
import com.ixdaro.ecommerce.v2.single_blog_category.models.GlammStudioItemResponse

class V2GlammStudioViewAllAdapter(
    private val imageLoaderGlide: ImageLoaderGlide,
    private val mHost: BaseActivityCustomer,
    private var blogCategoryName: String
) : RecyclerView.Adapter<V2GlammStudioViewAllAdapter.ViewHolder>() {
    private var items: List<GlammStudioItemResponse> = ArrayList()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val binding = holder.binding
        val blogItem = items.get(position)

        binding.textTitle.setText(blogItem.cms?.firstOrNull()?.content?.title?:"")
        binding.textSubtitle.setText(blogItem.cms?.firstOrNull()?.content?.subtitle?:"")

        // Every branch sets the click listener, the video icon and the image, so a recycled row
        // keeps nothing from the item it showed before.
        blogItem.assets?.firstOrNull()?.let { asset ->
            if (asset.assetType.equals("video", true)) {


                // The type test ignores case, so "Video" matches too; video rows take their
                // picture from the thumbnail url in the asset properties.
                imageLoaderGlide.loadImage(asset.properties?.thumbnailUrl?:"", holder.binding.imageThumbnail, true)
                holder.binding.root.setOnClickListener {
                    asset.url?.let {
                        // A blank url makes the tap do nothing.
                        if (it.isNotBlank()) {
                            mHost.startActivity(G3YouTubePlayerActivity.createIntent(mHost, it ?: ""))
                        }
                    }
                }

                holder.binding.videoIcon.setVisibility(View.VISIBLE)

            } else {
                holder.binding.videoIcon.setVisibility(View.GONE)

                imageLoaderGlide.loadImage(asset.imageUrl?.url?:"", holder.binding.imageThumbnail, true)
                holder.binding.root.setOnClickListener {
                    // The category name is read at tap time, so a later setBlogCategoryName call
                    // also changes rows that are already bound.
                    IxdaRoUtility.openBlogDetails(
                        it.context,
                        blogItem.urlManager?.url ?: "",
                        blogItem.cms?.firstOrNull()?.content?.title ?: "",
                        blogItem.urlManager?.url ?: "",
                        blogCategoryName,
                        blogItem.genericUrlShortner?.shortUrl ?: ""
                    )
                }
            }
        }?: run {
            // The let block always returns Unit, so this runs only when the item has no first
            // asset; the image is then loaded with an empty url.
            holder.binding.root.setOnClickListener(null)
            holder.binding.videoIcon.setVisibility(View.GONE)
            imageLoaderGlide.loadImage("", holder.binding.imageThumbnail, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemGlammStudioBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setBlogCategoryName(name: String){
        this.blogCategoryName = name
    }

    /**
     * Holds the given list itself rather than a copy, and redraws every row.
     */
    fun setItems(pageDataItem: List<GlammStudioItemResponse>) {
        items = pageDataItem
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(val binding: ItemGlammStudioBinding) :
        RecyclerView.ViewHolder(binding.root)
}
