/*
 * Shows the consumers who registered through a referral, in a vertical list with dividers.
 * newInstance packs the consumer list, the referral text and the gamification flag into arguments.
 * onCreate injects dependencies and reads those arguments back. onViewCreated builds a
 * ReferralRegisteredRecyclerViewAdapter from them and attaches it. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentReferralDashboardRegisteredBinding
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardViewModel
import java.util.ArrayList

class ReferralDashboardRegisteredFragment : BaseFragmentViewModel() {

    /**
     * lateinit, so getBaseViewModel throws if it runs before this field is assigned.
     */
    lateinit var mViewModel: ReferralDashboardViewModel

    private var consumers: List<Parcelable>? = null
    private var adapter: ReferralRegisteredRecyclerViewAdapter? = null
    private var referralText: String? = null
    private var binding: FragmentReferralDashboardRegisteredBinding? = null
    private var forGamification: Boolean = false

    override fun getBaseViewModel(): BaseViewModel = mViewModel

    companion object {
        private const val ONLY_REGISTERED_KEY = "only-registered"
        private const val REFERRAL_TEXT_KEY = "referral-text"
        private const val FOR_GAMIFICATION_KEY = "forGamification"

        fun newInstance(
            onlyRegisteredConsumers: ArrayList<Parcelable>?,
            referralText: String,
            forGamification: Boolean
        ): ReferralDashboardRegisteredFragment {
            val fragment = ReferralDashboardRegisteredFragment()
            val bundle = Bundle()
            // A null list still stores the key, so containsKey in onCreate is true for any
            // fragment built here.
            bundle.putParcelableArrayList(
                ONLY_REGISTERED_KEY,
                onlyRegisteredConsumers
            )
            bundle.putString(REFERRAL_TEXT_KEY, referralText)
            bundle.putBoolean(FOR_GAMIFICATION_KEY, forGamification)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        val bundle = requireArguments()
        // The referral text is read only together with the consumer list, and stays null if the
        // list key is absent.
        if (bundle.containsKey(ONLY_REGISTERED_KEY)) {
            this.consumers = bundle.getParcelableArrayList(ONLY_REGISTERED_KEY)
            this.referralText = bundle.getString(REFERRAL_TEXT_KEY)
        }
        // Defaults to false when the argument is missing.
        this.forGamification=bundle.getBoolean(FOR_GAMIFICATION_KEY,false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReferralDashboardRegisteredBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so the destroyed view hierarchy is not held while the fragment lives on; later
        // code reaches the binding only through safe calls.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the values read in onCreate, so onCreate must run first, which the fragment
        // lifecycle guarantees.
        adapter = ReferralRegisteredRecyclerViewAdapter(
            consumers,
            referralText,
            getPrefs(),
            forGamification
        )
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Keeps the list out of nested scrolling with a scrolling parent.
            isNestedScrollingEnabled = false
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
            // The qualified this is required because a bare adapter inside apply refers to the
            // RecyclerView's own property.
            adapter = this@ReferralDashboardRegisteredFragment.adapter
        }
    }
}
