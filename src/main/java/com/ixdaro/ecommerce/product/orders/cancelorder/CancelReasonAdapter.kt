package com.ixdaro.ecommerce.product.orders.cancelorder

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderCancelRedirection
import org.json.JSONObject

/**
 * The reasons an order can be cancelled for, one choice at a time. Choosing one tells [action] the reason,
 * where it leads (the config's "cancelReasonRedirection" maps a reason to "changeAddress" or
 * "updateOrder"; any other reason leads nowhere) and whether it is the last, "other" reason.
 */
class CancelReasonAdapter(
    private val reasons: List<String>,
    private val action: CancelOrderAction,
    private val mPrefs: SharedPreferencesManager
) : RecyclerView.Adapter<CancelReasonAdapter.ReasonViewHolder>() {

    interface CancelOrderAction {
        fun onCancelReasonSelected(reason: String?, redirection: OrderCancelRedirection, isOtherReason: Boolean)
    }

    private var selectedPosition = -1

    /** The chosen reason ([position]; -1 for none, as the alert's dismissal sets it). */
    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        if (previous >= 0) notifyItemChanged(previous)
        if (position >= 0) notifyItemChanged(position)
    }

    private fun redirectionFor(reason: String): OrderCancelRedirection {
        val name = runCatching { JSONObject(mPrefs.getStringOrDefault("cancelReasonRedirection", "{}")).optString(reason) }.getOrNull()
        if (name.isNullOrBlank()) return OrderCancelRedirection.NONE
        return runCatching { Gson().fromJson("\"$name\"", OrderCancelRedirection::class.java) }.getOrNull() ?: OrderCancelRedirection.NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder =
        ReasonViewHolder(RadioButton(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val reason = reasons[position]
        holder.radio.text = reason
        holder.radio.isChecked = position == selectedPosition
        holder.radio.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            setSelectedPosition(index)
            action.onCancelReasonSelected(reason, redirectionFor(reason), index == reasons.lastIndex)
        }
    }

    class ReasonViewHolder(val radio: RadioButton) : RecyclerView.ViewHolder(radio)
}
