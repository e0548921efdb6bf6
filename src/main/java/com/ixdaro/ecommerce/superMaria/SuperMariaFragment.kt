package com.ixdaro.ecommerce.superMaria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentSuperMariaBinding

/**
 * The order streak ("super maria") rewards page; widgetSpacing is the gap kept above its widgets.
 */
class SuperMariaFragment : BaseFragmentCustomer() {

    companion object {
        private const val ARG_WIDGET_SPACING = "widget_spacing"

        @JvmStatic
        fun newInstance(widgetSpacing: Int) = SuperMariaFragment().apply {
            arguments = Bundle().apply { putInt(ARG_WIDGET_SPACING, widgetSpacing) }
        }
    }

    private lateinit var binding: FragmentSuperMariaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_super_maria, container, false)
        binding.root.setPadding(0, arguments?.getInt(ARG_WIDGET_SPACING) ?: 0, 0, 0)
        return binding.root
    }
}
