/*
 * Hosts one tag list screen inside this fragment's own layout by adding a
 * BiteSizedContentTagListFragment to the child fragment manager. onCreateView inflates the
 * container, then onViewCreated adds the list once. The list gets an empty tag and position 0, the
 * same arguments the tag pager gives its first page.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListViewModel
import com.orhanobut.logger.Logger

class BitSizedContentTagChildFragment : BaseFragmentCustomer() {

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BiteSizedContentTagListViewModel::class.java)
    }


    private fun addTagListFragment(showViewPagerTabs: Boolean) {
        Logger.d(showViewPagerTabs.toString())
        val isParentTagFragment = parentFragment is BiteSizedContentTagFragment
        // The child is registered under its class name, both as the fragment tag and as the back
        // stack name, and that tag is what the lookup in onViewCreated searches for.
        childFragmentManager.beginTransaction()
            .add(
                R.id.childFragmentContainer,
                BiteSizedContentTagListFragment.newInstance("", 0),
                BiteSizedContentTagListFragment::class.java.name
            )
            .addToBackStack(BiteSizedContentTagListFragment::class.java.name)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_bit_sized_content_tag_child, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a configuration change the child fragment manager restores the list on its own, so
        // adding only when the lookup finds nothing avoids stacking a second copy.
        if (childFragmentManager.findFragmentByTag(BiteSizedContentTagListFragment::class.java.name) == null) {
            addTagListFragment(true)
        }
    }

    companion object
}
