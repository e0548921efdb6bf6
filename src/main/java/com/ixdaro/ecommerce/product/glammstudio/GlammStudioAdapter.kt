/*
 * Holds an append-only list for a RecyclerView. updateItems drops null entries and inserts the
 * rest after the current rows, announcing only that range so existing rows are not redrawn. Row
 * taps are pushed into a PublishSubject exposed as itemClickObservable, so a subscriber receives
 * only taps made after it subscribes.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.RxBus
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemGlammStudioBinding
import com.ixdaro.ecommerce.product.response.glammstudio.PageDataItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The pages of a glammSTUDIO category, one card each (title and short description); a tapped page is emitted. */
class GlammStudioAdapter(
    imageLoaderGlide: ImageLoaderGlide,
    rxBus: RxBus
) : RecyclerView.Adapter<GlammStudioAdapter.ViewHolder>() {

    private val items = mutableListOf<PageDataItem>()
    private val itemClicks = PublishSubject.create<PageDataItem>()

    val itemClickObservable: Observable<PageDataItem> = itemClicks

    /** Adds a page of items after those shown. */
    fun updateItems(pages: List<PageDataItem?>) {
        // Start index of the inserted block. With 10 rows shown and a page of 5 holding one null,
        // start is 10 and 4 rows are announced, at positions 10 to 13.
        val start = items.size
        items.addAll(pages.filterNotNull())
        notifyItemRangeInserted(start, items.size - start)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemGlammStudioBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.textTitle.text = item.title.orEmpty()
        holder.binding.textSubtitle.text = item.shortDescription.orEmpty()
        // Emits the item captured at bind time; rebinding a recycled row replaces the listener, so
        // the row emits its current item.
        holder.binding.root.setOnClickListener { itemClicks.onNext(item) }
    }

    override fun getItemCount() = items.size

    class ViewHolder(val binding: ItemGlammStudioBinding) : RecyclerView.ViewHolder(binding.root)
}
