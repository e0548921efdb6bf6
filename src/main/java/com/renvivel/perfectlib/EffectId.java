/*
 * Identifies one applied makeup effect: its PerfectEffect type, a set of GUIDs, intensities and
 * makeup colors, plus optional nail, camera, VTO parameter and effect settings. Values go in
 * through the package-visible Builder, whose GUID setters store the "N/A" marker as an empty
 * string; build validates, and the private constructor turns empty or null GUIDs back into "N/A",
 * copies the lists into immutable ones, and derives the palette and pattern GUIDs from the beauty
 * mode. toBuilder reverses this so an existing id can be changed and rebuilt.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.camera.CameraSetting;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

@Keep
@KeepPublicClassMembers
public final class EffectId {
    /**
     * Marker a built EffectId holds for every absent GUID, so its GUID getters never return null
     * or an empty string; builders keep "" instead, and clearInvalid and replaceEmptyWithInvalid
     * convert between the two forms.
     */
    public static final String INVALID_ID = "N/A";
    /**
     * Never null: the builder defaults to EffectConfig.DEFAULT and maps null to it.
     */
    final EffectConfig effectConfig;
    final CameraSetting cameraSetting;
    final String funStickerGuid;
    final List<Integer> intensities;
    final List<YMKPrimitiveData.MakeupColor> makeupColors;
    /**
     * nailPosition, parameter and cameraSetting are copied as given and may be null; nothing
     * checks them.
     */
    final NailPosition nailPosition;
    final VtoSetting.Parameter parameter;
    private final String paletteGuid;
    /** The palette given to the builder, or null when it was derived from the type. */
    private final transient String explicitPaletteGuid;
    private final String patternGuid;
    final String productGuid;
    final String skuGuid;
    final String skuSetGuid;
    final String subItemGuid;
    final String subSubItemGuid;
    /**
     * Never null, because the Builder constructor rejects a null PerfectEffect with
     * NullPointerException; both palette and pattern derivation read type.beautyMode.
     */
    final PerfectEffect type;
    final String wearingStyleGuid;

    static final class Builder {
        private String funStickerGuid;
        /**
         * Both lists start empty and must end with equal sizes: build rejects, for example, two
         * intensities with one color.
         */
        private List<Integer> intensities = Collections.emptyList();
        private List<YMKPrimitiveData.MakeupColor> makeupColors = Collections.emptyList();
        private NailPosition nailPosition;
        private VtoSetting.Parameter parameter;
        private CameraSetting cameraSetting;
        private String productGuid;
        private String skuGuid;
        private String skuSetGuid;
        private String subItemGuid;
        private String subSubItemGuid;
        /** A palette set apart from the sub item (a nail's); null leaves it to the type's rule. */
        private String paletteGuid;
        private final PerfectEffect type;
        private String wearingStyleGuid;
        private EffectConfig effectConfig = EffectConfig.DEFAULT;

        /* synthetic */ Builder(PerfectEffect perfectEffect, byte b) {
            this(perfectEffect);
        }

        private Builder(PerfectEffect perfectEffect) {
            this.type = Objects.requireNonNull(perfectEffect);
        }

        final Builder setEffectConfig(EffectConfig effectConfig) {
            // Null falls back to EffectConfig.DEFAULT, keeping effectConfig non-null in every
            // built id.
            this.effectConfig = effectConfig == null ? EffectConfig.DEFAULT : effectConfig;
            return this;
        }

        final Builder setNailPosition(NailPosition nailPosition) {
            this.nailPosition = nailPosition;
            return this;
        }

        final Builder setParameter(VtoSetting.Parameter parameter) {
            this.parameter = parameter;
            return this;
        }

        final Builder setCameraSetting(CameraSetting cameraSetting) {
            this.cameraSetting = cameraSetting;
            return this;
        }

        /**
         * Each GUID setter maps "N/A" in any letter case, e.g. "n/a", to "" so the builder holds
         * one blank form; null passes through unchanged and the constructor later turns it into
         * "N/A".
         */
        final Builder setSkuSetGuid(String str) {
            this.skuSetGuid = EffectId.clearInvalid(str);
            return this;
        }

        final Builder setProductGuid(String str) {
            this.productGuid = EffectId.clearInvalid(str);
            return this;
        }

        final Builder setSkuGuid(String str) {
            this.skuGuid = EffectId.clearInvalid(str);
            return this;
        }

        final Builder setSubItemGuid(String str) {
            this.subItemGuid = EffectId.clearInvalid(str);
            return this;
        }

        /**
         * Any non-null value, even "" or a cleared "N/A", makes the palette explicit: the
         * constructor then uses it, with "" turned into "N/A", instead of deriving one from the
         * beauty mode.
         */
        final Builder setPaletteGuid(String str) {
            this.paletteGuid = EffectId.clearInvalid(str);
            return this;
        }

        final Builder setSubSubItemGuid(String str) {
            this.subSubItemGuid = EffectId.clearInvalid(str);
            return this;
        }

        final Builder setFunStickerGuid(String str) {
            this.funStickerGuid = EffectId.clearInvalid(str);
            return this;
        }

        final Builder setWearingStyleGuid(String str) {
            this.wearingStyleGuid = EffectId.clearInvalid(str);
            return this;
        }

        final Builder setIntensities(List<Integer> list) {
            this.intensities = MoreCollections.nullToEmptyList(list);
            return this;
        }

        final Builder setMakeupColors(List<YMKPrimitiveData.MakeupColor> list) {
            this.makeupColors = MoreCollections.nullToEmptyList(list);
            return this;
        }

        final EffectId build() {
            // Rejects a builder where both skuSetGuid and productGuid are non-empty, e.g. "S" and
            // "P"; the check runs on cleared values, so one of them set to "N/A" passes. Then the
            // intensity and color counts must match, or build throws.
            if (!TextUtils.isEmpty(this.skuSetGuid) && !TextUtils.isEmpty(this.productGuid)) {
                throw new IllegalStateException("Only can setup one of skuSetGuid and skuGuid, both of them are not empty!");
            } else if (this.intensities.size() == this.makeupColors.size()) {
                return new EffectId(this);
            } else {
                throw new IllegalStateException("Size of intensity and color list is not the same!");
            }
        }
    }

    /* synthetic */ EffectId(Builder builder, byte b) {
        this(builder);
    }

    static Builder toBuilder(EffectId effectId) {
        // Feeds every stored field back through the setters, so each "N/A" GUID is cleared to ""
        // and rebuilt to "N/A". The palette comes from explicitPaletteGuid rather than the derived
        // paletteGuid, so a copied id keeps following its sub item or SKU GUID when those change;
        // patternGuid has no setter and is always derived anew.
        return new Builder(effectId.type, (byte) 0).setSkuSetGuid(effectId.skuSetGuid).setProductGuid(effectId.productGuid).setSkuGuid(effectId.skuGuid).setSubItemGuid(effectId.subItemGuid).setSubSubItemGuid(effectId.subSubItemGuid).setFunStickerGuid(effectId.funStickerGuid).setWearingStyleGuid(effectId.wearingStyleGuid).setIntensities(effectId.intensities).setNailPosition(effectId.nailPosition).setMakeupColors(effectId.makeupColors).setEffectConfig(effectId.effectConfig).setParameter(effectId.parameter).setCameraSetting(effectId.cameraSetting).setPaletteGuid(effectId.explicitPaletteGuid);
    }

    static Builder newBuilder(PerfectEffect perfectEffect) {
        return new Builder(perfectEffect, (byte) 0);
    }

    /**
     * Null and "" both become "N/A"; anything else, even whitespace, is kept as is.
     */
    static String replaceEmptyWithInvalid(String str) {
        return TextUtils.isEmpty(str) ? INVALID_ID : str;
    }

    /**
     * Case-insensitive, so "n/a" is cleared too; equalsIgnoreCase on null is false, so null is
     * returned unchanged.
     */
    static String clearInvalid(String str) {
        return INVALID_ID.equalsIgnoreCase(str) ? "" : str;
    }

    public final String getFunStickerGuid() {
        return this.funStickerGuid;
    }

    public final List<Integer> getIntensities() {
        return this.intensities;
    }

    public final NailPosition getNailPosition() {
        return this.nailPosition;
    }

    public final String getPaletteGuid() {
        return this.paletteGuid;
    }

    public final String getPatternGuid() {
        return this.patternGuid;
    }

    public final String getProductGuid() {
        return this.productGuid;
    }

    public final String getSkuGuid() {
        return this.skuGuid;
    }

    public final String getSkuSetGuid() {
        return this.skuSetGuid;
    }

    public final PerfectEffect getType() {
        return this.type;
    }

    public final String getWearingStyleGuid() {
        return this.wearingStyleGuid;
    }

    public final String toString() {
        // productGuid is reported under the key skuGuid and skuGuid under skuItemGuid; palette,
        // pattern, colors and the config objects are left out.
        return MoreObjects.toStringHelper(EffectId.class).add("type", this.type.name()).add("skuSetGuid", this.skuSetGuid).add("skuGuid", this.productGuid).add("skuItemGuid", this.skuGuid).add("subItemGuid", this.subItemGuid).add("subSubItemGuid", this.subSubItemGuid).add("funStickerGuid", this.funStickerGuid).add("wearingStyleGuid", this.wearingStyleGuid).add("intensities", this.intensities).add("nailPosition", this.nailPosition).toString();
    }

    private EffectId(Builder builder) {
        this.type = builder.type;
        // The GUIDs are normalised first because the palette and pattern derivations below read
        // these fields through EffectId.this; placed after them, the derivations would see null.
        this.skuSetGuid = replaceEmptyWithInvalid(builder.skuSetGuid);
        this.productGuid = replaceEmptyWithInvalid(builder.productGuid);
        this.skuGuid = replaceEmptyWithInvalid(builder.skuGuid);
        this.subItemGuid = replaceEmptyWithInvalid(builder.subItemGuid);
        this.subSubItemGuid = replaceEmptyWithInvalid(builder.subSubItemGuid);
        this.funStickerGuid = replaceEmptyWithInvalid(builder.funStickerGuid);
        this.wearingStyleGuid = replaceEmptyWithInvalid(builder.wearingStyleGuid);
        // Copying makes the lists independent of the builder's; ImmutableList.copyOf throws
        // NullPointerException on a null element.
        this.intensities = ImmutableList.copyOf(builder.intensities);
        this.nailPosition = builder.nailPosition;
        this.makeupColors = ImmutableList.copyOf(builder.makeupColors);
        this.effectConfig = builder.effectConfig;
        this.parameter = builder.parameter;
        this.cameraSetting = builder.cameraSetting;
        // Kept raw, already cleared of "N/A" but not turned back into it, so toBuilder can hand
        // the same explicit value to setPaletteGuid.
        this.explicitPaletteGuid = builder.paletteGuid;
        // Palette rule, first match wins: an explicit palette; EARRINGS gives "N/A"; NAIL, overlay
        // modes and multi-part modes give subItemGuid; any other mode gives skuGuid. E.g. skuGuid
        // "K" and subItemGuid "S" give "K" in a plain mode and "S" under NAIL.
        this.paletteGuid = new Callable<String>() {
            public String call() {
                if (builder.paletteGuid != null) {
                    return replaceEmptyWithInvalid(builder.paletteGuid);
                }
                if (EffectId.this.type.beautyMode == BeautyMode.EARRINGS) {
                    return EffectId.INVALID_ID;
                }
                if (EffectId.this.type.beautyMode == BeautyMode.NAIL) {
                    return EffectId.this.subItemGuid;
                }
                if (SkuTemplateUtils.isOverlayMode(EffectId.this.type.beautyMode)) {
                    return EffectId.this.subItemGuid;
                }
                return SubItemInfo.isMultiPartMode(EffectId.this.type.beautyMode) ? EffectId.this.subItemGuid : EffectId.this.skuGuid;
            }
        }.call();
        // Pattern rule, with no explicit override: EARRINGS gives subItemGuid, NAIL gives "N/A",
        // overlay modes give skuGuid, multi-part modes give subSubItemGuid, other modes give
        // subItemGuid. With the example above, a plain mode gives pattern "S", and EARRINGS gives
        // pattern "S" with palette "N/A".
        this.patternGuid = new Callable<String>() {
            public String call() {
                if (EffectId.this.type.beautyMode == BeautyMode.EARRINGS) {
                    return EffectId.this.subItemGuid;
                }
                if (EffectId.this.type.beautyMode == BeautyMode.NAIL) {
                    return EffectId.INVALID_ID;
                }
                if (SkuTemplateUtils.isOverlayMode(EffectId.this.type.beautyMode)) {
                    return EffectId.this.skuGuid;
                }
                return SubItemInfo.isMultiPartMode(EffectId.this.type.beautyMode) ? EffectId.this.subSubItemGuid : EffectId.this.subItemGuid;
            }
        }.call();
    }

    /**
     * Calls the private constructor directly, skipping build's checks, so two intensities with no
     * makeup colors still produce an id. The type pairs the beauty mode with ItemSubType.NONE, and
     * every GUID, derived ones included, becomes "N/A".
     */
    EffectId(BeautyMode beautyMode, List<Integer> list) {
        this(newBuilder(PerfectEffect.of(beautyMode, ItemSubType.NONE)).setIntensities(list));
    }
}
