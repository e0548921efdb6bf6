/*
 * Mixes two row types: the UPI apps take positions 0 to n-1 and the UPI id entry sits at n, so
 * there are always n+1 rows, just the entry when no apps are given. An app tap sends an
 * intent-flow JSON payload and the consent flag to paymentClickListener; the entry keeps the typed
 * id in vpa. setVpaError and updateBestOffer rebind only the rows they affect.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.upi

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.payment.PaymentMethod
import com.ixdaro.ecommerce.common.payment.PaymentMethodStatus
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemPaymentChildOptionBinding
import com.ixdaro.ecommerce.databinding.ItemUpiVpaBinding
import com.ixdaro.ecommerce.v2.cart.models.BestOffer
import org.json.JSONObject

/**
 * The UPI row's list: the UPI apps on the device (a tap pays through the app, the intent flow) and, last, the
 * UPI id entry (collect flow) whose text goes to [vpaWatcher] and whose button runs [submitClickListener].
 * [consentChecked] is the WhatsApp updates opt-in the payment carries.
 */
class UpiAdapter(
    private val upiApps: List<PaymentMode.ChildPaymentMethod>,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val paymentClickListener: PaymentMethodFragment.PaymentMethodSelectedListener?,
    shouldShowWhatsappUpdateLayout: Boolean,
    private val mPrefs: SharedPreferencesManager,
    private val downTime: PaymentMethod.DownTime?,
    private val vpaWatcher: TextWatcher,
    private val submitClickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts from whether the WhatsApp updates layout is shown and changes only through
     * setConsentChecked; each app tap sends its value at that moment.
     */
    private var consentChecked: Boolean = shouldShowWhatsappUpdateLayout
    private var vpa: String = ""
    private var vpaError: String? = null
    private var bestOffer: BestOffer? = null

    fun setConsentChecked(checked: Boolean) {
        consentChecked = checked
    }

    fun isConsentChecked(): Boolean = consentChecked

    /** The UPI id typed in ("" when none). */
    fun getVpa(): String = vpa

    /** The UPI id's error under its field (null clears it). */
    fun setVpaError(errorMessage: String?) {
        vpaError = errorMessage
        // The entry row is always at index upiApps.size; with three apps that is row 3.
        notifyItemChanged(upiApps.size)
    }

    /** The UPI apps show their offer of the method's best offer. */
    fun updateBestOffer(bestOffer: BestOffer?) {
        this.bestOffer = bestOffer
        // Only the app rows show offers, so the entry row is not rebound.
        notifyItemRangeChanged(0, upiApps.size)
    }

    /**
     * With two apps, positions 0 and 1 are TYPE_APP and position 2, the last, is TYPE_VPA.
     */
    override fun getItemViewType(position: Int): Int = if (position < upiApps.size) TYPE_APP else TYPE_VPA

    override fun getItemCount(): Int = upiApps.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_APP) AppViewHolder(ItemPaymentChildOptionBinding.inflate(inflater, parent, false))
        else VpaViewHolder(ItemUpiVpaBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AppViewHolder -> holder.bindTo(upiApps[position])
            is VpaViewHolder -> holder.bindTo()
        }
    }

    inner class AppViewHolder(private val binding: ItemPaymentChildOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(app: PaymentMode.ChildPaymentMethod) {
            binding.tvOptionName.text = app.name
            imageLoaderGlide.loadImage(app.imageUrl, binding.ivOptionLogo)
            // Every app shows the same description, the method's best offer, not one looked up per
            // app.
            val offer = bestOffer?.description
            binding.tvOptionOffer.text = offer
            binding.tvOptionOffer.visibility = if (offer.isNullOrBlank()) View.GONE else View.VISIBLE
            // An app pays on tap, so it has no radio button to check.
            binding.rbOption.visibility = View.GONE
            // A method that is down takes no payment.
            binding.root.isEnabled = downTime?.status != PaymentMethodStatus.DOWN
            binding.root.setOnClickListener {
                // Built on each tap from the app bound to this row; the consent key here is always
                // true, while the user's opt-in travels as payUsingUpi's second argument.
                val payload = JSONObject().apply {
                    put("method", "upi")
                    put("_[flow]", "intent")
                    put("upi_app_package_name", app.packageName)
                    put("upi_app_schema", app.androidScheme)
                    put("consent", true)
                }
                paymentClickListener?.payUsingUpi(payload, consentChecked)
            }
        }
    }

    inner class VpaViewHolder(private val binding: ItemUpiVpaBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are added once, when the holder is created, so rebinding never stacks watchers
         * on the field.
         */
        init {
            binding.etVpa.hint = mPrefs.getLocalizedString("enterUpiId", R.string.enter_upi_id)
            binding.btnVerifyVpa.text = mPrefs.getLocalizedString("verifyAndPay", R.string.verify_and_pay)
            binding.etVpa.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Kept trimmed, so getVpa returns the id without surrounding spaces while
                    // vpaWatcher still sees the raw text.
                    vpa = s?.toString()?.trim().orEmpty()
                }
                override fun afterTextChanged(s: android.text.Editable?) {}
            })
            // Added after the internal watcher, so vpa already holds the new text when
            // vpaWatcher's afterTextChanged runs.
            binding.etVpa.addTextChangedListener(vpaWatcher)
            binding.btnVerifyVpa.setOnClickListener(submitClickListener)
        }

        /**
         * Only the error line is refreshed, and a null or blank error hides it.
         */
        fun bindTo() {
            binding.tvVpaError.text = vpaError
            binding.tvVpaError.visibility = if (vpaError.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /**
         * getItemViewType maps positions to these types, and onCreateViewHolder picks the holder
         * by them.
         */
        private const val TYPE_APP = 0
        private const val TYPE_VPA = 1
    }
}
