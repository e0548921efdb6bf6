/*
 * Supplies one BiteSizedContentTagListFragment per tag to a ViewPager, using the tag text as the
 * page title. Only the current page's fragment is resumed. instantiateItem and destroyItem keep
 * the fragments SparseArray in step with the pages the pager currently holds.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment

class BiteSizedContentTagViewPagerAdapter(fm: FragmentManager, private val tags: List<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: SparseArray<Fragment> = SparseArray()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val frag = super.instantiateItem(container, position)
        fragments.put(position, frag as Fragment)
        return frag
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int {
        return tags.size
    }

    /**
     * Page 0 always gets an empty tag, so it carries the unfiltered list whatever title it shows,
     * and every other page gets its own tag. Example: with tags ["All", "Shoes"], position 1
     * yields "Shoes" and position 0 yields "". The position is passed on as well.
     */
    override fun getItem(position: Int): Fragment {
        var tag = ""
        if (position != 0) {
            if (position >= 0 && position <= tags.lastIndex) {
                tag = tags[position]
            }
        }
        return BiteSizedContentTagListFragment.newInstance(tag, position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position >= 0 && position <= tags.lastIndex) {
            tags[position]
        } else {
            ""
        }
    }
}
