package com.ixdaro.ecommerce.product.category.sort_filter.filter.makeup

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** Which way a group's children are laid out under its row when it is expanded. */
enum class ExpandingDirection {
    VERTICAL, HORIZONTAL
}

/** The holder of a group's own row. */
open class ExpandableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** The holder of one child row of an expanded group. */
open class ExpandedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/**
 * A list of groups (ExpandableType) that each open, on a tap of their row, to show their children (ExpandedType)
 * under the row. Subclasses make and bind the group and child rows and hear of child taps and of collapses.
 */
abstract class ExpandableRecyclerViewAdapter<ExpandedType : Any, ExpandableType : ExpandableRecyclerViewAdapter.ExpandableGroup<ExpandedType>,
        PVH : ExpandableViewHolder, CVH : ExpandedViewHolder>(
    private val expandableList: ArrayList<ExpandableType>,
    private val expandingDirection: ExpandingDirection
) : RecyclerView.Adapter<ExpandableRecyclerViewAdapter.GroupHolder<PVH>>() {

    /** A group: its children and whether it is open. */
    abstract class ExpandableGroup<E> {
        var isExpanded: Boolean = false

        abstract fun getItems(): List<E>
    }

    /** A group's row and, under it, the container its children's rows are put in. */
    class GroupHolder<PVH : ExpandableViewHolder>(
        itemView: View,
        val parentViewHolder: PVH,
        val childContainer: LinearLayout
    ) : RecyclerView.ViewHolder(itemView)

    abstract fun onCreateParentViewHolder(parent: ViewGroup, viewType: Int): PVH

    abstract fun onBindParentViewHolder(parentViewHolder: PVH, expandableType: ExpandableType, position: Int)

    abstract fun onCreateChildViewHolder(child: ViewGroup, viewType: Int): CVH

    abstract fun onBindChildViewHolder(childViewHolder: CVH, expandedType: ExpandedType, expandableType: ExpandableType, position: Int)

    abstract fun onChildItemClicked(expandableViewHolder: PVH, expandedViewHolder: CVH, expandedType: ExpandedType, expandableType: ExpandableType)

    abstract fun onParentItemCollapsed(expandableViewHolder: PVH, expandableType: ExpandableType)

    /** The typeface of a picked row's title, and of one not picked. */
    protected val selectedTypeface: Typeface = Typeface.DEFAULT_BOLD
    protected val unselectedTypeface: Typeface = Typeface.DEFAULT

    /** Adds [group] at the end, open when [expand]. */
    fun addGroup(group: ExpandableType, expand: Boolean) {
        group.isExpanded = expand
        expandableList.add(group)
        notifyItemInserted(expandableList.size - 1)
    }

    /** Takes every group out. */
    fun clearGroups() {
        val count = expandableList.size
        expandableList.clear()
        notifyItemRangeRemoved(0, count)
    }

    /** Opens the group at [position] if it is closed, closes it if it is open. */
    fun toggleGroup(position: Int) {
        val group = expandableList.getOrNull(position) ?: return
        group.isExpanded = !group.isExpanded
        notifyItemChanged(position)
    }

    /** Puts [group] in place of the group at [position], open when [shouldOpenGroup]. */
    fun updateGroup(group: ExpandableType, shouldOpenGroup: Boolean, position: Int) {
        if (position !in expandableList.indices) return
        group.isExpanded = shouldOpenGroup
        expandableList[position] = group
        notifyItemChanged(position)
    }

    private val orientation: Int
        get() = if (expandingDirection == ExpandingDirection.VERTICAL) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL

    override fun getItemCount(): Int = expandableList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<PVH> {
        val group = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val parentViewHolder = onCreateParentViewHolder(group, viewType)
        group.addView(parentViewHolder.itemView)
        val childContainer = LinearLayout(parent.context).apply {
            orientation = this@ExpandableRecyclerViewAdapter.orientation
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        group.addView(childContainer)
        return GroupHolder(group, parentViewHolder, childContainer)
    }

    override fun onBindViewHolder(holder: GroupHolder<PVH>, position: Int) {
        val expandableType = expandableList[position]
        val parentViewHolder = holder.parentViewHolder
        onBindParentViewHolder(parentViewHolder, expandableType, position)
        parentViewHolder.itemView.setOnClickListener {
            val groupPosition = holder.bindingAdapterPosition
            if (groupPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            expandableType.isExpanded = !expandableType.isExpanded
            if (!expandableType.isExpanded) {
                onParentItemCollapsed(parentViewHolder, expandableType)
            }
            notifyItemChanged(groupPosition)
        }
        holder.childContainer.removeAllViews()
        if (expandableType.isExpanded) {
            expandableType.getItems().forEachIndexed { childPosition, expandedType ->
                val childViewHolder = onCreateChildViewHolder(holder.childContainer, 0)
                onBindChildViewHolder(childViewHolder, expandedType, expandableType, childPosition)
                childViewHolder.itemView.setOnClickListener {
                    onChildItemClicked(parentViewHolder, childViewHolder, expandedType, expandableType)
                }
                holder.childContainer.addView(childViewHolder.itemView)
            }
        }
    }
}
