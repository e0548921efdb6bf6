/*
 * Binds each child item of a text module widget into a card. The base holder's bind receives the
 * shared GenericPersonalizedParams first, and then this holder sets the card width, the title and,
 * for PAGES items, the asset images and the play icon. The adapter reads widgetParams.items both
 * for its count and for each position's item. Every holder reads the same widgetParams for the
 * image loader and the other bind fields. A card fills the width only when it is the single item.
 * A video asset shows its thumbnail and play icon, and a tap opens the player when that video is
 * the last asset.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulenine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.ixdaro.ecommerce.databinding.ItemTextModuleNineChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.WidgetDataType
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse

class TextModuleNineChildAdapter(private val widgetParams: TextModuleWidgetParams) :
    RecyclerView.Adapter<TextModuleNineChildAdapter.ModuleSevenTextChildViewHolder>() {
    /**
     * The position indexes params.items directly, and getItemCount reads the same list, so every
     * bound position has an item.
     */
    override fun onBindViewHolder(holder: ModuleSevenTextChildViewHolder, position: Int) {

        widgetParams?.let { params ->
            val childWidget = params.items[position]
            holder.bindItem(childWidget, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ModuleSevenTextChildViewHolder(
            ItemTextModuleNineChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount() = widgetParams.items.size

    inner class ModuleSevenTextChildViewHolder(private val binding: ItemTextModuleNineChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {

        /**
         * The base bind runs first, so the layout params, play icon and video click listener set
         * below replace whatever it left on these views.
         */
        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            widgetParams.let { widgetParams ->
                bind(
                    GenericPersonalizedParams(
                        item,
                        widgetParams.imageLoaderGlide,
                        widgetParams.interactor,
                        widgetParams.widgetItem.designId?.widgetName.orEmpty(),
                        widgetParams.widgetPosition,
                        widgetParams.widgetItem.title.orEmpty(),
                        childWidgetPosition,
                        widgetParams.widgetsList,
                        widgetParams.uiObject,
                        widgetParams.mPrefs
                    )
                )
            }

            // itemCount here is the enclosing adapter's count. With one item the card takes
            // MATCH_PARENT width, and with three items each card wraps its content. A fresh
            // LayoutParams replaces whatever params cardRoot had before.
            if (itemCount == 1) {
                binding.cardRoot.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )

            } else {
                binding.cardRoot.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            }

            binding.tvTitle.text = item.name
            // Holders are recycled, so the play icon is reset to hidden on each bind, and only a
            // video asset turns it back on.
            binding.ivPlay.visibility = View.GONE

            when(item.widgetDataType){
                WidgetDataType.PAGES -> {
                    // Each asset loads into the same ivImage in list order, so the last asset
                    // decides what stays shown. With [image, video] the video thumbnail and play
                    // icon remain. With [video, image] the image remains and the play icon is
                    // hidden again.
                    item.asset?.forEach {
                        // The match ignores case, so "VIDEO" and "Video" also take this branch.
                        if(it.assetType.equals("video", true)){
                            widgetParams.imageLoaderGlide.loadImage(it.properties?.thumbnailUrl.orEmpty(),binding.ivImage, true)
                            binding.ivPlay.visibility = View.VISIBLE
                            // The listener captures this asset. Only a video that is the last asset sets
                            // it, so an image after it keeps the child's own tap set by bind.
                            if (it === item.asset?.last()) binding.root.setOnClickListener{ view ->
                                onVideoClick(this, it, binding, view)
                            }
                        }
                        else {
                            binding.ivPlay.visibility = View.GONE
                            binding.ivImage.visibility = View.VISIBLE
                            widgetParams.imageLoaderGlide.loadImage(getThumbnailUrl(it), binding.ivImage,true)
                        }
                    }

                }
                else -> {}
            }


        }

        // Prefers the asset's image url and falls back to its plain url when that is blank.
        private fun getThumbnailUrl(asset : GenericAssetResponse) : String?{
            // A null imageUrl, a null url inside it and a blank url all fall back to asset.url.
            return if (asset.imageUrl?.url.isNullOrBlank()) {
                asset.url
            } else {
                asset.imageUrl?.url
            }
        }

        /**
         * Only the binding's context is used, and it comes from the tapped card's root view.
         */
        private fun onVideoClick(holderChild: ModuleSevenTextChildViewHolder, asset : GenericAssetResponse, binding: ItemTextModuleNineChildBinding, it: View) {
            val context = binding.root.context
            launchVideoPlayer(asset, context)
        }

        private fun launchVideoPlayer(asset : GenericAssetResponse, context: Context) {
            // When the url is null or blank the tap does nothing and no activity starts.
            if (!asset.url.isNullOrBlank()) {
                val intent = G3YouTubePlayerActivity.createIntent(context, asset.url.orEmpty())
                context.startActivity(intent)
            }
        }

        }

}
