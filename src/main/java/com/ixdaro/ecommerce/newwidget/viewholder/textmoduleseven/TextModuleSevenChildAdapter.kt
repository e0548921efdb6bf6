/*
 * Binds each child of the text module seven carousel into one row, showing the child's name and,
 * for page-type children, an image or a video thumbnail taken from its assets. Each row first goes
 * through the shared bind of GenericPersonalizedTextChildViewHolder with values from the one
 * TextModuleWidgetParams given to the adapter, then sets its own title, image and play icon. The
 * same params object supplies the item list for both getItemCount and onBindViewHolder, so
 * positions always index that list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduleseven

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.ixdaro.ecommerce.databinding.ItemTextModuleSevenChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.WidgetDataType
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse

class TextModuleSevenChildAdapter(private val widgetChildParams : TextModuleWidgetParams) :
    RecyclerView.Adapter<TextModuleSevenChildAdapter.ModuleSevenTextChildViewHolder>(){
    inner class ModuleSevenTextChildViewHolder(private val binding: ItemTextModuleSevenChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {
      /**
       * The listener is cleared and the play icon hidden before anything else, so a recycled row
       * cannot keep the video tap or icon from the child it showed before.
       */
      fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            binding.root.setOnClickListener(null)
            binding.ivPlay.visibility = View.GONE
            bind(
                GenericPersonalizedParams(
                    item,
                    widgetChildParams.imageLoaderGlide,
                    widgetChildParams.interactor,
                    widgetChildParams.widgetItem.designId?.widgetName?:"",
                    widgetChildParams.widgetPosition,
                    widgetChildParams.widgetItem.title?:"",
                    childWidgetPosition,
                    widgetChildParams.widgetsList,
                    widgetChildParams.uiObject,
                    widgetChildParams.mPrefs
                )
            )
            binding.tvTitle.text = item.name
          // Only page-type children read their assets; other types show only what bind and the
          // title set.
          if(item.widgetDataType == WidgetDataType.PAGES){
              // Every asset loads into the same ivImage, so the last asset decides what is shown:
              // for assets [image, video] the video thumbnail and play icon remain, while for
              // [video, image] the image remains and the icon is hidden again.
              item.asset?.forEach {
                  if (it.assetType.equals("video", true)) {
                      // A missing thumbnail url is passed as an empty string rather than null.
                      widgetChildParams.imageLoaderGlide.loadImage(it.properties?.thumbnailUrl ?: "", binding.ivImage, true)
                      binding.ivPlay.visibility = View.VISIBLE
                      // The listener captures the asset rather than the clicked view, so a tap
                      // plays this asset's url; only the last asset sets it, so an image after it
                      // keeps the child's own tap set by bind.
                      if (it === item.asset?.last()) binding.root.setOnClickListener {_v->
                          openYouTubeVideo(it, binding.root.context)
                      }
                  }else{
                      binding.ivPlay.visibility = View.GONE
                      binding.ivImage.visibility = View.VISIBLE
                      widgetChildParams.imageLoaderGlide.loadImage(
                          if(it.imageUrl?.url.isNullOrBlank())  it.url else it.imageUrl?.url, binding.ivImage, true)
                  }

              }
            }
        }
    }


    /**
     * A null or blank url starts nothing, so a tap on such a video does nothing.
     */
    private fun openYouTubeVideo(assetData: GenericAssetResponse, context: Context) {
        if (assetData.url.isNullOrBlank().not()) {
            context.startActivity(G3YouTubePlayerActivity.createIntent(context, assetData.url ?: ""))
        }
    }
   override fun onBindViewHolder(holder: ModuleSevenTextChildViewHolder, position: Int) {
        holder.bindItem(widgetChildParams.items[position], position)
    }
    /**
     * The row is inflated without attaching it, since the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleSevenTextChildViewHolder {
        val binding =
            ItemTextModuleSevenChildBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return ModuleSevenTextChildViewHolder(binding)
    }
    override fun getItemCount(): Int {
      return widgetChildParams.items.size
    }
}
