/*
 * Shows a support menu as a list of four labeled rows with icons and turns each tap into an action
 * chosen by its position. Injection runs in onCreate. onViewCreated then builds the labels and the
 * icons separately and hands both to the adapter, with this fragment as the click listener.
 * onItemClick opens Freshchat conversations for row 0. For rows 1 to 3 it opens a web view
 * fragment whose URL is read from preferences under a pageLinks key. The label order, the when
 * branches and the pageLinks order must therefore stay aligned.
 */
package com.ixdaro.ecommerce.product.support

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.freshchat.consumer.sdk.Freshchat
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.updateFreshchatUser
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration

class SupportFragment : BaseFragmentCustomer(), SupportFragmentAdapter.SupportItemClickListener {

    companion object {
        /**
         * The fragment gets an empty argument Bundle, so there is nothing for it to read back
         * later.
         */
        fun newInstance(): SupportFragment {
            val fragment = SupportFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These are preference keys, not URLs: a tapped row at position n reads its URL under
     * pageLinks[n - 1], so position 2 uses "privacyPolicyUrl".
     */
    private var pageLinks = listOf(
        "termsConditionUrl",
        "privacyPolicyUrl",
        "faqsUrl"
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onViewCreated builds the list.
        App.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().findViewById<RecyclerView>(R.id.rvSupport)) {
            // Labels and icons come from separate sources and pair only by index, so the adapter
            // may receive lists of different lengths if support_icons and buildSupportItems drift
            // apart.
            adapter = SupportFragmentAdapter(buildSupportItems(), loadSupportIcons(), this@SupportFragment)

        }

        // The divider is added only when a context exists; the !! inside relies on this check.
        if(context != null){
            requireView().findViewById<RecyclerView>(R.id.rvSupport).addItemDecoration(DividerItemDecoration(context!!))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Each array entry is read as a resource ID, with 0 as the fallback; a 0 leaves that slot
     * null. The result always has as many entries as the typed array, and the array is recycled
     * once reading is done.
     */
    private fun loadSupportIcons(): List<Drawable?>? {
        val typedArray = resources.obtainTypedArray(R.array.support_icons)
        val drawables = arrayOfNulls<Drawable>(typedArray.length())
        for (i in 0 until typedArray.length()) {
            val id = typedArray.getResourceId(i, 0)
            if (id != 0) {
                // This throws if the fragment is detached when icons load.
                drawables[i] = ContextCompat.getDrawable(context!!, id)
            }
        }
        typedArray.recycle()
        return drawables.toList()
    }

    /**
     * The order of these adds fixes the positions: 0 chat, 1 terms, 2 privacy, 3 FAQ.
     */
    private fun buildSupportItems(): List<String?>? {
        val supportItems = mutableListOf<String>()
        supportItems.add(getStringPref("chatWithUs", R.string.chat_with_us))
        supportItems.add(getStringPref("termsAndConditions", R.string.terms_conditions))
        supportItems.add(getStringPref("privacyPolicy", R.string.privacy_policy))
        supportItems.add(getStringPref("faq", R.string.faq))
        return supportItems
    }


    /**
     * Any position outside 0 to 3 falls through and does nothing.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            0 ->{
                // User details are pushed to Freshchat before the conversation screen opens.
                updateFreshchatUser(mPrefs)
                Freshchat.showConversations(App.getAppContext())
            }
            1 -> {
                // Position 1 gives a title from terms_conditions and a URL read with the key
                // "termsConditionUrl".
                pushFragment(
                    IxdaRoWebViewFragment.newInstance(
                        resources.getString(R.string.terms_conditions),
                        mPrefs.getStringOrDefault(pageLinks[0], "")
                    )
                )
            }
            2 -> {
                pushFragment(
                    IxdaRoWebViewFragment.newInstance(
                        resources.getString(R.string.privacy_policy),
                        mPrefs.getStringOrDefault(pageLinks[1], "")
                    )
                )
            }
            3 -> {
                pushFragment(
                    IxdaRoWebViewFragment.newInstance(
                        resources.getString(R.string.faq),
                        mPrefs.getStringOrDefault(pageLinks[2], "")
                    )
                )
            }
        }
    }


}
