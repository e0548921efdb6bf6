package com.ixdaro.ecommerce.product.productdetails.shadeselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentShadeFamilyBinding
import com.ixdaro.ecommerce.databinding.ItemShadePickerBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject

/**
 * The shades of one shade family of the shade selection screen, from that screen's view model
 * (fetched the first time the family shows); it reports its chosen shade and the family when its shades come, when
 * its tab shows again and on a tap, and marks that shade in its list (the row selected, its background).
 */
class ShadeFamilyFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var shadeSelectionScreen: Fragment? = null
    private var onShadeSelected: ((Product, String) -> Unit)? = null
    private var binding: FragmentShadeFamilyBinding? = null
    private var shades: List<Product> = emptyList()
    private var chosenShade: Product? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentShadeFamilyBinding.inflate(
            createThemedInflater(requireContext(), inflater, requireArguments().getBoolean(ARG_PARENT_LUXE)), container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = shadeSelectionScreen ?: return
        val family = requireArguments().getString(ARG_FAMILY).orEmpty()
        val viewModel = ViewModelProvider(screen, viewModelFactory)[ShadeSelectionParentViewModel::class.java]
        val adapter = ShadeAdapter(family)
        shades = viewModel.getShadesForFamily(family).orEmpty()
        binding?.rvShades?.adapter = adapter
        reportChosenShade()
        viewModel.getShadesLiveData().observe(viewLifecycleOwner) { byFamily ->
            val arriving = shades.isEmpty()
            shades = byFamily[family].orEmpty()
            adapter.notifyDataSetChanged()
            if (arriving) reportChosenShade()
        }
        if (viewModel.getShadesForFamily(family) == null) viewModel.fetchShadesForFamily(family, requireArguments().getString(ARG_VENDOR_CODE))
    }

    /**
     * The shade selection screen's tab now shows this family (its view model already holds it as the
     * selected one): its shades are fetched if they were not yet. Before this page has a view, creating
     * the view does the same.
     */
    fun onFamilySelected() {
        val screen = shadeSelectionScreen ?: return
        if (view == null) return
        val family = requireArguments().getString(ARG_FAMILY).orEmpty()
        val viewModel = ViewModelProvider(screen, viewModelFactory)[ShadeSelectionParentViewModel::class.java]
        if (viewModel.getShadesForFamily(family) == null) viewModel.fetchShadesForFamily(family, requireArguments().getString(ARG_VENDOR_CODE))
        reportChosenShade()
    }

    /**
     * Tells the screen this family's chosen shade once its shades are here: the one last tapped in it, else the
     * product page's own shade (the screen's response's product) where the family holds it, else its first.
     */
    private fun reportChosenShade() {
        val screen = shadeSelectionScreen ?: return
        val pageShadeId = ViewModelProvider(screen, viewModelFactory)[ShadeSelectionParentViewModel::class.java].getMasterResponse()?.product?.productId
        val shade = chosenShade ?: shades.firstOrNull { pageShadeId != null && it.productId == pageShadeId } ?: shades.firstOrNull() ?: return
        chosenShade = shade
        onShadeSelected?.invoke(shade, requireArguments().getString(ARG_FAMILY).orEmpty())
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private inner class ShadeAdapter(private val family: String) : RecyclerView.Adapter<ShadeAdapter.ShadeHolder>() {
        inner class ShadeHolder(val binding: ItemShadePickerBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ShadeHolder(ItemShadePickerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ShadeHolder, position: Int) {
            val shade = shades[position]
            imageLoaderGlide.loadCircularImage(shade.shadeImageValue, holder.binding.ivShade)
            holder.binding.tvShadeName.text = shade.shadeLabel ?: shade.name
            holder.binding.root.isSelected = shade.productId == chosenShade?.productId
            holder.binding.root.setOnClickListener { shades[holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position].let { chosenShade = it; notifyDataSetChanged(); onShadeSelected?.invoke(it, family) } }
        }

        override fun getItemCount() = shades.size
    }

    companion object {
        private const val ARG_FAMILY = "shadeFamily"
        private const val ARG_VENDOR_CODE = "vendorCode"
        private const val ARG_PARENT_LUXE = "isParentLuxe"

        fun newInstance(
            shadeSelectionScreen: Fragment, shadeFamily: String, vendorCode: String?,
            onShadeSelected: (Product, String) -> Unit, isParentLuxe: Boolean
        ) = ShadeFamilyFragment().apply {
            this.shadeSelectionScreen = shadeSelectionScreen
            this.onShadeSelected = onShadeSelected
            arguments = Bundle().apply {
                putString(ARG_FAMILY, shadeFamily)
                putString(ARG_VENDOR_CODE, vendorCode)
                putBoolean(ARG_PARENT_LUXE, isParentLuxe)
            }
        }
    }
}
