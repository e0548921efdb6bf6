package com.ixdaro.ecommerce.product.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentShareBinding

/** The share screen (the "share" route): the trending looks and the member's own to share. */
class ShareFragment : BaseFragmentCustomer() {

    private var binding: FragmentShareBinding? = null

    /** The share screen's views (its tabs' pager), as the pages inside it switch tabs through them. */
    fun getShareBinding(): FragmentShareBinding? = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_share, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectShareFragment(this)
    }

    companion object {
        fun newInstance() = ShareFragment()
    }
}
