/*
 * DialogFragment that shows a full-screen, undimmed progress layout on a transparent background
 * through data binding. The binding is created in onCreateDialog and dropped in onDestroyView. A
 * back press cancels it, but a touch outside does not.
 */
package com.ixdaro.android.shared.utility

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixdaro.android.shared.R
import com.ixdaro.android.shared.databinding.ProgressdialogBinding

class ProgressDialogFragment : DialogFragment() {

    private var binding: ProgressdialogBinding? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to a context.
        val context = context!!
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.progressdialog, null, false
        )
        dialog.setContentView(binding!!.root)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Adds the fragment in its own transaction with commit; if that throws, e.g.
     * IllegalStateException after the host has saved its state, the error is logged and no dialog
     * appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }
}
