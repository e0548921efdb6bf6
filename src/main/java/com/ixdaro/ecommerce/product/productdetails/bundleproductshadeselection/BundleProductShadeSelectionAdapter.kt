/*
 * Renders a list of bundle products as rows, using one of three row layouts chosen by a feature
 * flag in SharedPreferencesManager and a remote config string. Callers fill the list with
 * replaceProducts, change one row with updateProductAt, or mark a row's chosen shade with
 * applySelectedShade, which rebuilds every row. Rows report shade-change taps to
 * bundleShadeSelectionInteractor, passing the row position and a product.
 * hasProductWithoutSelection lets a caller check whether some row still lacks a child with
 * isShadeSelected set.
 */
package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.g3.core.util.firebase.FirebaseRemoteConfig.ComboPdpUIType
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.applyVisibility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ItemComboShadeSelectionVariant1Binding
import com.ixdaro.ecommerce.databinding.ItemComboShadeSelectionVariant2Binding
import com.ixdaro.ecommerce.databinding.ItemShadeSelectionProductBinding
import com.ixdaro.ecommerce.v2.product.models.Product

class BundleProductShadeSelectionAdapter(
    private val imageLoaderGlide: ImageLoaderGlide,
    private val bundleShadeSelectionInteractor: BundleShadeSelectionInteractor,
    private val mPrefs : SharedPreferencesManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for all rows, changed in place by the methods below, each of which then
     * notifies RecyclerView so rows rebind.
     */
    private val products = mutableListOf<Product>()

    fun updateProductAt(product: Product, index: Int) {
        // NO_POSITION (-1) is skipped, but any other index outside the list throws from the set
        // call.
        if (index != RecyclerView.NO_POSITION) {
            products[index] = product
            notifyItemChanged(index)
        }
    }

    /**
     * Only the row at selectShadeReplaceIndex is copied: null children are dropped, each child
     * whose productKey matches selectedProduct gets isSelected true, and selected children are
     * moved to the front. For children [A, B, C] with B chosen, the stable sort gives [B, A, C].
     * An index outside the list leaves every row as it was but still triggers a full refresh.
     */
    fun applySelectedShade(selectShadeReplaceIndex: Int, selectedProduct: Product) {
        replaceProducts(
            products.mapIndexed { index, item ->
                if (selectShadeReplaceIndex == index) {
                    item.copy(
                        childProducts = item.childProducts?.filterNotNull()?.map {
                            it.copy(
                                isSelected = selectedProduct.productKey == it.productKey
                            )
                        }?.sortedByDescending {
                            it.isSelected
                        }
                    )
                } else {
                    item
                }
            }
        )
    }

    /**
     * Clears before adding, so productList replaces the contents rather than being appended, and
     * every row is rebound.
     */
    fun replaceProducts(productList: List<Product>) {
        products.clear()
        products.addAll(productList)
        notifyDataSetChanged()
    }

    /**
     * A row counts as unselected when none of its childProductsList entries has isShadeSelected
     * exactly true, so null and an empty child list both count. An empty adapter returns false.
     */
    fun hasProductWithoutSelection(): Boolean {
        return products.any { item ->
            val items: List<Product> = item.childProductsList
            return@any items.none { it.isShadeSelected == true }
        }
    }

    override fun getItemCount(): Int = products.size

    /**
     * Position is ignored, so every row gets the same type: the flag must be on, and then the
     * remote config value picks variant 2 or variant 1. A disabled flag or any other config value
     * gives the default layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mPrefs.isFeatureEnabled(Features.SHOW_NEW_COMBO_CHILD_PRODUCT)) {
            when (ComboPdpUIType.fromRemoteConfigValue(firebaseRemoteConfig.getString("showNewComboUIOnPDP"))) {
                ComboPdpUIType.DIRECT_SHADE_SELECTION -> VIEW_TYPE_VARIANT_2
                ComboPdpUIType.MINI_PDP_SHADE_SELECTION -> VIEW_TYPE_VARIANT_1
                else -> VIEW_TYPE_DEFAULT
            }
        } else {
            VIEW_TYPE_DEFAULT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull skips binding for a position beyond the list instead of throwing.
        products.getOrNull(position)?.let {
            when (holder) {
                is BundleProductShadeSelectionViewHolder -> holder.bind(it)
                is BundleProductShadeSelectionVariant1ViewHolder -> holder.bind(it, position)
                is BundleProductShadeSelectionVariant2ViewHolder -> holder.bind(it, position)
            }
        }
    }

    inner class BundleProductShadeSelectionVariant1ViewHolder(private val binding: ItemComboShadeSelectionVariant1Binding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(product: Product, position: Int) {
            // The first child with isSelected true drives the stock label, badge, shade name and
            // the product sent on a shade-change tap.
            val selectedProduct = product.childProducts?.firstOrNull { it?.isSelected == true }
            binding.tvOutOfStock.apply {
                isVisible = selectedProduct?.isInStock == false
                text = mPrefs.getLocalizedString("outOfStock", R.string.out_of_stock_response)
            }
            binding.tvBadge.text = selectedProduct?.productTag
            binding.tvShadeNameCMS.text = selectedProduct?.shadeLabelOrCms.let { shadeLabel ->
                if (shadeLabel.isNullOrBlank()) {
                    shadeLabel?.substringAfter("-").orEmpty().trim()
                } else {
                    shadeLabel
                }
            }
            // The thumbnail comes from the bundle row's own product, whereas variant 2 shows the
            // selected child's image.
            imageLoaderGlide.load(product.imageUrl200, binding.imgComboProductThumbnail)
            // The click sends this row's position and the selected child; when no child is
            // selected, the tap does nothing.
            binding.tvSelectShade.applyVisibility(
                product.shouldShowShadeSelection,
                onClick = {
                    binding.tvSelectShade.setOnClickListener {
                        selectedProduct?.let {
                            bundleShadeSelectionInteractor.onChangeShadeRequested(position, it)
                        }
                    }
                }
            )
            // A new shade adapter is built on every bind and given the count of non-null children.
            val shadeAdapter: ListAdapter<Product, RecyclerView.ViewHolder> = BundleProductShadesSelectionVariant1Adapter(
                imageLoaderGlide,
                (product.childProducts?.filterNotNull().orEmpty()).size
            )
            binding.recyclerViewShades.apply {
                // isInvisible keeps the strip's space while hiding it. It is shown only when there
                // is more than one child (null entries included in the count) or the selected
                // child has a non-empty cmsTitle or cmsSubtitle.
                isInvisible = !(((product.childProducts?.size ?: 0) > 1) || selectedProduct?.cmsTitle.isNullOrEmpty().not() || selectedProduct?.cmsSubtitle.isNullOrEmpty().not())
                layoutManager =
                    LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
                adapter = shadeAdapter
            }
            // At most the first six non-null children are listed.
            shadeAdapter.submitList(product.childProducts?.filterNotNull()?.take(6))
            // The divider is hidden only on the last row; with 4 rows, only position 3 hides it.
            binding.divider.isVisible = position != products.size - 1
        }
    }

    inner class BundleProductShadeSelectionVariant2ViewHolder(private val binding: ItemComboShadeSelectionVariant2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the row position from the last bind; until then it stays NO_POSITION and shade
         * taps are ignored.
         */
        private var selectedPosition = RecyclerView.NO_POSITION

        private val shadeAdapter = BundleProductShadesSelectionVariant2Adapter(
            imageLoaderGlide,
            object : ShadeSelectionAdapterDelegate<Product> {
                // The row position is sent, not the shade's index within the strip, together with
                // the tapped shade.
                override fun onShadeSelected(index: Int, shade: Product) {
                    if (selectedPosition != RecyclerView.NO_POSITION) {
                        bundleShadeSelectionInteractor.onChangeShadeRequested(selectedPosition, shade)
                    }
                }
            }
        )

        private fun submitShades(listOfShades: List<Product>) {
            shadeAdapter.submitList(listOfShades)
        }

        fun bind(product: Product, position: Int) {

            submitShades(product.childProducts.orEmpty().filterNotNull())
            val selectedProduct = product.childProducts?.firstOrNull { it?.isSelected == true }
            // Updated on each bind, so a recycled holder reports taps for the row it now shows.
            selectedPosition = position
            bindSelectedProduct(selectedProduct)
            binding.recyclerViewShades.apply {
                isInvisible = !(((product.childProducts?.size
                    ?: 0) > 1) || selectedProduct?.cmsTitle.isNullOrEmpty()
                    .not() || selectedProduct?.cmsSubtitle.isNullOrEmpty().not())
                layoutManager =
                    LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
                // The adapter is attached once per holder, so rebinding only submits a new list to
                // the same shade adapter.
                if (adapter == null) adapter = shadeAdapter
            }
            binding.divider.isVisible = position != products.size - 1
        }

        fun bindSelectedProduct(selectedProduct: Product?) {
            binding.tvOutOfStock.apply {
                isVisible = selectedProduct?.isInStock == false
                text = mPrefs.getLocalizedString("outOfStock", R.string.out_of_stock_response)
            }
            binding.tvBadge.text = selectedProduct?.productTag
            binding.tvShadeNameCMS.text = selectedProduct?.shadeLabelOrCms.let { shadeLabel ->
                if (shadeLabel.isNullOrBlank()) {
                    shadeLabel?.substringAfter("-").orEmpty().trim()
                } else {
                    shadeLabel
                }
            }
            // Loads the selected child's image; with no selected child the URL passed is null.
            imageLoaderGlide.load(selectedProduct?.imageUrl200, binding.imgComboProductThumbnail)
        }
    }

    inner class BundleProductShadeSelectionViewHolder(private val binding: ItemShadeSelectionProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.tvSelectShade.text = mPrefs.getLocalizedString("selectShade", R.string.select_shade_)
            // This runs in init, before the holder is bound, so bindingAdapterPosition is
            // NO_POSITION (-1) and never equals products.size. The divider therefore always starts
            // visible here, and bind sets it for the bound row.
            binding.divider.isVisible = (bindingAdapterPosition != products.size)
            binding.tvOutOfStock.text = mPrefs.getLocalizedString("outOfStock", R.string.out_of_stock)
        }

        fun bind(product: Product) {
            if (product.shadeLabelOrCms.isNullOrBlank()) {
                // Without a shade label, nameFromCms is split at its first "-": for "Matte Red -
                // Ruby", tvShadeNameCMS shows "Matte Red" and tvShadeNameEn shows "Ruby". When
                // there is no "-", both views show the whole name.
                binding.tvShadeNameEn.text = product.nameFromCms?.substringAfter("-")
                    ?.trim().orEmpty()
                binding.tvShadeNameCMS.text = product.nameFromCms?.substringBefore("-")
                    ?.trim().orEmpty()
            } else {
                binding.tvShadeNameCMS.text = product.nameFromCms
                binding.tvShadeNameEn.text = product.shadeLabelOrCms
            }
            imageLoaderGlide.load(product.imageUrl200, binding.imgProduct)
            // Despite its name, this view shows the formatted price.
            binding.tvProductNameEn.text = IxdaRoUtility.formatCurrency(product.priceNormalized)

            binding.tvSelectShade.applyVisibility(
                product.shouldShowShadeSelection,
                onClick = {
                    binding.tvSelectShade.setOnClickListener {
                        // bindingAdapterPosition is read when the tap happens, so it reflects the
                        // row's current position rather than the position at bind time.
                        bundleShadeSelectionInteractor.onChangeShadeRequested(bindingAdapterPosition, product)
                    }
                }
            )

            binding.tvOutOfStock.apply {
                text = mPrefs.getLocalizedString("outOfStock", R.string.out_of_stock_response)
                // The label is set visible when the product is not in stock.
                applyVisibility(!product.isInStock)
            }
            // Hides the divider on the last row only, using the position the holder is bound to.
            binding.divider.isVisible = bindingAdapterPosition != products.size - 1
        }
    }

    companion object {
        /**
         * Row layout ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val VIEW_TYPE_DEFAULT = 0
        private const val VIEW_TYPE_VARIANT_1 = 1
        private const val VIEW_TYPE_VARIANT_2 = 2
    }

    /**
     * Any view type other than the two variants inflates the default shade selection row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_VARIANT_1 -> BundleProductShadeSelectionVariant1ViewHolder(
            ItemComboShadeSelectionVariant1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        VIEW_TYPE_VARIANT_2 -> BundleProductShadeSelectionVariant2ViewHolder(
            ItemComboShadeSelectionVariant2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        else -> BundleProductShadeSelectionViewHolder(
            ItemShadeSelectionProductBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
