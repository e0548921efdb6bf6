/*
 * Renders one level of a nested drawer menu as a RecyclerView list. Rows with no child menus are
 * plain selectable entries, and rows with children embed another instance of this adapter in a
 * collapsible sub-list. Each embedded adapter is linked to the adapter that created it through
 * setParentAdapter. A leaf click therefore selects within its own list, then walks up that chain,
 * collapsing unrelated branches, until it reaches an AdapterParentList if one is in the chain.
 * State lives on the shared BottomNavMenuDetail objects (isSelected, isExpanded), so every rebind
 * repaints from those flags. A pending url from setSelectedUrl is captured by holders when they
 * are created and is used once to open and select the matching row.
 */
package com.ixdaro.ecommerce.common.drawer.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.drawer.RootItemSelectedListener
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.dpToPx
import com.ixdaro.ecommerce.common.utility.pxToDp
import com.ixdaro.ecommerce.common.utility.runOnLayoutReady
import com.ixdaro.ecommerce.databinding.ItemTextBinding
import com.ixdaro.ecommerce.databinding.ItemTextWithImageBinding
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.orhanobut.logger.Logger

/**
 * dynamicList is public so a child level can reset the flags of this level's items during upward
 * propagation.
 */
class AdapterDynamicChildList(private val parentItem: BottomNavMenuDetail?, val dynamicList: MutableList<BottomNavMenuDetail>, private val rootItemSelectedListener: RootItemSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only in onAttachedToRecyclerView. Holders read this view's parent containers for padding
     * and background, so binding before attachment makes their ViewGroup casts fail on null.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Selects the row at position and clears isSelected and isExpanded on every other row. The
     * selected row's own isExpanded is left alone. Example: for [A, B, C] with B at 1, B becomes
     * selected, and A and C become unselected and collapsed.
     */
    private fun selectExclusively(detail: BottomNavMenuDetail, position: Int, listItems: MutableList<BottomNavMenuDetail>) {
        listItems.indices.forEach { i ->
            if (i == position) {
                detail.isSelected = true
            } else {
                listItems[i].isSelected = false
                listItems[i].isExpanded = false
            }
        }
    }

    /**
     * Updates the adapter one level up after a leaf here was chosen. An AdapterParentList clears
     * selection on all its items, expands only those whose childMenus hold detail, and records
     * detail as its selected item. A child-level adapter clears selection, collapses rows not
     * holding detail, and recurses upward. setSelectedItem runs during each child level's
     * selectInAncestors and again in the AdapterParentList branch. Its final value is therefore
     * the item passed to that last branch.
     */
    private fun propagateSelectionUp(detail: BottomNavMenuDetail, parentAdapter: RecyclerView.Adapter<*>) {
        Logger.d("check_drawer => Inside Parent Adapter")
        val flattedUrl: MutableList<String> = arrayListOf()
        if (parentAdapter is AdapterParentList) {
            Logger.d("check_drawer => Adapter is Parent")
            val list = parentAdapter.getItems()
            Logger.d("check_drawer => ${list.size}")
            list.forEach {
                it.isSelected = false
                Logger.d("check_drawer => Checking Child : ${it.title} || ${detail.title}")
                // A parent item with null childMenus is treated as not containing the child.
                if (it.childMenus?.contains(detail) == true) {
                    Logger.d("check_drawer => It Contains Child : ${it.title} || ${it.childMenus?.map { it.title }} || ${detail.title}")
                    it.isExpanded = true
                }
                else {
                    it.isExpanded = false
                }
            }
            // Clears the parent's pending url so holders it creates after this selection don't
            // rerun the url-driven selection.
            parentAdapter.setSelectedUrl("")
            parentAdapter.setSelectedItem(detail)
            parentAdapter.notifyItemRangeChanged(0, list.size)
        }
        else if (parentAdapter is AdapterDynamicChildList) {
            Logger.d("check_drawer => Adapter is Child")
            val list = parentAdapter.dynamicList
            Logger.d("check_drawer => ${list.size}")
            list.forEach {
                it.isSelected = false
                // Rows that hold detail keep whatever isExpanded they already have. Only unrelated
                // branches are collapsed.
                if (it.childMenus?.contains(detail) != true) {
                    it.isExpanded = false
                }
            }
            parentAdapter.setSelectedUrl("")
            parentAdapter.selectInAncestors(detail)
            parentAdapter.notifyItemRangeChanged(0, list.size)
            // The recursion walks one level up per call, passing the item of this level that
            // contains the selection as the item to mark, so each ancestor level selects the branch above it.
            parentAdapter.parentAdapter?.let { adapter ->
                list.firstOrNull { it.childMenus?.contains(detail) == true }?.let { item ->
                    propagateSelectionUp(item, adapter)
                }
            }
        }
    }

    /**
     * Assigned by the HolderWithSubList that builds this adapter. It stays null at a level nobody
     * links, and then propagation and selectInAncestors do nothing.
     */
    private var parentAdapter: RecyclerView.Adapter<*>? = null
    fun setParentAdapter(parentAdapter: RecyclerView.Adapter<*>) {
        this.parentAdapter = parentAdapter
    }

    /**
     * Forwards up the parent chain until an AdapterParentList is found and hands it menu
     * unchanged. A null or other adapter type ends the walk silently.
     */
    fun selectInAncestors(menu: BottomNavMenuDetail) {
        if (parentAdapter is AdapterDynamicChildList) {
            (parentAdapter as AdapterDynamicChildList).selectInAncestors(menu)
        }
        else if (parentAdapter is AdapterParentList) {
            (parentAdapter as AdapterParentList).setSelectedItem(menu)
        }
    }

    /**
     * Holders copy this value when they are created. Setting it later affects only holders created
     * afterwards.
     */
    private var selectedUrl: String = ""
    fun setSelectedUrl(url: String) {
        selectedUrl = url
    }

    override fun getItemCount(): Int = dynamicList.size
    /**
     * Leaf rows share type -1 and recycle freely. Each expandable row gets its own position as its
     * type, so a HolderWithSubList is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int = if (dynamicList[position].childMenus.isNullOrEmpty()) -1 else position
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            holder.bind(dynamicList[position], recyclerView)
        }
        else if (holder is HolderWithSubList) {
            holder.bind(dynamicList[position], dynamicList, recyclerView)
        }
    }

    /**
     * Leaf rows get a Holder wired to the selection callback below. Expandable rows get a
     * HolderWithSubList whose callbacks rebind this whole list and link each nested adapter back
     * to this one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == -1) {
            return Holder(
                ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                selectedUrl,
                fun(detail: BottomNavMenuDetail, propagate: Boolean, notifyListener: Boolean) {
                    // Drops the adapter's pending url first, so holders created after a selection
                    // start without one.
                    this@AdapterDynamicChildList.selectedUrl = ""
                    if (selectedUrl.isNotEmpty()) {
                        Logger.d("check_drawer => Selected Url is not empty : $selectedUrl")
                        return
                    }
                    Logger.d("check_drawer => In Child Adapter")

                    // indexOf matches by equals. If detail is absent, the position is -1, so every
                    // row is cleared and none is marked selected.
                    selectExclusively(detail, dynamicList.indexOf(detail), dynamicList)
                    // Rebinds the whole list because any row's flags may have changed.
                    notifyItemRangeChanged(0, dynamicList.size)

                    if (propagate) {
                        parentAdapter?.let {
                            propagateSelectionUp(detail, it)
                        }
                    }

                    if (notifyListener) {
                        rootItemSelectedListener.onRootItemSelected(detail)
                    }
                }
            )
        }

        return HolderWithSubList(selectedUrl, ItemTextWithImageBinding.inflate(LayoutInflater.from(parent.context), parent, false), rootItemSelectedListener, {
            notifyItemRangeChanged(0, dynamicList.size)
        }, {
            // Makes this adapter the parent of the nested adapter and passes down a pending url so
            // the nested level can open its matching branch.
            it.setParentAdapter(this)
            if (selectedUrl.isNotEmpty()) {
                it.setSelectedUrl(selectedUrl)
            }
        })
    }

    /**
     * refreshAdapter takes propagate, which triggers the walk up to ancestor adapters, and
     * notifyListener, which triggers the RootItemSelectedListener call.
     */
    class Holder(private val binding: ItemTextBinding, private var selectedUrl: String, private val refreshAdapter: (detail: BottomNavMenuDetail, propagate: Boolean, notifyListener: Boolean) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        fun bind(detail: BottomNavMenuDetail, parentRecyclerView: RecyclerView?) {
            // title must be non-null; the !! throws otherwise.
            binding.tvItem.text = detail.title!!
            binding.ivArrow.visibility = View.GONE

            if (detail.isSelected) {
                binding.tvItem.typeface = ResourcesCompat.getFont(binding.tvItem.context, R.font.g3_semibold)
            }
            else {
                binding.tvItem.typeface = ResourcesCompat.getFont(binding.tvItem.context, R.font.g3_regular)
            }

            // Indent relative to the parent item's text
            val parentContainer = parentRecyclerView?.parent as ViewGroup
            // Requires the parent RecyclerView's parent to be a ViewGroup containing an
            // R.id.tv_item TextView.
            val previousTextView = parentContainer.findViewById<TextView>(R.id.tv_item)
            // The start padding is the parent text's start padding plus 5 in dp units; the other
            // sides are copied through the same conversions.
            binding.tvItem.setPadding(
                dpToPx(pxToDp(previousTextView.paddingStart) + 5),
                dpToPx(pxToDp(previousTextView.paddingTop)),
                dpToPx(pxToDp(previousTextView.paddingRight)),
                dpToPx(pxToDp(previousTextView.paddingBottom)),
            )

            // The captured url is cleared on a match, so each holder triggers this at most once
            // even when rebound.
            if (selectedUrl.isNotEmpty() && selectedUrl == detail.url) {
                selectedUrl = ""
                Logger.d("check_drawer => Url matched with child")
                // Deferred until the parent list's layout is ready so the refresh and its notify
                // don't run inside this bind. Both flags are false, so only this level is updated
                // and no listener is called.
                parentRecyclerView?.runOnLayoutReady {
                    Logger.d("check_drawer => Running When Computed")
                    refreshAdapter(detail, false, false)
                }
            }

            // A user click selects this row, propagates upward and notifies the listener.
            binding.llItem.setOnClickListener {
                refreshAdapter(detail, true, true)
            }
        }
    }

    /**
     * selectedUrl is copied at creation and cleared once it has opened this row.
     */
    class HolderWithSubList(private var selectedUrl: String, private val binding: ItemTextWithImageBinding, private val listener: RootItemSelectedListener, private val refreshAdapter: () -> Unit, private val setAdapter: (adapter: AdapterDynamicChildList) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        fun bind(detail: BottomNavMenuDetail, listItems: MutableList<BottomNavMenuDetail>, parentRecyclerView: RecyclerView?) {
            binding.tvItem.text = detail.title!!
            // A fresh nested RecyclerView and adapter are built on every bind, replacing any
            // previous one.
            val view = createSubList(binding, detail)
            binding.ivArrow.layoutParams.width = binding.root.context.resources.getDimensionPixelSize(R.dimen._4sdp)
            binding.ivArrow.layoutParams.height = binding.root.context.resources.getDimensionPixelSize(R.dimen._7sdp)
            binding.ivArrow.requestLayout()

            // Looks two levels up, one more than Holder does, for the parent text and highlight
            // views.
            val parentContainer = parentRecyclerView?.parent?.parent as ViewGroup
            val previousTextView = parentContainer.findViewById<TextView>(R.id.tv_item)
            binding.tvItem.setPadding(
                dpToPx(pxToDp(previousTextView.paddingStart) + 5),
                dpToPx(pxToDp(previousTextView.paddingTop)),
                dpToPx(pxToDp(previousTextView.paddingRight)),
                dpToPx(pxToDp(previousTextView.paddingBottom)),
            )

            // line_pink is looked up in the parent container, not in this row's binding.
            val imageView = parentContainer.findViewById<View>(R.id.line_pink)
            // When no sibling is expanded, this row, the parent container and the parent's
            // line_pink are highlighted. Otherwise they turn white and the line is hidden.
            if (noneExpanded(listItems)) {
                binding.llItem.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.dark_red))
                parentContainer.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.dark_red))
                imageView.layoutParams = LinearLayout.LayoutParams(dpToPx(4), ViewGroup.LayoutParams.MATCH_PARENT)
                imageView.visibility = View.VISIBLE
            }
            else {
                binding.llItem.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
                parentContainer.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
                imageView.visibility = View.GONE
            }

            if (detail.isExpanded) {
                expand(view)
            }
            else {
                // Collapsing also clears the direct children's selection and expansion flags.
                collapse(view)
            }

            // A row whose own url or flattened descendant urls contain the selected url is marked
            // expanded and opened once; the captured url is then cleared so later rebinds follow isExpanded.
            if (isListSelected(detail)) {
                Logger.d("check_drawer_child => Item Already Selected")
                detail.isExpanded = true
                selectedUrl = ""
                expand(view)
            }
            else {
                Logger.d("check_drawer_child => Item Not Selected")
            }
            binding.rlTitle.setOnClickListener {
                // The click toggles by the sub-list's current visibility rather than by
                // isExpanded.
                if (view.visibility == View.GONE) {
                    detail.isExpanded = true
                    // Uses layoutPosition to collapse every sibling. If the position matches no
                    // index, all siblings collapse and this row stays expanded from the line
                    // above.
                    selectAtPosition(detail, layoutPosition, listItems)
                }
                else {
                    detail.isExpanded = false
                }
                // Rebinding every row rebuilds each sub-list from the updated flags.
                refreshAdapter()
            }
        }

        /**
         * True when the captured url is this row's url or appears in its non-empty childUrls.
         */
        private fun isListSelected(detail: BottomNavMenuDetail) : Boolean {
            Logger.d("check_drawer_child => ${detail.title} Flatted URLs : ${detail.childUrls}")
            return selectedUrl == detail.url || !detail.childUrls.isNullOrEmpty() && detail.childUrls?.contains(selectedUrl) == true
        }

        private fun createSubList(binding: ItemTextWithImageBinding, detail: BottomNavMenuDetail): RecyclerView {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Index 1 of llRvItem holds the previously added sub-list, so removing it keeps only
            // one nested list per row.
            if (binding.llRvItem.childCount > 1) {
                binding.llRvItem.removeViewAt(1)
            }
            val view = RecyclerView(binding.root.context)
            view.layoutParams = layoutParams
            view.layoutManager = LinearLayoutManager(binding.root.context)

            // childMenus is non-empty for this holder's view type. toMutableList gives a new list
            // holding the same item objects, so flag changes below are shared with the source
            // data.
            val adapter = AdapterDynamicChildList(detail, detail.childMenus!!.toMutableList(), listener)
            view.adapter = adapter
            setAdapter(adapter)
            binding.llRvItem.addView(view)
            return view
        }

        /**
         * Expands detail and collapses every other row. For example, with position 2 in a list of
         * four, rows 0, 1 and 3 are collapsed.
         */
        private fun selectAtPosition(detail: BottomNavMenuDetail, position: Int, listItems: MutableList<BottomNavMenuDetail>) {
            listItems.indices.forEach { i ->
                if (i == position) {
                    detail.isExpanded = true
                } else {
                    listItems[i].isExpanded = false
                }
            }
        }

        /**
         * An empty list counts as none expanded.
         */
        private fun noneExpanded(dynamicList: MutableList<BottomNavMenuDetail>): Boolean {
            dynamicList.forEach {
                if (it.isExpanded) return false
            }
            return true
        }

        /**
         * Shows the sub-list, switches the arrow to the up icon, shows a 4dp line_pink bar, and
         * uses the semibold font.
         */
        private fun expand(view: View) {
            binding.llItem.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.dark_red))
            binding.ivArrow.setImageResource(R.drawable.ic_nav_up)
            view.visibility = View.VISIBLE
            val layoutParams = LinearLayout.LayoutParams(dpToPx(4), ViewGroup.LayoutParams.MATCH_PARENT)
            binding.linePink.layoutParams = layoutParams
            binding.linePink.visibility = View.VISIBLE

            binding.tvItem.typeface = ResourcesCompat.getFont(binding.tvItem.context, R.font.g3_semibold)
        }

        private fun collapse(view: View) {
            clearChildSelection(view as RecyclerView)
            view.visibility = View.GONE
            binding.ivArrow.setImageResource(R.drawable.ic_nav_down)
            binding.linePink.visibility = View.GONE

            binding.tvItem.typeface = ResourcesCompat.getFont(binding.tvItem.context, R.font.g3_regular)
        }

        /**
         * Resets only the direct children of the nested adapter. Deeper levels are reset when
         * those children collapse on their own rebind.
         */
        private fun clearChildSelection(view: RecyclerView) {
            try {
                val listItems: MutableList<BottomNavMenuDetail> = (view.adapter as AdapterDynamicChildList).dynamicList
                listItems.forEach {
                    if (it.isExpanded) {
                        it.isExpanded = false
                    }
                    it.isSelected = false
                }
            } catch (e: ClassCastException) {
                ExceptionLogger.logException(e)
            }
        }
    }
}
