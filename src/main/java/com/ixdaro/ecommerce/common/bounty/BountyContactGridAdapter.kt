/*
 * Shows bounty members in a RecyclerView grid, where each row's animation file, frame range, label
 * and opacity depend on the member's linkedUserId and its isPressed, isBuzzed, tapEnabled and
 * isGuideOn flags. The adapter owns contactList and changes those flags. The view holder only
 * reads them in bindData and reports each tap to two callbacks: the caller's clickCallback and the
 * adapter's own handler, which highlights the tapped row and locks taps. setBuzzedMember unlocks
 * the remaining rows and applyGuide highlights rows for a guide step. setList refills the grid one
 * item at a time with delays, so it must be called from a coroutine.
 */
package com.ixdaro.ecommerce.common.bounty

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.pauseFor
import com.ixdaro.ecommerce.databinding.ItemBountyBuzzContactBinding
import kotlinx.coroutines.delay

@SuppressLint("NotifyDataSetChanged")
@StabilityInferred(parameters = 0)
class BountyContactGridAdapter(
    val contactList: ArrayList<BountyNonRegisteredMember>,
    private val itemHeight: Int?,
    private var isDisabled: Boolean,
    val mPrefs: SharedPreferencesManager,
    private val isWhatsAppIconEnabled: Boolean,
    private val clickCallback: (position: Int) -> Unit
) : RecyclerView.Adapter<BountyContactGridAdapter.BountyContactViewHolder>() {

    /**
     * Keeps the flag and both callbacks that create assigns, so bindData needs only the member and
     * its state.
     */
    class BountyContactViewHolder(
        private val binding: ItemBountyBuzzContactBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        var whatsAppIconEnabled: Boolean = false
        var clickCallback: ((position: Int) -> Unit)? = null
        var adapterCallback: ((position: Int) -> Unit)? = null
        companion object {
            fun create(
                parent: ViewGroup,
                itemHeight: Int?,
                isWhatsAppIconEnabled: Boolean,
                clickCallback: (position: Int) -> Unit,
                adapterCallback: (position: Int) -> Unit,
            ): BountyContactViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // The row height is overridden only when itemHeight is given. The !! below expects
                // inflate to have returned a binding.
                val binding: ItemBountyBuzzContactBinding? = DataBindingUtil.inflate(
                    layoutInflater, R.layout.item_bounty_buzz_contact, parent, false
                )
                if (itemHeight != null) {
                    val layoutParams = binding?.contactContainer?.layoutParams
                    layoutParams?.height = itemHeight
                    binding?.contactContainer?.layoutParams = layoutParams
                }
                return BountyContactViewHolder(binding!!).apply {
                    whatsAppIconEnabled = isWhatsAppIconEnabled
                    this.clickCallback = clickCallback
                    this.adapterCallback = adapterCallback
                }
            }
        }

        /**
         * Called on every rebind, so each branch sets every view property it touches to avoid
         * stale state from a recycled row.
         */
        fun bindData(
            bountyNonRegisteredMember: BountyNonRegisteredMember,
            selectedIndex: Int,
            isDisabled: Boolean,
            animation: Int,
        ) {
            // A member with no linkedUserId gets a localized buzz label and loops frames 60 to
            // 110. A linked member shows its name and the colour animation passed in, capped at
            // frame 11.
            if (bountyNonRegisteredMember.linkedUserId == null) {
                if (whatsAppIconEnabled) {
                    binding.contactName.text = App.sharedPrefs?.getLocalizedString("bountyWhatsAppBuzz", R.string.bounty_whatsapp_buzz)
                    binding.buzzAnimationView.setAnimation(R.raw.bounty_whatsapp_buzz)
                } else {
                    binding.contactName.text = App.sharedPrefs?.getLocalizedString("bountyGoldenBuzz", R.string.bounty_golden_buzz)
                    if (bountyNonRegisteredMember.isPressed) {
                        binding.buzzAnimationView.setAnimation(R.raw.bounty_golden_buzz_pressed)
                    } else {
                        binding.buzzAnimationView.setAnimation(R.raw.bounty_golden_buzz)
                    }
                }
                binding.buzzAnimationView.setMinAndMaxFrame(60, 110)
            } else {
                binding.contactName.text = bountyNonRegisteredMember.name
                binding.buzzAnimationView.setAnimation(animation)
                binding.buzzAnimationView.setMaxFrame(11)
            }

            // Active rows take the member's own alpha, and the frame shows pressed (11) or idle
            // (0). Buzzed or disabled rows stop at frame 0 and are dimmed.
            if (!isDisabled && !bountyNonRegisteredMember.isBuzzed) {
                binding.contactContainer.transitionAlpha = bountyNonRegisteredMember.alpha
                if (bountyNonRegisteredMember.tapEnabled) {
                    binding.buzzAnimationView.playAnimation()
                } else {
                    binding.buzzAnimationView.cancelAnimation()
                }

                if (bountyNonRegisteredMember.isPressed) {
                    binding.buzzAnimationView.frame = 11
                } else {
                    binding.buzzAnimationView.frame = 0
                }
            } else {
                binding.buzzAnimationView.cancelAnimation()
                binding.buzzAnimationView.frame = 0
                // While disabled, a guided row stays fully opaque so it stands out against the
                // rows at 0.3.
                if (isDisabled && bountyNonRegisteredMember.isGuideOn) {
                    binding.contactContainer.transitionAlpha = 1.0f
                } else {
                    binding.contactContainer.transitionAlpha = 0.3f
                }
            }

            // isDisabled and selectedIndex are captured at bind time, so the tap check uses the
            // state from the last bind, not the current state.
            itemView.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    pauseFor(BountyActivity.debounceDelay())
                    if (!isDisabled && !bountyNonRegisteredMember.isBuzzed && bountyNonRegisteredMember.tapEnabled) {
                        clickCallback?.invoke(selectedIndex)
                        adapterCallback?.invoke(selectedIndex)
                    }
                }
            })
        }
    }

    companion object

    /**
     * Unless IxdaRoUtility.checkUserName passes for the stored user's display name, every unbuzzed
     * member is locked (tapEnabled false), and only the tapped one stays opaque and pressed.
     * Buzzed members keep their state.
     */
    private val adapterCallback: (Int) -> Unit = { selectedIndex ->
        val user = mPrefs.getUser()
        if (!IxdaRoUtility.checkUserName(user?.displayName, mPrefs)) {
            contactList.forEachIndexed { i, member ->
                if (!member.isBuzzed) {
                    if (i == selectedIndex) {
                        member.alpha = 1.0f
                        member.isPressed = true
                    } else {
                        member.alpha = 0.3f
                        member.isPressed = false
                    }
                    member.tapEnabled = false
                }
            }
            notifyDataSetChanged()
        }
    }

    private var animations = listOf(
        R.raw.bounty_contact_buzz_aqua,
        R.raw.bounty_contact_buzz_blue,
        R.raw.bounty_contact_buzz_yellow,
        R.raw.bounty_contact_buzz_green,
        R.raw.bounty_contact_buzz_magenta,
        R.raw.bounty_contact_buzz_orange,
        R.raw.bounty_contact_buzz_red,
        R.raw.bounty_contact_buzz_violet
    )
    /**
     * Maps a position to a colour: position 8 gets index 0 (aqua), and positions past 8 fall back
     * to 0 in onBindViewHolder.
     */
    private var animationIndices = listOf(0, 1, 2, 3, 4, 5, 6, 7, 0).toMutableList()
    private var animationDelay = 200L

    /**
     * Computed from the current list at construction and again after setList. applyGuide uses them
     * to pick which rows to highlight.
     */
    private var firstUnlinkedIndex: Int? = null
    private var firstLinkedIndex: Int? = null

    init {
        updateFirstUnlinkedIndex()
        updateFirstLinkedIndex()
    }

    private fun updateFirstUnlinkedIndex() {
        // Holds the index of the first member that has a linkedUserId, or null if none has one.
        firstUnlinkedIndex = contactList.withIndex().find { it.value.linkedUserId != null }?.index
    }

    private fun updateFirstLinkedIndex() {
        // Holds the index of the first member without a linkedUserId, or null if every member is
        // linked.
        firstLinkedIndex = contactList.withIndex().find { it.value.linkedUserId == null }?.index
    }

    /**
     * Null or out-of-range indices are ignored. A row is redrawn only when its flag actually
     * changes.
     */
    private fun setGuideOn(index: Int?, guideOn: Boolean = true) {
        index?.also {
            if (it in contactList.indices && contactList[it].isGuideOn != guideOn) {
                contactList.getOrNull(it)?.isGuideOn = guideOn
                notifyItemChanged(it)
            }
        }
    }

    override fun onBindViewHolder(holder: BountyContactViewHolder, position: Int) {
        val item = contactList[position]
        // For example, position 3 uses animationIndices[3] = 3, which is the green animation.
        holder.bindData(item, position, isDisabled, animations[animationIndices.getOrNull(position) ?: 0])
    }

    override fun getItemCount(): Int = contactList.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BountyContactViewHolder.create(
        parent, itemHeight, isWhatsAppIconEnabled, clickCallback, adapterCallback
    )

    /**
     * Marks one member, then resets all unbuzzed members to opaque, unpressed and tappable,
     * undoing the lock set by adapterCallback. An invalid position changes nothing.
     */
    fun setBuzzedMember(position: Int, isBuzzed: Boolean) {
        if (contactList.getOrNull(position) != null) {
            contactList[position].apply {
                this.isBuzzed = isBuzzed
            }
            contactList.forEach { member ->
                if (!member.isBuzzed) {
                    member.alpha = 1.0f
                    member.isPressed = false
                    member.tapEnabled = true
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Every step first applies isDisabled, then sets which rows are guided. Steps without their
     * own branch clear both first-index highlights.
     */
    fun applyGuide(bountyGuideEnum: BountyGuideEnum, isDisabled: Boolean = true) {
        when (bountyGuideEnum.progress) {
            0 -> {
                setDisabled(isDisabled)
                contactList.forEachIndexed { i, _ ->
                    setGuideOn(i, false)
                }
            }
            1 -> {
                setDisabled(isDisabled)
                setGuideOn(firstUnlinkedIndex)
                setGuideOn(firstLinkedIndex, false)
            }
            2 -> {
                setDisabled(isDisabled)
                setGuideOn(firstUnlinkedIndex, false)
                setGuideOn(firstLinkedIndex)
            }
            5 -> {
                setDisabled(isDisabled)
                setGuideOn(firstUnlinkedIndex, false)
                setGuideOn(firstLinkedIndex, false)
                // Fixed positions are highlighted here. Any position beyond the list is skipped by
                // setGuideOn.
                setGuideOn(3)
                setGuideOn(4)
                setGuideOn(5)
            }
            else -> {
                setDisabled(isDisabled)
                setGuideOn(firstUnlinkedIndex, false)
                setGuideOn(firstLinkedIndex, false)
            }
        }
    }

    /**
     * Rebinds every row only on a real change, unless forcedUpdate asks for a redraw anyway.
     */
    fun setDisabled(isDisabled: Boolean, forcedUpdate: Boolean = false) {
        if (this.isDisabled != isDisabled || forcedUpdate) {
            this.isDisabled = isDisabled
            notifyDataSetChanged()
        }
    }

    /**
     * Clears the grid, then inserts members one by one with a pause and a 200 ms delay each, so
     * rows appear in sequence.
     */
    suspend fun setList(contactList: List<BountyNonRegisteredMember>) {
        this.contactList.clear()
        notifyDataSetChanged()
        contactList.forEachIndexed { i, member ->
            this.contactList.add(member)
            notifyItemInserted(i)
            pauseFor(animationDelay / 2)
            delay(animationDelay)
        }
        animations = animations.toMutableList()
        // The first indices are refreshed only after every member is added, so applyGuide should
        // wait until setList returns.
        updateFirstUnlinkedIndex()
        updateFirstLinkedIndex()
    }

    /**
     * True when no linked member is still unbuzzed, and also true for an empty list.
     */
    fun allLinkedMembersDone() = contactList.none { it.linkedUserId != null && !it.isBuzzed }
}
