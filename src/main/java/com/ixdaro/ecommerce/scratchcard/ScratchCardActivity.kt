/*
 * Shows one scratch card and scratches it over a socket. onCreate injects, inflates the layout,
 * wires the tap and observes the socket's card messages, and only then opens the socket with the
 * member's token. The card the observer holds is what a tap scratches. onDestroy closes the
 * socket.
 */
package com.ixdaro.ecommerce.scratchcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.deeplink.BranchDeepLinkReceiver
import com.ixdaro.ecommerce.databinding.ActivityScratchCardBinding
import com.ixdaro.ecommerce.scratchcard.data.ScratchCardSocketImp
import com.ixdaro.ecommerce.v2.scratchcard.models.ScratchCardModel
import okhttp3.OkHttpClient
import javax.inject.Inject

/**
 * Scratches one of the member's cards, opened by the router's "scratchCard": the card named (or the first the server
 * sends) shows its scratch surface; a tap scratches it over the scratch card socket and its value shows.
 */
class ScratchCardActivity : BaseActivityCustomer() {

    @Inject
    lateinit var branchDeepLinkReceiver: BranchDeepLinkReceiver

    private var binding: ActivityScratchCardBinding? = null
    private var card: ScratchCardModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // Inside also, the local isn't yet in scope, so this assigns the property that onDestroy
        // clears; the listener and observer use the non-null local.
        val binding = DataBindingUtil.setContentView<ActivityScratchCardBinding>(this, R.layout.activity_scratch_card).also { binding = it }
        // Does nothing until a card has arrived.
        binding.scratchSurface.setOnClickListener { card?.id?.let { ScratchCardSocketImp.scratch(it) } }
        val named = intent.getStringExtra("scratchCardId")
        ScratchCardSocketImp.scratchCardMessage.observe(this) { message ->
            message ?: return@observe
            val sent = message.data
            if (sent == null) {
                showErrorToast(message.error)
                return@observe
            }
            // With an id named, other cards are skipped, and once a card is held only its updates
            // apply. Example: with nothing named, card A arrives and is held; a later card B is
            // ignored while A's updates still refresh the screen.
            if (named != null && sent.id != named || card != null && sent.id != card?.id) return@observe
            card = sent
            // The surface shows only while statusId is exactly 1; any other value, null included,
            // hides it.
            val scratched = sent.statusId != 1
            binding.scratchSurface.visibility = if (scratched) View.GONE else View.VISIBLE
            binding.tvTapToScratch.text = getLocalizedString("tapToScratch", R.string.tap_to_scratch)
            binding.tvCouponCode.text = sent.value?.discountCode
            binding.tvDescription.text = sent.value?.discountDescription
        }
        // A missing token is sent as an empty string.
        ScratchCardSocketImp.initSocket(mPrefs.getAccessToken().orEmpty(), OkHttpClient(), gson)
    }

    override fun onDestroy() {
        ScratchCardSocketImp.disconnect()
        binding = null
        super.onDestroy()
    }

    companion object {
        fun newIntent(context: Context?, scratchCardId: String?) = Intent(context, ScratchCardActivity::class.java)
            .putExtra("scratchCardId", scratchCardId)
    }
}
