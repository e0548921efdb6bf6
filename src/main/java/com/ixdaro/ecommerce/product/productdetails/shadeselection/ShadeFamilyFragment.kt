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
 * (fetched the first time the family shows); a tap reports the shade and the family.
 */
class ShadeFamilyFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var shadeSelectionScreen: Fragment? = null
    private var onShadeSelected: ((Product, String) -> Unit)? = null
    private var binding: FragmentShadeFamilyBinding? = null
    private var shades: List<Product> = emptyList()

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
        viewModel.getShadesLiveData().observe(viewLifecycleOwner) { byFamily ->
            shades = byFamily[family].orEmpty()
            adapter.notifyDataSetChanged()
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
            holder.binding.root.setOnClickListener { onShadeSelected?.invoke(shades[holder.bindingAdapterPosition], family) }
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
