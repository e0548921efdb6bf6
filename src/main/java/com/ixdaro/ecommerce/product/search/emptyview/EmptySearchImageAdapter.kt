/*
 * Shows a single row when a search finds nothing: a title, a styled note and an image.
 * setNoResultText stores the texts and redraws the row. On each bind, the image address is read
 * from the remote config wrapper under key "nsSearch" and loaded through the Glide loader.
 */
package com.ixdaro.ecommerce.product.search.emptyview

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig

class EmptySearchImageAdapter(val imageLoaderGlide: ImageLoaderGlide, val firebaseRemoteConfig: FirebaseRemoteConfig) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The title and note start empty, so the row shows blank text until setNoResultText is called.
     */
    private var noResultTitle = ""
    private var noResultNote = SpannableString("")

    fun setNoResultText(noResultTitle: String, noResultNote: SpannableString) {
        this.noResultTitle = noResultTitle
        this.noResultNote = noResultNote
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty_search_image, parent, false)
        ) {}
    }

    /**
     * The count is fixed, so the row appears even before any text is set.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvNoResultNote).text = noResultNote
        view.findViewById<TextView>(R.id.tvNoResultTitle).text = noResultTitle
        // The config value is read and the image loaded again on every bind.
        imageLoaderGlide.loadImage(firebaseRemoteConfig.getString("nsSearch"),
            view.findViewById<ImageView>(R.id.ivNoResultImage))
    }
}
