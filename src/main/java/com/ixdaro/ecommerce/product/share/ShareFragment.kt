package com.ixdaro.ecommerce.product.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager's page: the trending looks, products and pages to share.
        binding?.tabLayoutViewpager?.viewPager?.adapter =
            object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = 1
                override fun getItem(position: Int): Fragment = ShareTrendingFragment()
            }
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
