package com.ixdaro.ecommerce.common.utility

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdaro.ecommerce.R

/**
 * A sheet asking the member to choose between two actions (cancelling an order or changing its address
 * or shade first): its title, subtitle and two buttons. Either button closes the sheet after its action;
 * closing it otherwise runs the cancel action. The actions live only in memory: a sheet the system
 * recreates has none and just closes.
 */
class GenericAlertBottomSheet : BottomSheetDialogFragment() {

    class GenericAlertParams(
        val title: String? = null,
        val subtitle: String? = null,
        val positiveBtnText: String? = null,
        val negativeBtnText: String? = null,
        val positiveAction: (() -> Unit)? = null,
        val negativeAction: (() -> Unit)? = null,
        val cancelAction: (() -> Unit)? = null
    )

    companion object {
        fun newInstance(params: GenericAlertParams): GenericAlertBottomSheet =
            GenericAlertBottomSheet().apply { this.params = params }
    }

    private var params: GenericAlertParams? = null
    private var actionTaken = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottomsheet_generic_alert, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val alert = params ?: run {
            dismissAllowingStateLoss()
            return
        }
        view.findViewById<TextView>(R.id.tvAlertTitle).text = alert.title.orEmpty()
        view.findViewById<TextView>(R.id.tvAlertSubtitle).text = alert.subtitle.orEmpty()
        view.findViewById<Button>(R.id.btnAlertPositive).apply {
            text = alert.positiveBtnText.orEmpty()
            setOnClickListener { takeAction(alert.positiveAction) }
        }
        view.findViewById<Button>(R.id.btnAlertNegative).apply {
            text = alert.negativeBtnText.orEmpty()
            setOnClickListener { takeAction(alert.negativeAction) }
        }
    }

    private fun takeAction(action: (() -> Unit)?) {
        actionTaken = true
        dismiss()
        action?.invoke()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!actionTaken) params?.cancelAction?.invoke()
    }
}
