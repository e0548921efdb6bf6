/*
 * Binds each question and its HTML-formatted answer into one row, with the answer hidden until the
 * row's title or indicator is tapped. Positions index the two lists in parallel, and the item
 * count follows groupList, so childList must be at least as long. Each holder keeps its own open
 * flag and flips the answer's visibility and the indicator together.
 */
package com.ixdaro.ecommerce.knowledgebase.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.databinding.ListKnowledgeBaseItemBinding

class KnowledgeBaseAdapter(
    private var groupList: List<String>,
    private var childList: List<String>,
    ) : RecyclerView.Adapter<KnowledgeBaseAdapter.GroupViewHolder>() {

    private var expandable : Boolean = true
    /**
     * childList[position] is taken as the answer to groupList[position].
     */
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(groupList[position], childList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.list_knowledge_base_item,
            parent,
            false
        ) as ListKnowledgeBaseItemBinding
        return GroupViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return groupList.size
    }

    inner class GroupViewHolder(private val binding: ListKnowledgeBaseItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Per holder, not per item. Flipped by toggleExpanded and read by bind to set the
         * indicator.
         */
        private var isExp = false
        fun bind(groupText: String, childText: String) {
            binding.tvGroup.text = groupText
            binding.expandIndicator.setExpandedState(isExp, true)
            // The title and the indicator both lead to the same toggle, so a tap on either opens
            // or closes the answer.
            binding.tvGroup.setOnClickListener(::onHeaderClick)
            binding.expandIndicator.setOnClickListener(::onToggleClick)
            // The answer goes through IxdaRoUtility.formatHtml, and its container starts hidden on
            // every bind.
            binding.tvChild.text = IxdaRoUtility.formatHtml(childText)
            binding.childParent.setVisible(false)
            binding.tvReadMore.setVisible(false)
        }
        private fun onHeaderClick(view: View) {
            toggleExpanded()
        }
        private fun onToggleClick(view: View) {
            toggleExpanded()
        }
        private fun toggleExpanded() {
            isExp = !isExp
            binding.childParent.setVisible(isExp)
            binding.expandIndicator.setExpandedState(isExp, true)
        }
    }
}
