/*
 * Holds the parts of an ICID campaign code and joins them into one underscore-separated string in
 * getICIDString; toIcidData reads such a string back. The parts are set one by one through the
 * setters; variant and count start at "1" and the rest at null. The companion is also the
 * Parceler, writing and reading the eight fields in a fixed order, and it exposes fixed placement,
 * slot and page labels used alongside these codes.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import android.os.Parcel
import android.os.Parcelable
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * A helper class for storing the data points required for ICIDs and for building them
 */
@Parcelize
class IcidData : Parcelable{
    private var creative: String? = null
    private var channel: String? = null
    private var section: String? = null
    private var slot: String? = null
    private var position: String? = null
    private var extra: String? = null
    /**
     * These defaults are used by getICIDString when no setter is called. toIcidData leaves them in
     * place when the string has no variant or count part.
     */
    private var variant: String? = "1"
    private var count: String? = "1"

    /**
     * write and create must list the fields in the same order, because Parcel strings are read
     * back by position. A new field must be added at the same place in both.
     */
    companion object : Parceler<IcidData> {
        override fun IcidData.write(parcel: Parcel, flags: Int) {
            parcel.writeString(creative)
            parcel.writeString(channel)
            parcel.writeString(section)
            parcel.writeString(slot)
            parcel.writeString(position)
            parcel.writeString(extra)
            parcel.writeString(variant)
            parcel.writeString(count)
        }

        /**
         * Every field, variant and count included, is overwritten from the parcel, so a null that
         * was written comes back as null rather than "1".
         */
        override fun create(parcel: Parcel): IcidData = IcidData().apply {
            creative = parcel.readString()
            channel = parcel.readString()
            section = parcel.readString()
            slot = parcel.readString()
            position = parcel.readString()
            extra = parcel.readString()
            variant = parcel.readString()
            count = parcel.readString()
        }

        /**
         * Private constants reached only through the getters below.
         */
        private const val WALL_PLACEMENT = "wall"
        private const val WALL_SLOT = "wall"
        private const val TVC_TYPE = "TVC"
        private const val TALENT_TAG = "and|ShraddhaKapoor"

        val wallPlacement get() = WALL_PLACEMENT

        /** What the XO space's navigation path starts with, before the tab's title. */
        val navigationPrefix get() = "navigation"

        val wallSlot get() = WALL_SLOT
        
        val tvcType get() = TVC_TYPE
        
        val talentTag get() = TALENT_TAG

        /** The asset type and page name the TVC page reports its views under. */
        val tvcAssetType get() = "TVC PAGE"

        val tvcPageName get() = "Shraddha Kapoor"

        /** The campaign placement a screen opened directly (from no campaign) reports: none. */
        fun getDefaultIcid(): String? = null

        /** The campaign channel a screen opened directly reports: none. */
        fun getDefaultIcidChannel(): String? = null
    }

    /**
     * The fields are joined with underscores, and a null creative, channel, section, slot or
     * variant appears as the text "null". Creative "c", channel "home", section "s" and slot "3",
     * with the default variant and count and no position or extra, give "c_home_s_3_1_NA_1".
     */
    fun getICIDString(): String {
        val stringBuilder = StringBuilder("${creative}_${channel}_${section}_${slot}_$variant")
        if (position?.isNotBlank() == true) {
            stringBuilder.append("_$position")
        } else {
            stringBuilder.append("_NA")
        }
        // Count "5" appends "_5", "0" appends "_Zero", and a negative, non-numeric or null count
        // appends "_NA". A positive count is appended as the raw string, so "05" stays "_05".
        count?.toIntOrNull()?.let {
            if (it > 0) {
                stringBuilder.append("_$count")
            } else if (it == 0) {
                stringBuilder.append("_Zero")
            } else {
                stringBuilder.append("_NA")
            }
        } ?: stringBuilder.append("_NA")

        // The extra part is appended only through letIfNotBlank and after the count, so it is
        // always the last part.
        extra?.let {
            it.letIfNotBlank {
                stringBuilder.append("_$it")
            }
        }
        return stringBuilder.toString()
    }

    fun setCreative(creative: String?) {
        this.creative = creative
    }

    fun setPosition(position: String?) {
        this.position = position
    }
    
    fun setChannel(channel: String?) {
        this.channel = channel
    }

    fun setCount(count: String?) {
        this.count = count
    }

    fun setExtra(extra: String?) {
        this.extra = extra
    }

    fun setVariant(variant: String?) {
        this.variant = variant
    }

    fun setSlot(slot: String?) {
        this.slot = slot
    }

    fun setSection(section: String?) {
        this.section = section
    }
}

/**
 * A link's ICID (creative_channel_section_slot_variant_position_count[_extra], as getICIDString writes it)
 * read back into its parts; null for a blank one.
 */
fun String?.toIcidData(): IcidData? = this?.takeIf { it.isNotBlank() }?.split("_")?.let { parts ->
    IcidData().apply {
        setCreative(parts.getOrNull(0))
        setChannel(parts.getOrNull(1))
        setSection(parts.getOrNull(2))
        setSlot(parts.getOrNull(3))
        // Variant is set only when the string has that part, so the default "1" stays otherwise.
        parts.getOrNull(4)?.let { setVariant(it) }
        // "NA" turns back into a null position, which getICIDString writes again as "_NA".
        setPosition(parts.getOrNull(5)?.takeIf { it != "NA" })
        // "Zero" becomes "0" so that getICIDString writes "_Zero" again. An "NA" count stays as
        // text, which also fails toIntOrNull and comes back out as "_NA".
        parts.getOrNull(6)?.let { setCount(if (it == "Zero") "0" else it) }
        // Parts from index 7 onward are rejoined with "_", so an extra that contains underscores
        // comes back whole. For example, "c_home_s_3_1_NA_1_promo_x" gives the extra "promo_x".
        setExtra(parts.drop(7).joinToString("_").ifEmpty { null })
    }
}
