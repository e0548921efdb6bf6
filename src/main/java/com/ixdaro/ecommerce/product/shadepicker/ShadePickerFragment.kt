/*
 * A dialog that lists the shades passed to newInstance and reports the one picked. onCreate
 * injects imageLoaderGlide. The view sets a localized title and a ShadeAdapter over shades. A tap
 * calls onShadePicked, which hands the shade's slug, label, vendor code, id and optional row index
 * to the listener, then dismisses.
 */
package com.ixdaro.ecommerce.product.shadepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentShadePickerBinding
import com.ixdaro.ecommerce.databinding.ItemShadePickerBinding
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import javax.inject.Inject

/**
 * Lists the shades of a product (each its shade image and label); picking one tells the listener
 * and closes the picker.
 */
class ShadePickerFragment : BaseDialogFragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var binding: FragmentShadePickerBinding? = null
    /**
     * The list is held only in memory: newInstance assigns it directly, not through the arguments,
     * so a fragment recreated by the system starts with no shades.
     */
    private var shades: List<Product> = emptyList()
    /**
     * Set through setShadeSelectedListener; if it is never set, a pick only closes the dialog.
     */
    private var listener: ShadeSelectedListener? = null

    fun setShadeSelectedListener(listener: ShadeSelectedListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentShadePickerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvTitle?.text = getLocalizedString("selectShade", R.string.select_shade)
        binding?.rvShades?.adapter = ShadeAdapter()
    }

    private fun onShadePicked(position: Int) {
        val shade = shades[position]
        // -1 marks an absent row index and becomes null. For example, newInstance(..., rowIndex =
        // 3) yields 3, and no row index yields null.
        val rowIndex = requireArguments().getInt(ARG_ROW_INDEX, -1).takeIf { it >= 0 }
        listener?.onShadeSelected(position, shade.getSlugForWidget(), shade.shadeLabel.orEmpty(), false, shade.vendorCode, shade.id, rowIndex)
        // The listener is told before the dialog closes.
        dismiss()
    }

    override fun onDestroyView() {
        // Releases the views held by the binding, since the dialog can outlive its view.
        binding = null
        super.onDestroyView()
    }

    private inner class ShadeAdapter : RecyclerView.Adapter<ShadeAdapter.ShadeHolder>() {
        inner class ShadeHolder(val binding: ItemShadePickerBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ShadeHolder(ItemShadePickerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ShadeHolder, position: Int) {
            val shade = shades[position]
            /**
             * Shades are drawn as circles from shadeImageValue.
             */
            imageLoaderGlide.loadCircularImage(shade.shadeImageValue, holder.binding.ivShade)
            /**
             * The product name is shown when a shade has no label.
             */
            holder.binding.tvShadeName.text = shade.shadeLabel ?: shade.name
            /**
             * bindingAdapterPosition is read at click time, so it matches the shade now bound to
             * this holder.
             */
            holder.binding.root.setOnClickListener { onShadePicked(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = shades.size
    }

    companion object {
        private const val ARG_ROW_INDEX = "rowIndex"

        /** name, productResponse and screen say where the picker opened from; the shades are listed as given. */
        fun newInstance(name: String, shadesArray: List<Product>, productResponse: ProductResponse?, screen: String, rowIndex: Int? = null) =
            ShadePickerFragment().apply {
                shades = shadesArray
                // The row index is stored only when given, which is why onShadePicked needs its -1
                // default.
                arguments = Bundle().apply { rowIndex?.let { putInt(ARG_ROW_INDEX, it) } }
            }
    }
}
