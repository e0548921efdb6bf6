/*
 * Lists the signed-in member's scratch cards and refetches them each time the fragment resumes.
 * onCreate runs the injection first, and the lazy view model is first built in onViewCreated.
 * There an observer is attached that swaps in a new CardsAdapter on every successful result and
 * shows a message on an error. The adapter picks the row layout from each card's statusId: cards
 * with status 1 open ScratchCardActivity on tap, and all others show their discount code and
 * description.
 */
package com.ixdaro.ecommerce.scratchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.scratchcard.viewmodel.ScratchCardViewModel
import com.ixdaro.ecommerce.v2.scratchcard.models.ScratchCardModel
import javax.inject.Inject

/** The member's scratch cards, scratched and not: a scratched one shows its coupon, one not yet scratched opens to be scratched. */
class ScratchCardListingFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var gson: Gson

    /**
     * ViewModelProvider(this, …) keys the view model to this fragment's own store, so it survives
     * configuration changes but is not shared with the activity or its other fragments.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ScratchCardViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fills the @Inject fields, and it must run before onViewCreated first touches the
        // lazy viewModel and the injected members.
        App.appComponent().injectScratchCardListingFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_scratch_card_listing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LinearLayoutManager with its defaults lays the cards out in one vertical column.
        val list = view.findViewById<RecyclerView>(R.id.rvScratchCards).apply { layoutManager = LinearLayoutManager(requireContext()) }
        // Tying the observer to viewLifecycleOwner stops it when the view is destroyed. A view
        // created later receives the latest Result again as soon as it observes.
        viewModel.scratchCardsResult.observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                // A null list becomes an empty adapter. Each success replaces the whole adapter,
                // so the rows always match the last fetch.
                Result.Status.SUCCESS -> list.adapter = CardsAdapter(result.data.orEmpty())
                // A null message is passed on as an empty string.
                Result.Status.ERROR -> showErrorMessage(result.message.orEmpty())
                else -> {}
            }
        }
    }

    /** The cards anew each time the listing shows (a card scratched meanwhile shows its coupon). */
    override fun onResume() {
        super.onResume()
        // This is also the first load, because onResume follows onViewCreated. With no signed-in
        // user, the fetch returns without posting anything.
        viewModel.fetchScratchCards()
    }

    /**
     * The class is inner so its rows can call the fragment's getStringPref, startActivity and
     * requireContext.
     */
    private inner class CardsAdapter(private val cards: List<ScratchCardModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = cards.size

        /** 1: not scratched yet; else scratched. */
        override fun getItemViewType(position: Int) = if (cards[position].statusId == 1) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // For example, statusId 1 gives type 1 and the hidden layout, while statusId 2 gives
            // type 0 and the coupon layout.
            val layout = if (viewType == 1) R.layout.item_scratch_card_listing_hidden else R.layout.item_scratch_card_listing_coupon_code
            // The holder keeps no view references, so onBindViewHolder looks up each TextView by
            // id.
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = cards[position]
            val row = holder.itemView
            // This is the same test as getItemViewType, so the ids looked up here exist in the
            // layout that was inflated for the row.
            if (card.statusId == 1) {
                row.findViewById<TextView>(R.id.tvTapToScratch).text = getStringPref("tapToScratch", R.string.tap_to_scratch)
                // A recycled holder is only reused for rows of its own view type, so every hidden
                // row gets its listener set again with its own card id.
                row.setOnClickListener { startActivity(ScratchCardActivity.newIntent(requireContext(), card.id)) }
            } else {
                // When card.value is null, the TextView is given null and shows nothing.
                row.findViewById<TextView>(R.id.tvCouponCode).text = card.value?.discountCode
                row.findViewById<TextView>(R.id.tvDescription).text = card.value?.discountDescription
            }
        }
    }
}
