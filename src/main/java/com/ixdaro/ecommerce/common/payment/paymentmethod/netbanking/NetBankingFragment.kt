/*
 * Lets the user pick a bank for net banking and reports the choice to the hosting context as a
 * JSONObject holding "method" and the bank "code". onCreate parses a JSON string argument with
 * Gson into PaymentMode. Its netBankingList feeds two views: a three-column grid built from
 * popularBanks and a spinner of the full list. A grid tap reports at once, while a spinner choice
 * only sets selectedBank until Pay Now submits it. The required order is onAttach to bind the
 * listener, then onCreate to parse, then onViewCreated, which dereferences childPaymentMethods
 * with !! and throws if parsing produced nothing.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.netbanking

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.android.shared.utility.Utility
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.data.local.model.netBankingList
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment.PaymentMethodSelectedListener
import com.ixdaro.ecommerce.common.utility.popularBanks
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.SpacesItemDecoration
import com.orhanobut.logger.Logger
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_net_banking.view.*
import org.json.JSONException
import org.json.JSONObject

class NetBankingFragment : BaseFragmentCustomer(), AdapterView.OnItemSelectedListener,
    NetBankingAdapter.OnItemClickListener {

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var bankAdapter: NetBankingAdapter? = null

    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Stays null when the argument is missing, unparsable, or has no netBankingList.
     */
    private var childPaymentMethods: ArrayList<PaymentMode.ChildPaymentMethod>? = null
    private var selectedBank: PaymentMode.ChildPaymentMethod? = null
    private var paymentListener: PaymentMethodSelectedListener? = null
    /**
     * The raw JSON string is kept so onSaveInstanceState can store it. The parsed objects are not
     * stored.
     */
    private var paymentMethodsArg: String? = null

    private var spinnerAdapter: NetBankingSpinnerAdapter? = null
    /**
     * Grid data only, and grid positions index this list rather than childPaymentMethods.
     */
    private var bankList: MutableList<PaymentMode.ChildPaymentMethod> = mutableListOf()

    /**
     * With no listener attached, the tap is silently ignored. The JSONException catch only logs
     * the stack trace.
     */
    override fun onBankItemClick(view: View, position: Int) {
        paymentListener?.let { listener ->
            try {
                val params = JSONObject()
                params.put("method", "netbanking")
                params.put("bank", bankList[position].code)
                listener.notifyPaymentMethodSelected(params)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * selectedBank is set only by the spinner's onItemSelected. If it is still null, the !! throws
     * a NullPointerException that the JSONException catch does not handle.
     */
    fun submitPayment() {
        paymentListener?.let { listener ->
            try {
                val params = JSONObject()
                params.put("method", "netbanking")
                params.put("bank", selectedBank!!.code)
                listener.notifyPaymentMethodSelected(params)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The host activity is the required listener, and attaching to any other context throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PaymentMethodSelectedListener) {
            this.paymentListener = context
        } else {
            throw IllegalStateException("${context.javaClass.name} must implement ${PaymentMethodSelectedListener::class.java.name}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before gson is used a few lines below.
        App.appComponent().inject(this)
        // Copying the saved string back into arguments lets first creation and recreation share
        // the same parsing path. If arguments is null, the saved string is dropped.
        savedInstanceState?.getString(ARG_PAYMENT_METHODS)?.let { saved ->
            arguments?.putString(ARG_PAYMENT_METHODS, saved)
        }
        arguments?.let { args ->
            if (args.containsKey(ARG_PAYMENT_METHODS)) {
                paymentMethodsArg = args.getString(ARG_PAYMENT_METHODS)
                try {
                    // A malformed string raises JsonParseException, which is caught and leaves
                    // childPaymentMethods null.
                    val paymentMethodsJson = JsonParser().parse(args.getString(ARG_PAYMENT_METHODS))
                        .asJsonObject

                    val paymentModes = Utility.convertJsonObjectToClass(
                        gson, paymentMethodsJson, PaymentMode::class.java
                    )
                    childPaymentMethods = paymentModes?.netBankingList
                } catch (e: JsonParseException) {
                    e.printStackTrace()
                }
            }
            // Arguments are cleared after reading, so on recreation the list is parsed again
            // from the saved instance state.
            args.clear()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the raw string, which may be null, under the same key the arguments use.
        outState.putString(ARG_PAYMENT_METHODS, paymentMethodsArg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_net_banking, container, false)
    }

    /**
     * The adapters are detached from the RecyclerView and spinner before super runs, and only when
     * each adapter was created.
     */
    override fun onDestroyView() {
        bankAdapter?.run {
            if (requireView().findViewById<RecyclerView?>(R.id.bankRecyclerView) != null) {
                requireView().findViewById<RecyclerView?>(R.id.bankRecyclerView)?.adapter = null
            }
        }
        spinnerAdapter?.run {
            if (requireView().findViewById<Spinner?>(R.id.otherBanksSpinner) != null) {
                requireView().findViewById<Spinner?>(R.id.otherBanksSpinner)?.adapter = null
            }
        }
        super.onDestroyView()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position is looked up directly in childPaymentMethods, the same list handed
        // to NetBankingSpinnerAdapter.
        selectedBank = childPaymentMethods!![position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bank list
        layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)

        val largePadding = resources.getDimensionPixelSize(R.dimen.spacing)
        // includeEdge adds the spacing on the outer edges as well as between cells.
        view.bankRecyclerView.addItemDecoration(
            SpacesItemDecoration(
                column = 3,
                space = largePadding,
                includeEdge = true
            )
        )
        view.bankRecyclerView.layoutManager = layoutManager
        view.bankRecyclerView.setHasFixedSize(true)


        // A new list is made on each view creation so that recreated views do not duplicate
        // entries.
        bankList = mutableListOf()
        bankList.addAll(childPaymentMethods!!.popularBanks())

        bankAdapter = NetBankingAdapter(bankList, imageLoaderGlide)
        bankAdapter?.setOnItemClickListener(this)
        view.bankRecyclerView.adapter = bankAdapter

        // Spinner with drop down
        view.otherBanksSpinner.onItemSelectedListener = this
        spinnerAdapter = NetBankingSpinnerAdapter(
            paymentMethods = childPaymentMethods,
            imageLoader = imageLoaderGlide
        )
        view.otherBanksSpinner.adapter = spinnerAdapter
        view.otherBanksSpinner.onItemSelectedListener = this
        // The prompt uses the localized preference string and falls back to the string resource.
        view.otherBanksSpinner.prompt = getStringPref("otherBanks", R.string.other_banks)

        // Pay Now submits the spinner's bank only. Grid taps have already reported through
        // onBankItemClick.
        view.btnPayNow.setOnClickListener(object : Debounce() {
            override fun click(v: View) {
                Logger.d("Net banking pay now clicked")
                submitPayment()
            }
        })

        view.chooseBankTextView.text = getPrefs().getLocalizedString("chooseYourBank", R.string.choose_your_bank)
        view.btnPayNow.text = getPrefs().getLocalizedString("payNow", R.string.pay_now)
    }

    companion object {
        /**
         * The same key serves both the fragment arguments and the saved instance state.
         */
        private const val ARG_PAYMENT_METHODS = "payment_methods"
    }
}
