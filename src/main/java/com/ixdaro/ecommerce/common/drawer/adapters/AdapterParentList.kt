/*
 * Shows the top level of a drawer menu as a RecyclerView. Entries without children get plain rows,
 * and entries with children get expandable rows that build a nested AdapterDynamicChildList.
 * Selection state lives on the BottomNavMenuDetail objects (isSelected, isExpanded) and in the
 * adapter's selectedUrl, which expandable holders read through a lambda at bind time.
 * selectMenuByUrl and onLabelSelected match a label or URL against the top-level items. When
 * nothing matches, selectedUrl is kept so that a rebind can expand the row whose childUrls contain
 * it. Toggling a row clears selectedUrl and rebinds only that row.
 */
package com.ixdaro.ecommerce.common.drawer.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.drawer.RootItemSelectedListener
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.colorExpanded
import com.ixdaro.ecommerce.common.utility.dpToPx
import com.ixdaro.ecommerce.databinding.ItemTextBinding
import com.ixdaro.ecommerce.databinding.ItemTextWithImageBinding
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.orhanobut.logger.Logger

class AdapterParentList(
    dynamicList: ArrayList<BottomNavMenuDetail>,
    private val rootItemSelectedListener: RootItemSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for rows without children; -1 can never equal an adapter position, which
     * getItemViewType returns for rows with children.
     */
    private val TYPE_PARENT_ITEM_WITHOUT_SUB_ITEM = -1

    companion object {
        /**
         * A plain row's click sends its url, or "" when it is null, to the callback that
         * onCreateViewHolder binds to onLabelSelected.
         */
        private fun onItemClick(refreshAdapter: (String) -> Unit, holder: Holder, menu: BottomNavMenuDetail, view: View) {
            refreshAdapter.invoke(menu.url ?: "")
        }

        // Expands the item when its sub list is hidden, collapses it otherwise
        private fun onToggleClick(refreshAdapter: (Int) -> Unit, holder: HolderWithSubList, menu: BottomNavMenuDetail, recyclerView: RecyclerView) {
            // Decides from what is on screen, not from the flag: a GONE sub list means the row
            // becomes expanded on the rebind requested next.
            menu.isExpanded = recyclerView.visibility == View.GONE
            refreshAdapter.invoke(holder.layoutPosition)
        }
    }

    fun setSelectedUrl(selectedUrl: String) {
        this.selectedUrl = selectedUrl
    }

    /**
     * A non-null selectedItem makes selectMenuByUrl skip clearing every row's flags when the URL
     * matches no top-level item.
     */
    fun setSelectedItem(selectedItem: BottomNavMenuDetail?) {
        this.selectedItem = selectedItem
    }

    private var selectedItem: BottomNavMenuDetail? = null
    private var selectedUrl = ""

    /**
     * Same list object as the constructor argument, so setMenuItems also empties and refills the
     * caller's list.
     */
    private val items: ArrayList<BottomNavMenuDetail> = dynamicList

    /**
     * Returns the live backing list behind a read-only type.
     */
    fun getItems(): List<BottomNavMenuDetail> { return items }

    fun setMenuItems(menuItems: List<BottomNavMenuDetail>) {
        items.clear()
        items.addAll(menuItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Rows with children use their own position as view type, so a HolderWithSubList is only
        // reused for that same position; e.g. items [A without children, B with children] give
        // types -1 and 1.
        return if (null == items[position].childMenus || items[position].childMenus!!.isEmpty()) {
            this.TYPE_PARENT_ITEM_WITHOUT_SUB_ITEM
        } else {
            position
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            holder.bind(items[position])
        } else if (holder is HolderWithSubList) {
            holder.bind(items[position])
        }
    }

    fun onLabelSelected(label: String) {
        Logger.d("check_drawer => In Parent Adapter")
        Logger.d("check_drawer => Selected Url : $label")
        selectedUrl = label
        // Matches either label or url, and only the first match is reported to the listener.
        val selectedList = items.filter { label == it.label || label == it.url }
        if(selectedList.isNotEmpty()){
            val detail = selectedList[0]
            Logger.d("check_drawer => Parent Menu : URL Matched")
            // selectedUrl stays set only when no top-level row matches, leaving it for expandable
            // rows whose childUrls may hold it.
            selectedUrl = ""
            rootItemSelectedListener.onItemSelected(detail)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if(viewType==TYPE_PARENT_ITEM_WITHOUT_SUB_ITEM) {
            val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = Holder(
                binding,
                ::onLabelSelected
            )
        } else {
            val binding = ItemTextWithImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = HolderWithSubList(
                { selectedUrl },
                binding,
                rootItemSelectedListener,
                ::refreshAdapter,
                setAdapter = { adapter ->
                    adapter.setParentAdapter(this)
                    Logger.d("check_drawer => Setting Child Adapter : $selectedUrl")
                    if(selectedUrl.isNotEmpty())
                        adapter.setSelectedUrl(selectedUrl)
                }
            )
        }
        return holder
    }

    private fun updateSelection(parentDetail: BottomNavMenuDetail?, position: Int, listItems: List<BottomNavMenuDetail>) {
        // The row at position gets parentDetail marked selected, and every other row loses both
        // isSelected and isExpanded; the selected row's isExpanded is left as it was. With
        // position -1 no row is marked, so all are cleared.
        for (i in listItems.indices) {
            if (i == position) {
                parentDetail?.isSelected = true
            } else {
                listItems[i].isSelected = false
                listItems[i].isExpanded = false
            }
        }
    }

    private fun refreshAdapter(position: Int) {
        // A toggle ends the URL-driven expansion, so the rebind follows isExpanded.
        selectedUrl = ""
        notifyItemChanged(position)
    }

    fun selectMenuByUrl(url:String){
        selectedUrl =  url
        val selectedList = items.filter { url == it.label || url==it.url }
        if(selectedList.isNotEmpty()){
            val detail = selectedList[0]
            Logger.d("check_drawer => Parent Menu : URL Matched")
            selectedUrl = ""
            // Both are cleared on a top-level match so no expandable row keeps a URL-driven
            // expansion on the rebind.
            selectedItem = null
            updateSelection(detail, items.indexOf(detail),items)
            notifyItemRangeChanged(0,items.size)
        }else{
            // E.g. url "x" matches no top-level item and selectedItem is null: all flags are
            // cleared, every row rebinds, and a row whose childUrls contain "x" expands through
            // containsSelectedUrl.
            if(selectedItem==null){
                updateSelection(null, -1,items)
                notifyItemRangeChanged(0,items.size)
            }
        }
    }

    class Holder(private val binding: ItemTextBinding,
                 private val refreshAdapter: (String) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        fun bind(parentMenu: BottomNavMenuDetail) {
            if(parentMenu.isSelected){
                binding.viewBackground.setBackgroundColor(colorExpanded(binding.root.context))
            }else{
                binding.viewBackground.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
            }
            // The non-null assertion throws if a row has no label.
            binding.tvTitle.text = parentMenu.label!!
            binding.ivArrow.visibility = View.GONE
            binding.tvTitle.setPadding(dpToPx(20), dpToPx(12), dpToPx(12), dpToPx(12))
            binding.itemContainer.setOnClickListener { onItemClick(refreshAdapter, this, parentMenu, it) }
        }
    }

    class HolderWithSubList(
        private val selectedUrl: () -> String,
        private val binding: ItemTextWithImageBinding,
        private val listener: RootItemSelectedListener,
        private val refreshAdapter: (Int) -> Unit,
        private val setAdapter: (AdapterDynamicChildList) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(parentMenu: BottomNavMenuDetail) {
            binding.tvTitle.text = parentMenu.label!!

            // Rebuild the sub list for this item
            Logger.d("check_drawer => Parent : Creating RecyclerView")
            val recyclerView = createSubList(binding, parentMenu)


            if(parentMenu.isExpanded){
                Logger.d("check_drawer => Menu Expanded")
                expandSubList(recyclerView)
            }else {
                Logger.d("check_drawer => Menu Collapsed")
                collapseSubList(recyclerView)
            }

            // This runs after the isExpanded branch, so a row holding the selected URL is marked
            // and shown expanded until a toggle clears the URL. By then collapseSubList has
            // already cleared the child selection flags.
            if(containsSelectedUrl(parentMenu)){
                Logger.d("check_drawer => Item Already Selected")
                parentMenu.isExpanded = true
                expandSubList(recyclerView)
            }else
                Logger.d("check_drawer => Item not selected")

            // The listener is set again on each bind so it captures the sub list created by this
            // bind.
            binding.itemContainer.setOnClickListener { onToggleClick(refreshAdapter, this, parentMenu, recyclerView) }

        }

        private fun containsSelectedUrl(parentMenu: BottomNavMenuDetail): Boolean {
            Logger.d("check_drawer => ${parentMenu.label} Flatted URLs : ${parentMenu.childUrls}")
            // True when the pending URL is the parent's own url or one of its childUrls.
            if(selectedUrl() == parentMenu.url){
                return true
            }
            else if(parentMenu.childUrls.isNullOrEmpty()){
                return false
            }else{
                return parentMenu.childUrls!!.contains(selectedUrl())
            }
        }

        private fun clearSubListSelection(recyclerView: RecyclerView) {
            try{
                // A failed cast is logged and the child flags are left unchanged.
                val adapter = recyclerView.adapter as AdapterDynamicChildList
                adapter.dynamicList.forEach {
                    if (it.isExpanded) {
                        it.isExpanded = false
                    }
                    it.isSelected = false
                }
            }catch (e:ClassCastException){
                ExceptionLogger.logException(e)
            }

        }

        private fun expandSubList(recyclerView: RecyclerView) {
            binding.viewBackground.setBackgroundColor(
                colorExpanded(
                    binding.root.context
                )
            )
            binding.ivArrow.setImageResource(R.drawable.ic_nav_up)
            recyclerView.visibility = View.VISIBLE
            binding.viewDivider.visibility = View.VISIBLE
            binding.tvTitle.typeface = ResourcesCompat.getFont(
                binding.tvTitle.context,
                R.font.g3_semibold
            )
        }

        private fun collapseSubList(recyclerView: RecyclerView) {
            binding.viewBackground.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.white
                )
            )
            binding.ivArrow.setImageResource(R.drawable.ic_nav_down)
            // Remove selection from sub item
            clearSubListSelection(recyclerView)

            recyclerView.visibility = View.GONE
            binding.viewDivider.visibility = View.GONE
            binding.tvTitle.typeface = ResourcesCompat.getFont(
                binding.tvTitle.context,
                R.font.g3_regular
            )
        }

        private fun createSubList(binding: ItemTextWithImageBinding, parentMenu: BottomNavMenuDetail): RecyclerView {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            // llRvItem keeps the header first; a second child is the sub list from an earlier
            // bind, so it is removed before the new one is appended.
            if (binding.llRvItem.childCount > 1)
                binding.llRvItem.removeViewAt(1)

            val recyclerView = RecyclerView(binding.root.context)
            recyclerView.layoutParams = layoutParams
            recyclerView.layoutManager = LinearLayoutManager(binding.root.context)

            // This holder is only created for view types other than -1, which getItemViewType
            // gives only when childMenus is non-null and non-empty. The children are copied with
            // toMutableList.
            val childListAdapter = AdapterDynamicChildList(parentMenu, parentMenu.childMenus!!.toMutableList(), listener)
            recyclerView.adapter = childListAdapter
            // setAdapter runs before the list is added to the layout, so the parent link and any
            // pending URL are set first.
            setAdapter(childListAdapter)

            binding.llRvItem.addView(recyclerView)

            binding.tvTitle.setPadding(dpToPx(20), dpToPx(12), dpToPx(12), dpToPx(12))
            return recyclerView
        }
    }


}
