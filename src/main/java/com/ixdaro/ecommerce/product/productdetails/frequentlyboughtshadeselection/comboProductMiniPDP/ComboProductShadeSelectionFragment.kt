/*
 * Shows a combo's mini product page as one list and adds the combo to the bag. newInstance puts
 * the params on plain fields, and onCreate hands them to ComboProductShadeSelectionViewModel. The
 * fetch and the view tracking start only on a first creation. The view model's item list feeds the
 * adapter, whose child rows report each picked shade through putChildProductId. The add button
 * calls addComboProductToCart. The result observer then enables the button, closes the host sheet
 * on success, or shows a snackbar on error.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.databinding.FragmentComboProductShadeSelectionBinding
import com.ixdaro.ecommerce.databinding.LayoutComboMiniPdpChildProductBinding
import com.ixdaro.ecommerce.databinding.LayoutComboMiniPdpMainProductBinding
import com.ixdaro.ecommerce.databinding.LayoutComboMiniPdpTitleBinding
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.CommonMiniPdpParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtTogetherParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpChildProductViewHolder
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpMainProductViewHolder

/**
 * The mini product page of a combo: the combo, then each of its products with their shades to pick;
 * adding to bag adds the combo with the picked shades and closes the sheet around it.
 */
class ComboProductShadeSelectionFragment : BaseFragmentCustomer() {

    private var commonParams: CommonMiniPdpParams? = null
    private var frequentlyBoughtParams: FrequentlyBoughtTogetherParams? = null
    private lateinit var viewModel: ComboProductShadeSelectionViewModel
    private var binding: FragmentComboProductShadeSelectionBinding? = null
    private var items: List<ComboMiniPdpItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectComboProductShadeSelectionFragment2(this)
        // The view model comes from the fragment's own ViewModelProvider, so it outlives
        // configuration changes and keeps the params, items and picked shades set on it.
        viewModel = ViewModelProvider(this)[ComboProductShadeSelectionViewModel::class.java]
        // With saved state the view model already holds the params and data. Skipping this block
        // keeps a rotation from refetching or counting a second view.
        if (savedInstanceState == null) {
            viewModel.setCommonMiniPdpParams(commonParams)
            viewModel.setFrequentlyBoughtParams(frequentlyBoughtParams)
            viewModel.fetchComboProductData()
            // A null commonParams counts as not luxe, the same as false.
            viewModel.trackProductView(commonParams?.isParentLuxe == true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentComboProductShadeSelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvComboItems?.adapter = ItemsAdapter()
        binding?.btnAddToBag?.text = getStringPref("addToBag", R.string.add_to_bag)
        binding?.btnAddToBag?.setOnClickListener { viewModel.addComboProductToCart() }
        // Each emission replaces the list whole and rebinds every row. Child rows then reset to
        // their first shade, since their bind sets the pick back to 0.
        viewModel.getItemsLiveData().observe(viewLifecycleOwner) {
            items = it
            binding?.rvComboItems?.adapter?.notifyDataSetChanged()
        }
        viewModel.getResult().observe(viewLifecycleOwner) {
            // Taps are ignored while an add is loading. Success, error and any other status enable
            // the button again.
            binding?.btnAddToBag?.isEnabled = it.status != Result.Status.LOADING
            when (it.status) {
                Result.Status.SUCCESS -> {
                    // The interactor hears that the sheet closed before the parent dialog is
                    // dismissed. If the parent is not a DialogFragment, nothing is dismissed.
                    viewModel.getCommonMiniPdpParams()?.miniPDPInteractor?.miniPDPBottomSheetClosed()
                    (parentFragment as? DialogFragment)?.dismiss()
                }
                // A null message shows as empty text.
                Result.Status.ERROR -> showErrorSnackbar(it.message.orEmpty())
                else -> {}
            }
        }
    }

    /**
     * The observers above follow viewLifecycleOwner and stop with the view. The binding?. calls do
     * nothing once this is null.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The adapter reads the fragment's items field directly, so it always shows the list the
     * observer last stored.
     */
    private inner class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private inner class TitleHolder(val binding: LayoutComboMiniPdpTitleBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * The view type is the item type's ordinal, which onCreateViewHolder turns back into the
         * enum. For example, TITLE is 0 and COMBO_PRODUCT_DATA is 1.
         */
        override fun getItemViewType(position: Int) = items[position].type.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // TITLE and COMBO_PRODUCT_DATA get their own holders. PRODUCT_WITH_SHADE,
            // PRODUCT_WITHOUT_SHADE and GIFT_CARD share the child-product holder, whose callback
            // stores each picked shade in the view model.
            return when (ComboProductMiniPDPItemType.values()[viewType]) {
                ComboProductMiniPDPItemType.TITLE -> TitleHolder(LayoutComboMiniPdpTitleBinding.inflate(inflater, parent, false))
                ComboProductMiniPDPItemType.COMBO_PRODUCT_DATA ->
                    ComboMiniPdpMainProductViewHolder(LayoutComboMiniPdpMainProductBinding.inflate(inflater, parent, false))
                else -> ComboMiniPdpChildProductViewHolder(LayoutComboMiniPdpChildProductBinding.inflate(inflater, parent, false)) { productId, productKey ->
                    viewModel.putChildProductId(productId, productKey)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (holder) {
                is TitleHolder -> holder.binding.tvTitle.text = item.title
                is ComboMiniPdpMainProductViewHolder -> holder.bind(item.productData)
                is ComboMiniPdpChildProductViewHolder -> item.childProduct?.let {
                    // A row with no childProduct keeps whatever it last showed. Only
                    // PRODUCT_WITH_SHADE shows the shade strip.
                    holder.bind(it, item.type == ComboProductMiniPDPItemType.PRODUCT_WITH_SHADE)
                }
            }
        }

        override fun getItemCount() = items.size
    }

    companion object {
        /**
         * Sets the params straight on the new fragment's fields, which onCreate then reads.
         */
        fun newInstance(commonParams: CommonMiniPdpParams, frequentlyBoughtParams: FrequentlyBoughtTogetherParams?) =
            ComboProductShadeSelectionFragment().apply {
                this.commonParams = commonParams
                this.frequentlyBoughtParams = frequentlyBoughtParams
            }
    }
}
