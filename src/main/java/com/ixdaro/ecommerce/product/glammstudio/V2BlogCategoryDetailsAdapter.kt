/*
 * Binds blog category entries into cards that show a title, an image or video thumbnail and a tap
 * action. setItems swaps the whole list and rebinds every card. Each card's image, play icon and
 * tap target come from its assets. A video asset opens the player on tap. Any other asset records
 * a widget click and then opens the blog details, with a subtitle looked up in the relational map
 * passed at construction.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemBlogBinding
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import com.ixdaro.ecommerce.v2.single_blog_category.models.SingleBlogCategoryResponse

class V2BlogCategoryDetailsAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val mHost: BaseActivityCustomer,
    private val relationalDataObjectResponse: HashMap<String, RelationalDataObjectResponse>,
    private val firebase: Firebase,
    private val widgetInfo: WidgetDisplay<*>?,
    private val widgetPosition: Int,
    private val mPrefs: SharedPreferencesManager
) :
    RecyclerView.Adapter<V2BlogCategoryDetailsAdapter.ViewHolder>(){

    private var items: List<SingleBlogCategoryResponse> = mutableListOf()



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            tvBlogTitle.text = item.cms?.firstOrNull()?.content?.title
            // Recycled holders keep the previous item's icon, listener and image, so these are
            // reset before the assets are applied. An item with no assets keeps this reset state
            // and does nothing on tap.
            ivPlayIcon.visibility = View.GONE
            root.setOnClickListener(null)
            imageLoader.loadImage("", ivBlog, true)
            // Each asset overwrites the same image, icon and listener, so the last asset in the
            // list decides what the card shows and does. For example, assets [image, video] end as
            // a video card.
            item.assets?.forEach { asset ->

                val onClickListener = View.OnClickListener {
                        // Runs only when this listener is attached in the non-video branch. The
                        // widget click is recorded before the details screen opens, with empty
                        // strings where widget data is null.
                        App.trackWidgetClick(
                            widgetId = widgetInfo?.id ?: "",
                            widgetTitle = widgetInfo?.title ?: "",
                            widgetPosition = widgetPosition,
                            itemId = item.id,
                            itemPosition = position,
                            userType = mPrefs.getUserType()
                        )
                    IxdaRoUtility.openBlogDetails(
                        root.context,
                        item.urlManager?.url?:"",
                        item.cms?.firstOrNull()?.content?.title?:"",
                        item.urlManager?.url?:"",
                        resolveRelationalText(item.relationalDataId),
                        item.urlShortner?.shortUrl?:""
                    )

                }

                // The match ignores case, so "VIDEO" or "Video" also take this branch. A null
                // asset or type fails the match and is handled as an image.
                if (asset?.type.equals("video", true)) {
                    imageLoader.loadImage(asset?.properties?.thumbnail?:"",ivBlog,true)
                    ivPlayIcon.visibility = View.VISIBLE
                    // Video cards skip widget click tracking and the details screen, and a blank
                    // url makes the tap do nothing.
                    root.setOnClickListener {
                        // Only open the player when the asset carries a video reference
                        if (!asset?.url.isNullOrBlank()) {
                            mHost.startActivity(G3YouTubePlayerActivity.createIntent(mHost, asset?.url ?: ""))
                        }
                    }
                }else {
                    ivPlayIcon.visibility = View.GONE
                    ivBlog.visibility = View.VISIBLE
                    imageLoader.loadImage(asset?.imageUrl?.url?:"",ivBlog,true)
                    // Fires on every bind of a non-video asset, so scrolling a card back into view
                    // records it again.
                    firebase.trackCategoryViewed(item.cms?.firstOrNull()?.content?.title, "Glamm Studio")
                    root.setOnClickListener(onClickListener)
                }


            }
        }

    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBlogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun setItems(pageDataItems: List<SingleBlogCategoryResponse>) {
        items = pageDataItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the name in the first cms content of the entry mapped to id. It returns an empty
     * string when the id is absent or any link in that chain is null.
     */
    fun resolveRelationalText(id: String?): String {
        return if (relationalDataObjectResponse.containsKey(id)) {
            relationalDataObjectResponse.get(id)?.cms?.firstOrNull()?.content?.name ?: ""
        } else {
            ""
        }
    }

    inner class ViewHolder(val binding: ItemBlogBinding) :
        RecyclerView.ViewHolder(binding.root){

    }

    companion object
}
