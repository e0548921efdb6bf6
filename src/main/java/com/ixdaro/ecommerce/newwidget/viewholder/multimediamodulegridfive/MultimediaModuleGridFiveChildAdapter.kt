/*
 * Adapter for a grid of multimedia tiles. Each holder combines one PersonalizedWidgetChild with
 * the widget-level objects held in widgetChildParams into a GenericMultimediaWidgetParams and
 * passes it to the base holder's bindParams. When a holder is created, its image height is set
 * from the aspect ratio of the first child's first asset, applied after the view has been
 * measured. Every tile therefore shares that height whatever its own asset is.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridfive

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFiveChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder
import com.ixdaro.ecommerce.v2.product.models.ProductAssetPropertiesResponse
import kotlin.math.roundToInt

class MultimediaModuleGridFiveChildAdapter(private val widgetChildParams: MultimediaModuleWidgetParams) : RecyclerView.Adapter<MultimediaModuleGridFiveChildAdapter.ModuleGridFiveMultimediaChildViewHolder>() {

    /**
     * Needs both width and height; with either one null, the view keeps its inflated height. The
     * aspect ratio is width over height, for example 800 by 400 gives 2.0, and
     * Utility.calculateHeight turns it and the image width into a height that is rounded to whole
     * pixels.
     */
    private fun adjustImageHeight(properties: ProductAssetPropertiesResponse, binding: ItemMultimediaModuleGridFiveChildBinding, ivImage: ImageView) {
        if (properties.width != null && properties.height != null) {
            val aspectRatio: Float = properties.width!!.toFloat() / properties.height!!.toFloat()
            // Read inside a posted runnable, so the view has been laid out and its width is no
            // longer the 0 of an unmeasured view.
            val layoutWidth: Float = binding.ivImage.width.toFloat()

            val calculatedHeight: Float = Utility.calculateHeight(aspectRatio, layoutWidth)


            // Assuming the ImageView has a LayoutParams field that is editable
            val layoutParams: ViewGroup.LayoutParams? = ivImage.layoutParams
            layoutParams?.height = calculatedHeight.roundToInt()

            // requestLayout is needed because changing the params object in place does not trigger
            // a new measure.
            binding.ivImage.requestLayout()
        }
    }


    /**
     * Positions map one to one onto items, and getItemCount returns the size of the same list.
     */
    override fun onBindViewHolder(holder: ModuleGridFiveMultimediaChildViewHolder, position: Int) {
        holder.bindChild(widgetChildParams.items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleGridFiveMultimediaChildViewHolder {
        val binding = ItemMultimediaModuleGridFiveChildBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Size the image from the first child's asset aspect ratio once the view has its width
        val firstChild = widgetChildParams.items.firstOrNull()
        // An empty item list, or a first child without asset properties, leaves the image height
        // as inflated.
        firstChild?.asset?.firstOrNull()?.properties?.let { properties ->
            val ivImage = binding.ivImage
            // post delays the sizing until the view has had its first layout pass.
            ivImage.post { adjustImageHeight(properties, binding, ivImage) }
        }
        return ModuleGridFiveMultimediaChildViewHolder(binding)

    }

    override fun getItemCount(): Int {
        return widgetChildParams.items.size
    }

    /**
     * Inner, so bindChild can read the adapter's widgetChildParams.
     */
    inner class ModuleGridFiveMultimediaChildViewHolder(binding: ItemMultimediaModuleGridFiveChildBinding) : GenericPersonalizedMultimediaViewHolder(binding.root) {
        fun bindChild(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            // vendorCode is null when widgetChildParams carries no sharedPreferencesManager.
            val params = GenericMultimediaWidgetParams(
                child = item,
                interactor = widgetChildParams.basePageInteractor,
                imageLoader = widgetChildParams.imageLoader,
                uiObject = widgetChildParams.uiObject,
                widgetList = widgetChildParams.widgetList,
                widgetPosition = widgetChildParams.widgetPosition,
                childWidgetPosition = childWidgetPosition,
                widget = widgetChildParams.widget,
                vendorCode = widgetChildParams.sharedPreferencesManager?.vendorCode
            )
            bindParams(params)
        }
    }
}
