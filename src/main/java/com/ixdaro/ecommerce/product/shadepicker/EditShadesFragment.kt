package com.ixdaro.ecommerce.product.shadepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentEditShadesBinding
import javax.inject.Inject

/** The shades of a placed order's products, changed before it ships (from the order's cancel reasons). */
class EditShadesFragment : BaseFragmentCustomer() {

    enum class EditShadeCalledFrom { CANCEL_ORDER_REASONS }

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[EditShadesViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        viewModel.fetchOrderedProducts(requireArguments().getString(ORDER_ID).orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentEditShadesBinding.inflate(inflater, container, false).root

    companion object {
        private const val ORDER_ID = "orderId"

        fun newInstance(orderId: String, bagAmount: String?, calledFrom: EditShadeCalledFrom) = EditShadesFragment().apply {
            arguments = Bundle().apply {
                putString(ORDER_ID, orderId)
                putString("bagAmount", bagAmount)
                putString("calledFrom", calledFrom.name)
            }
        }
    }
}
