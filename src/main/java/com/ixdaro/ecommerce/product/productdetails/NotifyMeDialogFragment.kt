/*
 * Shows a dialog that collects an e-mail address so the user can be told about a product, and
 * reports the result to a listener. The product id, pre-order flag, screen name and luxe-theme
 * flag arrive as arguments through newInstance and are read in onCreate. The view is inflated with
 * a theme chosen by the luxe flag, and its texts are filled from localized preferences. A valid
 * e-mail is tracked for analytics, the dialog closes, and the address goes to the listener; an
 * invalid one shows a snackbar and keeps the dialog open.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.Validator
import com.ixdaro.ecommerce.databinding.DialogNotifyMeBinding

@Suppress("NAME_SHADOWING")
@StabilityInferred(parameters = 0)
class NotifyMeDialogFragment : BaseDialogFragment() {

    interface NotifyMeDialogListener {
        fun onCancelled(dialog: BaseDialogFragment)
        fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String)

        /** The user skipped giving an e-mail (the try-on camera hears it); others need not. */
        fun onSkipRequested() {}

        /** The dialog went away (the product pager hears it); others need not. */
        fun onNotifyMeDismissed() {}
    }

    /**
     * Set either from a target fragment that implements the interface (in onCreate) or through
     * setListener; a later setListener call replaces the target fragment.
     */
    private var listener: NotifyMeDialogListener? = null
    private var productId: String? = null
    private var isPreOrder: Boolean = false
    private var binding: DialogNotifyMeBinding? = null
    private var screenName: String? = null
    private var isParentLuxe = false

    fun setListener(listener: NotifyMeDialogListener) {
        this.listener = listener
    }

    /**
     * Fires for every way the dialog closes, including after cancel and submit, so a listener can
     * get both onCancelled or onEmailSubmitted and onNotifyMeDismissed.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        listener?.onNotifyMeDismissed()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Asks for the soft keyboard to show as soon as the dialog's window appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything here reads preferences().
        App.appComponent().inject(this)
        attachTargetListener()

        // getString with a default also returns the default when the stored value is null, so a
        // null product id becomes "" and a missing screen name becomes "Product Details".
        if (arguments != null) {
            productId = arguments?.getString("notifyme.productId", "")
            isPreOrder = arguments?.getBoolean("notifyme.isPreOrder", false) ?: false
            screenName = arguments?.getString("notifyme.screenName", "Product Details")
            isParentLuxe = arguments?.getBoolean("isParentLuxe", false) ?: false
        }
    }

    private fun attachTargetListener() {
        if (targetFragment is NotifyMeDialogListener) {
            listener = targetFragment as NotifyMeDialogListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Relies on isParentLuxe already being read in onCreate, which runs before onCreateView.
        binding = DataBindingUtil.inflate(
            getThemedInflater(requireContext(), inflater, isParentLuxe),
            R.layout.dialog_notify_me, container, false
        )
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return binding?.root
    }

    /**
     * Drops the binding so the fragment holds no views after they are destroyed.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Makes the dialog fill the screen width and fit its content's height.
        dialog
            ?.window
            ?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.tvCancel.text = preferences().getLocalizedString(
                "cancel",
                R.string.cancel
            )
            binding.tvNotifyMe.text = preferences().getLocalizedString(
                "notifyMe",
                R.string.notify_me
            )
            binding.tvSubmit.text = preferences().getLocalizedString(
                "submit",
                R.string.submit
            )
            binding.tilEmail.hint = preferences().getLocalizedString(
                "email",
                R.string.email
            )
            binding.etEmail.setOnTouchListener { view, event ->
                handleClearTouch(binding, this, view, event)
            }
            // Pre-fills the field with a stored user's e-mail; with no stored user the field stays
            // empty.
            if (preferences().getUser() != null) {
                binding.etEmail.setText(preferences().getUser()?.email)
            }
            binding.tvCancel.setOnClickListener { view ->
                handleCancelClick(this, view)
            }
            binding.tvSubmit.setOnClickListener { view ->
                handleSubmitClick(binding, this, view)
            }
        }
    }

    private fun handleClearTouch(
        binding: DialogNotifyMeBinding,
        fragment: NotifyMeDialogFragment,
        view: View,
        event: MotionEvent
    ): Boolean {
        // Only a finger lift counts, so a drag that ends elsewhere is not treated as a tap. This
        // relies on the field having an end compound drawable.
        if (event.action == MotionEvent.ACTION_UP) {
            // In left-to-right layouts the drawable sits at the right edge: with right = 600 and a
            // 48-pixel drawable, any x from 552 up clears the field.
            if (resources.getBoolean(R.bool.is_ltr)) {
                if (event.x >= ((binding.etEmail.right -
                            binding.etEmail.compoundDrawablesRelative[2].bounds.width()))
                ) {
                    binding.etEmail.setText("")
                    return true
                }
            } else {
                // In right-to-left layouts the drawable sits at the left edge, so the check is
                // mirrored: x up to left + width clears the field.
                if (event.x <= ((binding.etEmail.left +
                            binding.etEmail.compoundDrawablesRelative[2].bounds.width()))
                ) {
                    binding.etEmail.setText("")
                    return true
                }
            }
        }
        // Returning false leaves the touch to the field's normal handling, such as placing the
        // cursor.
        return false
    }

    private fun handleCancelClick(fragment: NotifyMeDialogFragment, view: View) {
        dismiss()
        listener?.onCancelled(fragment)
    }

    private fun handleSubmitClick(
        binding: DialogNotifyMeBinding,
        fragment: NotifyMeDialogFragment,
        view: View
    ) {
        // The same trimmed-free field text is validated, tracked and then passed to the listener.
        if (Validator.isValidEmail(binding.etEmail.text.toString())) {
            WebEngageAnalytics.trackNotifyMe(
                PrepareAnalyticsMap.emailProductMap(
                    binding.etEmail.text.toString(),
                    isPreOrder,
                    productId,
                    screenName
                ).toMutableMap()
            )
            dismiss()
            listener?.onEmailSubmitted(fragment, binding.etEmail.text.toString())
        } else {
            showSnackbarBase(
                preferences().getLocalizedString(
                    "validationValidEmailId",
                    R.string.please_enter_valid_email_id
                )
            )
        }
    }

    companion object {
        /** The product page's form: the product (the shade it asks about shows in the page already), the screen, the luxe look; not a pre-order. */
        fun newInstance(prdId: String, shadeName: String?, eventScreen: String, isFirstLoad: Boolean): NotifyMeDialogFragment =
            newInstance(prdId, false, eventScreen, isFirstLoad)

        fun newInstance(
            productId: String?,
            isPreOrder: Boolean,
            screenName: String,
            isParentLuxe: Boolean
        ): NotifyMeDialogFragment {
            val args = Bundle().apply {
                putString("notifyme.productId", productId)
                putBoolean("notifyme.isPreOrder", isPreOrder)
                putString("notifyme.screenName", screenName)
                putBoolean("isParentLuxe", isParentLuxe)
            }
            return NotifyMeDialogFragment().apply {
                arguments = args
            }
        }
    }
}
