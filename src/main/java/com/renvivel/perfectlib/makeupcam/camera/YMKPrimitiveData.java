/*
 * Defines the plain data types that describe a makeup look and the template items behind it. A
 * Look holds a one-shot list of Effects, and each Effect ties a BeautyMode to a list of
 * MakeupColors, EffectInfo intensities and extras, and pattern and palette GUID strings. Palette,
 * Pattern and Mask carry per-item template data; Palette and Pattern are put together through
 * chained builders, and Mask through one long constructor. The small enums turn template strings
 * into constants, and every lookup falls back to a default member except
 * LipstickType.fromPatternId, which throws. MakeupColor.ExtraData turns engine color strings into
 * fixed eight-slot int arrays and writes optional color data out as a JSON object. Effect, Pattern
 * and Mask keep only final fields, while Look's effect list, Palette's colors and a MakeupColor's
 * intensities can change after construction.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.jniproxy.UIShimmer;
import com.renvivel.perfectlib.jniproxy.VN_EyebrowMode;
import com.renvivel.perfectlib.jniproxy.VN_HairDyeMode;
import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.makeupcam.template.LocalizedString;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class YMKPrimitiveData {

    /**
     * The color passed to UIShimmer comes from MakeupColor(0), so it is the packed value 0, with
     * every channel and alpha at zero. The three 50s are passed on as they stand.
     */
    public static final UIShimmer DEFAULT_SHIMMER = new UIShimmer(new MakeupColor(0).getColor(), 50, 50, 50);

    /**
     * With this private constructor nothing can create an instance, so the class only holds the
     * nested types and the shared constant.
     */
    private YMKPrimitiveData() {
    }

    public enum HairDyePatternType {
        UPPER_LOWER("upper_lower"),
        ONE_COLOR("one_color"),
        ONE_COLOR_OMBRE("one_color_ombre"),
        NONE("");

        private final String mValue;

        HairDyePatternType(String str) {
            this.mValue = str;
        }

        /**
         * The match ignores case, so "One_Color" gives ONE_COLOR. NONE holds the empty string, so
         * an empty input also matches NONE directly. A null or unknown string never matches,
         * because equalsIgnoreCase(null) is false, and falls through to NONE.
         */
        public static HairDyePatternType fromValue(String str) {
            for (HairDyePatternType hairDyePatternType : values()) {
                if (hairDyePatternType.getValue().equalsIgnoreCase(str)) {
                    return hairDyePatternType;
                }
            }
            return NONE;
        }

        public final String getValue() {
            return this.mValue;
        }
    }

    public enum WigModelMode {
        COLORED("colored"),
        NONE("");

        private final String mValue;

        WigModelMode(String str) {
            this.mValue = str;
        }
    }

    public enum FaceArtLayer2 {
        YES("1"),
        NO("");

        private final String mValue;

        FaceArtLayer2(String str) {
            this.mValue = str;
        }

        /**
         * Only "1" gives YES, compared without regard to case. Any other input gives NO, including
         * null, "yes" and the empty string that NO itself holds.
         */
        public static FaceArtLayer2 fromValue(String str) {
            FaceArtLayer2 faceArtLayer2 = YES;
            if (faceArtLayer2.mValue.equalsIgnoreCase(str)) {
                return faceArtLayer2;
            }
            return NO;
        }
    }

    public enum WigColoringMode {
        NONE(""),
        SECOND("2");

        private final String mValue;

        WigColoringMode(String str) {
            this.mValue = str;
        }
    }

    public enum HiddenInRoom {
        YES("1"),
        NO("");

        private final String mValue;

        HiddenInRoom(String str) {
            this.mValue = str;
        }

        /**
         * Returns the stored flag string, "1" for YES and the empty string for NO. It does not
         * return the constant name, so YES.getName() is "1" while YES.name() is "YES".
         */
        public final String getName() {
            return this.mValue;
        }
    }

    /**
     * Each constant pairs a template string with a supported flag. Only TWO_D and NONE carry
     * false, and they are also the only results fromValue can give for input that isn't a listed
     * mode.
     */
    public enum TextureSupportedMode {
        TWO_D("2D", false),
        THREE_D("3D", true),
        CUBE_EYEWEAR("cube_eyewear", true),
        REAL_3D("real_3D", true),
        ALL("All", true),
        NONE("", false);

        private final String mValue;
        private final boolean mSupported;

        TextureSupportedMode(String str, boolean z) {
            this.mValue = str;
            this.mSupported = z;
        }

        /**
         * The match ignores case. An empty string matches NONE, but null or any unknown text such
         * as "4D" returns TWO_D. Both results report isSupported() as false, yet they are
         * different constants, so code that compares against NONE will see the two cases
         * differently.
         */
        public static TextureSupportedMode fromValue(String str) {
            for (TextureSupportedMode textureSupportedMode : values()) {
                if (textureSupportedMode.mValue.equalsIgnoreCase(str)) {
                    return textureSupportedMode;
                }
            }
            return TWO_D;
        }

        // Parses a comma separated list of modes into a set.
        public static Set<TextureSupportedMode> parseModes(String str) {
            // Each piece is trimmed before the lookup, so "3D, real_3D" gives {THREE_D, REAL_3D}.
            // A repeated mode is stored once in the EnumSet, and an unknown piece adds TWO_D. An
            // empty input string yields {NONE}, because split returns one empty piece. A null
            // argument throws NullPointerException at split. Observable.fromArray with no
            // scheduler runs on the calling thread, so blockingGet returns the filled set without
            // waiting on another thread.
            return Observable.fromArray(str.split(","))
                    .map(value -> value.trim())
                    .map(value -> TextureSupportedMode.fromValue(value))
                    .collectInto(EnumSet.noneOf(TextureSupportedMode.class), (modes, mode) -> modes.add(mode))
                    .blockingGet();
        }

        /**
         * True for THREE_D, CUBE_EYEWEAR, REAL_3D and ALL, and false for TWO_D and NONE.
         */
        public final boolean isSupported() {
            return this.mSupported;
        }
    }

    /**
     * Holds a style name and two levels, and resolves the Style constant once, in the constructor.
     */
    public static class LipstickStyle {

        /**
         * "NULL" matches no Style value, so the default's style resolves to Style.NONE. Its
         * primary and secondary levels are both 50.
         */
        public static final LipstickStyle DEFAULT = new LipstickStyle("NULL", 50, 50);

        private final String styleName;

        private final int primaryLevel;

        private final int secondaryLevel;

        private final Style style;

        public LipstickStyle(String styleName, int primaryLevel, int secondaryLevel) {
            this.styleName = styleName;
            this.primaryLevel = primaryLevel;
            this.secondaryLevel = secondaryLevel;
            // The Style is fixed from the name at construction. Both fields are final, so the name
            // and the resolved style cannot drift apart.
            this.style = Style.fromValue(styleName);
        }

        public int getSecondaryLevel() {
            return this.secondaryLevel;
        }

        public String getStyleName() {
            return this.styleName;
        }

        public int getPrimaryLevel() {
            return this.primaryLevel;
        }

        public Style getStyle() {
            return this.style;
        }

        /**
         * OMBRE and NONE share the same template string, so the string alone cannot tell them
         * apart.
         */
        public enum Style {
            OMBRE("style_lipstick_01"),
            UPPER_LOWER("upper_lower"),
            NONE("style_lipstick_01");

            private final String mValue;

            Style(String str) {
                this.mValue = str;
            }

            /**
             * Returns the first match in declaration order while ignoring case.
             * "style_lipstick_01" therefore gives OMBRE and never NONE, so NONE comes back only
             * for null or unknown names.
             */
            public static Style fromValue(String str) {
                for (Style style : values()) {
                    if (style.getValue().equalsIgnoreCase(str)) {
                        return style;
                    }
                }
                return NONE;
            }

            public final String getValue() {
                return this.mValue;
            }

            /**
             * Compares string values instead of identity. UPPER_LOWER is the only constant holding
             * "upper_lower", so only it returns true.
             */
            public final boolean isUpperLower() {
                return UPPER_LOWER.getValue().equalsIgnoreCase(this.mValue);
            }
        }
    }

    /**
     * A named, versioned look with a thumbnail, localized texts, a source type, an extra-info
     * string and the effects it applies. Every field except the effect list and the initialized
     * flag is fixed at construction.
     */
    public static final class Look {

        /**
         * Has an empty id and thumbnail, version 1.0, empty localized strings and
         * SourceType.DEFAULT. setEffects is never called on it here, so getEffects on this shared
         * instance returns an empty list until some caller sets effects on it.
         */
        public static final Look DEFAULT = new Look("", "", 1.0f, new LocalizedString(), new LocalizedString(), SourceType.DEFAULT, "");

        /**
         * The list is final but its contents are not. setEffects fills it, and getEffects then
         * hands out this same list, so callers share it.
         */
        private final List<Effect> effects = new ArrayList<>();

        private final String id;

        private final String thumbnail;

        private final float version;

        private final LocalizedString name;

        private final LocalizedString description;

        private final SourceType sourceType;

        private final String extraInfo;

        /**
         * Starts false and becomes true only inside setEffects after a non-empty list is copied
         * in. getEffects reads it to choose between the live list and an empty list. It is public
         * and not final, so outside code can also change it.
         */
        public boolean initialized;

        public Look(String id, String thumbnail, float version, LocalizedString name, LocalizedString description, SourceType sourceType, String extraInfo) {
            this.id = id;
            this.thumbnail = thumbnail;
            this.version = version;
            this.name = name;
            this.description = description;
            this.sourceType = sourceType;
            this.extraInfo = extraInfo;
            this.initialized = false;
        }

        /**
         * Before initialization this returns Collections.emptyList(), which is immutable, so
         * calling add on it throws UnsupportedOperationException. After initialization it returns
         * the live internal list, so changes made by the caller show up in the look and in
         * toString.
         */
        public final List<Effect> getEffects() {
            if (this.initialized) {
                return this.effects;
            }
            return Collections.emptyList();
        }

        public final String getId() {
            return this.id;
        }

        /**
         * Resolves the description through getLocalized() and returns the resulting text, while
         * getName returns the LocalizedString object itself.
         */
        public final String getDescription() {
            return this.description.getLocalized();
        }

        public final LocalizedString getName() {
            return this.name;
        }

        public final SourceType getSourceType() {
            return this.sourceType;
        }

        public final String getThumbnail() {
            return this.thumbnail;
        }

        public final String getExtraInfo() {
            return this.extraInfo;
        }

        public final float getVersion() {
            return this.version;
        }

        // Effects can only be set once, and only from a non-empty list.
        public final void setEffects(List<Effect> list) {
            // An empty list leaves initialized false, so a later call can still supply the
            // effects. Once a non-empty list has been copied, later calls do nothing, even if they
            // pass a different list. addAll copies the references only, so the Effect objects stay
            // shared with the caller's list.
            if (!this.initialized && !MoreCollections.isEmpty(list)) {
                this.effects.addAll(list);
                this.initialized = true;
            }
        }

        /**
         * Reads the effects field directly instead of calling getEffects. For each effect it
         * prints the beauty mode, the external GUID, one line per color and, when present, the
         * intensities object. Any effect with a null beauty mode or a null colors list throws
         * NullPointerException here.
         */
        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("id: ");
            sb.append(this.id);
            sb.append(" thumbnail: ");
            sb.append(this.thumbnail);
            sb.append(" version: ");
            sb.append(this.version);
            sb.append("\n");
            for (Effect effect : this.effects) {
                sb.append("effetType: ");
                sb.append(effect.getBeautyMode().name());
                sb.append(" externalPatternGUID: ");
                sb.append(effect.externalPatternGuid);
                sb.append("\n");
                for (MakeupColor makeupColor : effect.colors) {
                    sb.append("color: ");
                    // The alpha is always written as a fixed "FF", followed by each channel as two
                    // uppercase hex digits. For example, red 17, green 34 and blue 51 prints
                    // FF112233, whatever the color's own alpha is.
                    sb.append(String.format("FF%02X%02X%02X", Integer.valueOf(makeupColor.getRed()), Integer.valueOf(makeupColor.getGreen()), Integer.valueOf(makeupColor.getBlue())));
                    sb.append(" intensity: ");
                    sb.append(makeupColor.getIntensity());
                    sb.append("\n");
                }
                // intensities may be null, and this check allows for that. Effect.getIntensity and
                // getSecondIntensity dereference it without such a check.
                if (effect.intensities != null) {
                    sb.append("intensities: ");
                    sb.append(effect.intensities);
                    sb.append("\n");
                }
                sb.append("\n");
            }
            return sb.toString();
        }
    }

    /**
     * One beauty mode's settings within a look: its pattern GUIDs, colors, intensities, palette
     * GUID and extras. The getters for level, style, order, label, mode and position delegate to
     * the extras object.
     */
    public static final class Effect {

        private final String patternGuid;

        private final BeautyMode beautyMode;

        public final String externalPatternGuid;

        public final List<MakeupColor> colors;

        public final EffectInfo.Intensities intensities;

        private final String paletteGuid;

        private final EffectInfo.Extras extras;

        /**
         * Re-targets an existing effect to a different beauty mode. The pattern GUID is cleared to
         * the empty string, while the external GUID, palette GUID, colors list, intensities and
         * extras are reused by reference, not copied.
         */
        public Effect(Effect effect, BeautyMode beautyMode) {
            this("", beautyMode, effect.externalPatternGuid, effect.colors, effect.intensities, effect.paletteGuid, effect.extras);
        }

        public final List<MakeupColor> getColors() {
            return this.colors;
        }

        public final String getPatternGuid() {
            return this.patternGuid;
        }

        public final BeautyMode getBeautyMode() {
            return this.beautyMode;
        }

        public final EffectInfo.Extras getExtras() {
            return this.extras;
        }

        /**
         * This getter and getStyle, getOrder, getLabel and getMode all read through extras. They
         * need extras to be non-null, or they throw NullPointerException.
         */
        public final int getLevel() {
            return this.extras.getLevel();
        }

        /**
         * Needs intensities to be non-null. The same holds for getSecondIntensity.
         */
        public final int getIntensity() {
            return this.intensities.getIntensity();
        }

        public final EffectInfo.Intensities getIntensities() {
            return this.intensities;
        }

        public final String getStyle() {
            return this.extras.getStyle();
        }

        public final int getOrder() {
            return this.extras.getOrder();
        }

        public final String getLabel() {
            return this.extras.getLabel();
        }

        public final String getExternalPatternGuid() {
            return this.externalPatternGuid;
        }

        public final int getMode() {
            return this.extras.getMode();
        }

        /**
         * Maps the extras' position string through Position.fromName on every call, ignoring case.
         * "Left" gives LEFT, while null, empty or unknown strings give UNDEFINED.
         */
        public final Position getPosition() {
            return Position.fromName(this.extras.getPosition());
        }

        /**
         * The second intensity is the intensities object's hidden intensity. It is not a separate
         * field of Effect.
         */
        public final int getSecondIntensity() {
            return this.intensities.getHiddenIntensity();
        }

        public final String getPaletteGuid() {
            return this.paletteGuid;
        }

        /**
         * Stores every argument as given, with no checks or copies. The colors list is kept by
         * reference, so later changes to it show through both getColors and the public colors
         * field.
         */
        public Effect(String patternGuid, BeautyMode beautyMode, String externalPatternGuid, List<MakeupColor> colors, EffectInfo.Intensities intensities, String paletteGuid, EffectInfo.Extras extras) {
            this.patternGuid = patternGuid;
            this.beautyMode = beautyMode;
            this.externalPatternGuid = externalPatternGuid;
            this.colors = colors;
            this.intensities = intensities;
            this.paletteGuid = paletteGuid;
            this.extras = extras;
        }

        /**
         * The public field name holds the lowercase template string and is separate from
         * Enum.name(). LEFT.name is "left", but LEFT.name() is "LEFT", and fromName matches
         * against the field.
         */
        public enum Position {
            LEFT("left"),
            RIGHT("right"),
            BOTH("both"),
            UNDEFINED("");

            public final String name;

            Position(String name) {
                this.name = name;
            }

            /**
             * Compares against the lowercase field without regard to case. UNDEFINED holds the
             * empty string, so an empty input matches it directly. null and unknown strings never
             * match and also return UNDEFINED.
             */
            public static Position fromName(String str) {
                for (Position position : values()) {
                    if (position.name.equalsIgnoreCase(str)) {
                        return position;
                    }
                }
                return UNDEFINED;
            }
        }
    }

    /**
     * Template data for one palette: its GUIDs, color count, source type, SKU GUID, tag and
     * extra-info string, plus a color list that is attached after the palette is built.
     */
    public static final class Palette {

        /**
         * The only field that is not final. The builder does not set it, so it stays null until
         * setColors is called.
         */
        private List<MakeupColor> colors;

        private final String paletteGuid;

        private final String colorSetGuid;

        private final int colorCount;

        private final SourceType sourceType;

        private final String skuGuid;

        private final String tag;

        private final String extraInfo;

        /**
         * Copies each builder field at construction, so a builder can be changed and built again
         * without affecting palettes it has already made.
         */
        Palette(Builder builder) {
            this.paletteGuid = builder.paletteGuid;
            this.colorSetGuid = builder.colorSetGuid;
            this.colorCount = builder.colorCount;
            this.sourceType = builder.sourceType;
            this.skuGuid = builder.skuGuid;
            this.tag = builder.tag;
            this.extraInfo = builder.extraInfo;
        }

        /**
         * Stores the given reference and replaces any earlier list as a whole. Later changes the
         * caller makes to that list show through getColors.
         */
        public final void setColors(List<MakeupColor> list) {
            this.colors = list;
        }

        public final List<MakeupColor> getColors() {
            return this.colors;
        }

        public final String getColorSetGuid() {
            return this.colorSetGuid;
        }

        public final String getTag() {
            return this.tag;
        }

        /** The palette's extra-info JSON (the template's extra_info: transparency, roughness, reflection, ...). */
        public final String getExtraInfo() {
            return this.extraInfo;
        }

        public final String getPaletteGuid() {
            return this.paletteGuid;
        }

        public final String getSkuGuid() {
            return this.skuGuid;
        }

        public final SourceType getSourceType() {
            return this.sourceType;
        }

        /**
         * Prints the GUIDs, color count, source type and SKU GUID. It leaves out the tag, the
         * extra info and the colors.
         */
        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Palette [paletteGUID='");
            sb.append(this.paletteGuid);
            sb.append("', colorSetGUID='");
            sb.append(this.colorSetGuid);
            sb.append("', colorCount=");
            sb.append(this.colorCount);
            sb.append(", sourceType=");
            sb.append(this.sourceType);
            sb.append(", skuGUID='");
            sb.append(this.skuGuid);
            sb.append("']");
            return sb.toString();
        }

        /**
         * Every field starts at the Java default, null or 0, until its setter runs. Each setter
         * returns this so calls can be chained, and each build() call makes a new, independent
         * Palette.
         */
        public static final class Builder {

            String paletteGuid;

            String colorSetGuid;

            int colorCount;

            SourceType sourceType;

            String skuGuid;

            String tag;

            String extraInfo;

            public final Palette build() {
                return new Palette(this);
            }

            public final Builder colorCount(int i) {
                this.colorCount = i;
                return this;
            }

            public final Builder colorSetGuid(String str) {
                this.colorSetGuid = str;
                return this;
            }

            public final Builder tag(String str) {
                this.tag = str;
                return this;
            }

            public final Builder extraInfo(String str) {
                this.extraInfo = str;
                return this;
            }

            public final Builder paletteGuid(String str) {
                this.paletteGuid = str;
                return this;
            }

            public final Builder skuGuid(String str) {
                this.skuGuid = str;
                return this;
            }

            public final Builder sourceType(SourceType sourceType) {
                this.sourceType = sourceType;
                return this;
            }
        }
    }

    /**
     * A flat record of every per-pattern setting across the makeup categories, built only through
     * Builder. Any field the builder never set keeps its Java default of 0, 0.0f or null.
     */
    public static final class Pattern {

        /**
         * A fixed hair-dye preset with only the id, the pattern type and both blend bounds set,
         * the bounds at -1.0. Every other field, including skuGuid and displayName, stays at its
         * default.
         */
        public static final Pattern HAIR_DYE_ONE_COLOR_OMBRE = new Builder().patternId("hairdye_pattern_one_color_ombre").hairDyePatternType(HairDyePatternType.ONE_COLOR_OMBRE).blendStart(-1.0f).blendEnd(-1.0f).build();

        /**
         * Set up the same way as the ombre preset, but its pattern type is ONE_COLOR.
         */
        public static final Pattern HAIR_DYE_ONE_COLOR_FULL = new Builder().patternId("hairdye_pattern_one_color_full").hairDyePatternType(HairDyePatternType.ONE_COLOR).blendStart(-1.0f).blendEnd(-1.0f).build();

        private final String patternId;

        private final String subType;

        private final String skuGuid;

        private final LipstickProfile lipstickProfile;

        private final LocalizedString displayName;

        private final TextureSupportedMode textureSupportedMode;

        private final FaceArtLayer2 faceArtLayer2;

        private final EyebrowMode eyebrowMode;

        private final int primaryValue;

        private final int secondaryValue;

        private final int tertiaryValue;

        private final HairDyePatternType hairDyePatternType;

        private final float blendStart;

        private final float blendEnd;

        public final int primaryMode;

        public final int secondaryMode;

        public final int blendMode;

        public final int layerMode;

        public final int renderMode;

        public final String modelPath;

        public final String texturePath;

        public final String configPath;

        public final float scaleX;

        public final float scaleY;

        public final float scaleZ;

        public final float offsetRatio;

        public final float depthRatio;

        public final int anchorType;

        public final int colorMode;

        public final int displayMode;

        /**
         * The nail finish of a nail pattern: its levels, finish name (icon path), overlay and
         * per-finger scale.
         */
        public final int opacityLevel;

        public final int detailLevel;

        public final int smudgeLevel;

        public final int spreadLevel;

        /** A lip liner pattern's shine, gloss and blend levels. */
        private final int shineLevel;

        private final int glossLevel;

        private final int blendLevel;

        public final int glitterOpacity;

        public final int textureGranularity;

        public final int shimmerGranularity;

        public final String iconPath;

        public final String overlayPath;

        public final float thumbScale;

        public final float forefingerScale;

        public final float middleFingerScale;

        public final float ringFingerScale;

        public final float littleFingerScale;

        /**
         * Copies each builder field one by one. A new setting needs a builder field, a setter and
         * a line here; if the line here is missing, the pattern keeps that field's default value.
         */
        Pattern(Builder builder) {
            this.patternId = builder.patternId;
            this.subType = builder.subType;
            this.skuGuid = builder.skuGuid;
            this.lipstickProfile = builder.lipstickProfile;
            this.displayName = builder.displayName;
            this.textureSupportedMode = builder.textureSupportedMode;
            this.faceArtLayer2 = builder.faceArtLayer2;
            this.eyebrowMode = builder.eyebrowMode;
            this.primaryValue = builder.primaryValue;
            this.secondaryValue = builder.secondaryValue;
            this.tertiaryValue = builder.tertiaryValue;
            this.hairDyePatternType = builder.hairDyePatternType;
            this.blendStart = builder.blendStart;
            this.blendEnd = builder.blendEnd;
            this.primaryMode = builder.primaryMode;
            this.secondaryMode = builder.secondaryMode;
            this.blendMode = builder.blendMode;
            this.layerMode = builder.layerMode;
            this.renderMode = builder.renderMode;
            this.modelPath = builder.modelPath;
            this.texturePath = builder.texturePath;
            this.configPath = builder.configPath;
            this.scaleX = builder.scaleX;
            this.scaleY = builder.scaleY;
            this.scaleZ = builder.scaleZ;
            this.offsetRatio = builder.offsetRatio;
            this.depthRatio = builder.depthRatio;
            this.anchorType = builder.anchorType;
            this.colorMode = builder.colorMode;
            this.displayMode = builder.displayMode;
            this.opacityLevel = builder.opacityLevel;
            this.detailLevel = builder.detailLevel;
            this.smudgeLevel = builder.smudgeLevel;
            this.spreadLevel = builder.spreadLevel;
            this.shineLevel = builder.shineLevel;
            this.glossLevel = builder.glossLevel;
            this.blendLevel = builder.blendLevel;
            this.glitterOpacity = builder.glitterOpacity;
            this.textureGranularity = builder.textureGranularity;
            this.shimmerGranularity = builder.shimmerGranularity;
            this.iconPath = builder.iconPath;
            this.overlayPath = builder.overlayPath;
            this.thumbScale = builder.thumbScale;
            this.forefingerScale = builder.forefingerScale;
            this.middleFingerScale = builder.middleFingerScale;
            this.ringFingerScale = builder.ringFingerScale;
            this.littleFingerScale = builder.littleFingerScale;
        }

        public final EyebrowMode getEyebrowMode() {
            return this.eyebrowMode;
        }

        public final FaceArtLayer2 getFaceArtLayer2() {
            return this.faceArtLayer2;
        }

        public final HairDyePatternType getHairDyePatternType() {
            return this.hairDyePatternType;
        }

        public final LipstickProfile getLipstickProfile() {
            return this.lipstickProfile;
        }

        public final int getTertiaryValue() {
            return this.tertiaryValue;
        }

        public final LocalizedString getDisplayName() {
            return this.displayName;
        }

        public final float getBlendEnd() {
            return this.blendEnd;
        }

        public final float getBlendStart() {
            return this.blendStart;
        }

        public final String getPatternId() {
            return this.patternId;
        }

        public final String getSkuGuid() {
            return this.skuGuid;
        }

        public final TextureSupportedMode getTextureSupportedMode() {
            return this.textureSupportedMode;
        }

        public final String getSubType() {
            return this.subType;
        }

        public final int getSecondaryValue() {
            return this.secondaryValue;
        }

        public final int getShineLevel() {
            return this.shineLevel;
        }

        public final int getGlossLevel() {
            return this.glossLevel;
        }

        public final int getBlendLevel() {
            return this.blendLevel;
        }

        public final int getPrimaryValue() {
            return this.primaryValue;
        }

        /**
         * Prints only the pattern id and the SKU GUID, so two patterns that differ in any other
         * setting print the same text.
         */
        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Pattern [patternID='");
            sb.append(this.patternId);
            sb.append("', skuGuid='");
            sb.append(this.skuGuid);
            sb.append("']");
            return sb.toString();
        }

        /**
         * No setter checks its input, and no field is required before build(). Each build() makes
         * a new Pattern from the values at that moment, so the same builder can be changed and
         * built again.
         */
        public static final class Builder {

            private float depthRatio;

            private int anchorType;

            private int colorMode;

            private int displayMode;

            private String patternId;

            private String subType;

            private String skuGuid;

            private LipstickProfile lipstickProfile;

            private LocalizedString displayName;

            private EyebrowMode eyebrowMode;

            private TextureSupportedMode textureSupportedMode;

            private FaceArtLayer2 faceArtLayer2;

            private int primaryValue;

            private int secondaryValue;

            private int tertiaryValue;

            private HairDyePatternType hairDyePatternType;

            private float blendStart;

            private float blendEnd;

            private int primaryMode;

            private int secondaryMode;

            private int blendMode;

            private int layerMode;

            private int renderMode;

            private String modelPath;

            private String texturePath;

            private String configPath;

            private float scaleX;

            private float scaleY;

            private float scaleZ;

            private float offsetRatio;

            private int opacityLevel;

            private int detailLevel;

            private int smudgeLevel;

            private int spreadLevel;

            private int shineLevel;

            private int glossLevel;

            private int blendLevel;

            private int glitterOpacity;

            private int textureGranularity;

            private int shimmerGranularity;

            private String iconPath;

            private String overlayPath;

            private float thumbScale;

            private float forefingerScale;

            private float middleFingerScale;

            private float ringFingerScale;

            private float littleFingerScale;

            public final Builder displayName(LocalizedString localizedString) {
                this.displayName = localizedString;
                return this;
            }

            public final Builder blendEnd(float f) {
                this.blendEnd = f;
                return this;
            }

            public final Builder blendStart(float f) {
                this.blendStart = f;
                return this;
            }

            public final Builder patternId(String str) {
                this.patternId = str;
                return this;
            }

            public final Builder blendMode(int i) {
                this.blendMode = i;
                return this;
            }

            public final Builder renderMode(int i) {
                this.renderMode = i;
                return this;
            }

            public final Builder displayMode(int i) {
                this.displayMode = i;
                return this;
            }

            public final Builder anchorType(int i) {
                this.anchorType = i;
                return this;
            }

            public final Builder skuGuid(String str) {
                this.skuGuid = str;
                return this;
            }

            public final Builder texturePath(String str) {
                this.texturePath = str;
                return this;
            }

            public final Builder textureSupportedMode(TextureSupportedMode textureSupportedMode) {
                this.textureSupportedMode = textureSupportedMode;
                return this;
            }

            public final Builder colorMode(int i) {
                this.colorMode = i;
                return this;
            }

            public final Builder subType(String str) {
                this.subType = str;
                return this;
            }

            public final Builder scaleY(float f) {
                this.scaleY = f;
                return this;
            }

            public final Builder depthRatio(float f) {
                this.depthRatio = f;
                return this;
            }

            public final Builder scaleZ(float f) {
                this.scaleZ = f;
                return this;
            }

            public final Builder offsetRatio(float f) {
                this.offsetRatio = f;
                return this;
            }

            public final Builder scaleX(float f) {
                this.scaleX = f;
                return this;
            }

            public final Builder primaryMode(int i) {
                this.primaryMode = i;
                return this;
            }

            public final Builder secondaryValue(int i) {
                this.secondaryValue = i;
                return this;
            }

            public final Builder primaryValue(int i) {
                this.primaryValue = i;
                return this;
            }

            /**
             * Returns a new Pattern each time, and later setter calls on this builder do not
             * change patterns already built.
             */
            public final Pattern build() {
                return new Pattern(this);
            }

            public final Builder configPath(String str) {
                this.configPath = str;
                return this;
            }

            public final Builder layerMode(int i) {
                this.layerMode = i;
                return this;
            }

            public final Builder eyebrowMode(EyebrowMode eyebrowMode) {
                this.eyebrowMode = eyebrowMode;
                return this;
            }

            public final Builder faceArtLayer2(FaceArtLayer2 faceArtLayer2) {
                this.faceArtLayer2 = faceArtLayer2;
                return this;
            }

            public final Builder modelPath(String str) {
                this.modelPath = str;
                return this;
            }

            public final Builder hairDyePatternType(HairDyePatternType hairDyePatternType) {
                this.hairDyePatternType = hairDyePatternType;
                return this;
            }

            public final Builder secondaryMode(int i) {
                this.secondaryMode = i;
                return this;
            }

            public final Builder lipstickProfile(LipstickProfile lipstickProfile) {
                this.lipstickProfile = lipstickProfile;
                return this;
            }

            public final Builder tertiaryValue(int i) {
                this.tertiaryValue = i;
                return this;
            }

            public final Builder opacityLevel(int value) {
                this.opacityLevel = value;
                return this;
            }

            public final Builder detailLevel(int value) {
                this.detailLevel = value;
                return this;
            }

            public final Builder smudgeLevel(int value) {
                this.smudgeLevel = value;
                return this;
            }

            public final Builder spreadLevel(int value) {
                this.spreadLevel = value;
                return this;
            }

            public final Builder shineLevel(int value) {
                this.shineLevel = value;
                return this;
            }

            public final Builder glossLevel(int value) {
                this.glossLevel = value;
                return this;
            }

            public final Builder blendLevel(int value) {
                this.blendLevel = value;
                return this;
            }

            public final Builder glitterOpacity(int value) {
                this.glitterOpacity = value;
                return this;
            }

            public final Builder textureGranularity(int value) {
                this.textureGranularity = value;
                return this;
            }

            public final Builder shimmerGranularity(int value) {
                this.shimmerGranularity = value;
                return this;
            }

            public final Builder iconPath(String value) {
                this.iconPath = value;
                return this;
            }

            public final Builder overlayPath(String value) {
                this.overlayPath = value;
                return this;
            }

            public final Builder thumbScale(float value) {
                this.thumbScale = value;
                return this;
            }

            public final Builder forefingerScale(float value) {
                this.forefingerScale = value;
                return this;
            }

            public final Builder middleFingerScale(float value) {
                this.middleFingerScale = value;
                return this;
            }

            public final Builder ringFingerScale(float value) {
                this.ringFingerScale = value;
                return this;
            }

            public final Builder littleFingerScale(float value) {
                this.littleFingerScale = value;
                return this;
            }
        }
    }

    /**
     * Wraps one LipstickType.
     */
    public static class LipstickProfile {
        private final LipstickType type;

        public LipstickProfile(LipstickType lipstickType) {
            this.type = lipstickType;
        }

        public LipstickType getType() {
            return this.type;
        }

        @Override
        public String toString() {
            // Needs a non-null type, because name() is called on it directly and would throw
            // NullPointerException.
            return "type: " + this.type.name();
        }
    }

    /**
     * A packed ARGB color along with red, green and blue values derived from it, an intensity, an
     * optional name, and an ExtraData of optional settings. equals and hashCode are keyed mainly
     * on the packed color.
     */
    public static final class MakeupColor {

        private int red;

        private int green;

        private int blue;

        private final ExtraData extraData = new ExtraData();

        /**
         * Starts at -1 unless a constructor or setIntensity supplies a value.
         */
        private int intensity = -1;

        /**
         * Public and not final. Assigning it directly does not refresh red, green and blue, which
         * only change when updateRgb runs inside a constructor.
         */
        public int color;

        private String colorName;

        /**
         * For 0xFF112233 the channels become red 17, green 34 and blue 51. The alpha is kept only
         * inside the packed color field.
         */
        public MakeupColor(int color) {
            this.color = color;
            updateRgb(color);
        }

        // Splits the color into its channels, falling back to 0 for out-of-range values.
        private void updateRgb(int value) {
            int red = Color.red(value);
            int green = Color.green(value);
            int blue = Color.blue(value);
            this.red = red < 0 || red >= 256 ? 0 : red;
            this.green = green < 0 || green >= 256 ? 0 : green;
            this.blue = blue < 0 || blue >= 256 ? 0 : blue;
        }

        public final int getBlue() {
            return this.blue;
        }

        public final int getColor() {
            return this.color;
        }

        /**
         * Formats the whole packed int, alpha included, as eight uppercase hex digits. For a
         * negative int %X prints the two's-complement bits, so 0xFF112233 gives "FF112233", and
         * 0x00112233 gives "00112233" with its leading zeros kept.
         */
        public final String getColorString() {
            return String.format("%08X", Integer.valueOf(this.color));
        }

        public final int getCoverageIntensity() {
            return this.extraData.coverageIntensity;
        }

        /**
         * Two colors are equal when the packed color, levelDefault and levelMax all match.
         * Intensity, name, shimmer, engine color and the other extras are ignored, so two colors
         * that differ only in intensity compare equal.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MakeupColor)) {
                return false;
            }
            MakeupColor makeupColor = (MakeupColor) obj;
            return this.color == makeupColor.getColor() && getLevelDefault() == makeupColor.getLevelDefault() && getLevelMax() == makeupColor.getLevelMax();
        }

        /**
         * Returns the stored array itself, which may be null. Writing into it changes this color
         * and any color copied from it, since the copy constructor shares the same array.
         */
        public final int[] getEngineColor() {
            return this.extraData.engineColor;
        }

        public final int getGreen() {
            return this.green;
        }

        public final int getGlowIntensity() {
            return this.extraData.glowIntensity;
        }

        /**
         * Uses only the packed color. That is consistent with equals, because equal colors always
         * have the same packed color.
         */
        @Override
        public final int hashCode() {
            return this.color;
        }

        /**
         * Only "salon", in any case, selects the salon mode. null or any other string gives the
         * generic mode.
         */
        public final VN_HairDyeMode getHairDyeMode() {
            if ("salon".equalsIgnoreCase(this.extraData.hairDyeMode)) {
                return VN_HairDyeMode.HAIR_DYE_SALON_MODE;
            }
            return VN_HairDyeMode.HAIR_DYE_GENERIC_MODE;
        }

        public final int getIntensity() {
            return this.intensity;
        }

        public final int getLevelDefault() {
            return this.extraData.levelDefault;
        }

        public final int getLevelMax() {
            return this.extraData.levelMax;
        }

        public final int getRed() {
            return this.red;
        }

        public final String getColorName() {
            return this.colorName;
        }

        public final int getShimmerIntensity() {
            return this.extraData.shimmerIntensity;
        }

        public final int getShineIntensity() {
            return this.extraData.shineIntensity;
        }

        public final int getSkinSmoothIntensity() {
            return this.extraData.skinSmoothIntensity;
        }

        public final boolean isShimmer() {
            return this.extraData.shimmer;
        }

        public final void setIntensity(int i) {
            this.intensity = i;
        }

        public final void setShineIntensity(int i) {
            this.extraData.shineIntensity = i;
        }

        public final void setShimmerIntensity(int i) {
            this.extraData.shimmerIntensity = i;
        }

        /**
         * Calls this(color) first so the channels are derived before the extras are filled in. The
         * engineColor array is stored by reference.
         */
        public MakeupColor(int color, int intensity, String colorName, int levelMax, int levelDefault, boolean shimmer, int shimmerIntensity, int[] engineColor, int shineIntensity, String hairDyeMode, int glowIntensity, int coverageIntensity, int skinSmoothIntensity) {
            this(color);
            this.intensity = intensity;
            this.colorName = colorName;
            ExtraData extraData = this.extraData;
            extraData.levelMax = levelMax;
            extraData.levelDefault = levelDefault;
            extraData.shimmer = shimmer;
            extraData.shimmerIntensity = shimmerIntensity;
            extraData.engineColor = engineColor;
            extraData.shineIntensity = shineIntensity;
            extraData.hairDyeMode = hairDyeMode;
            extraData.glowIntensity = glowIntensity;
            extraData.coverageIntensity = coverageIntensity;
            extraData.skinSmoothIntensity = skinSmoothIntensity;
        }

        /**
         * Starts from this(0), so a null source leaves color 0 with every default in place.
         * Otherwise it copies the source's fields and then calls updateRgb again, because the
         * channels were derived from 0 by this(0). The engine color array is shared with the
         * source, not cloned.
         */
        public MakeupColor(MakeupColor makeupColor) {
            this(0);
            if (makeupColor != null) {
                this.intensity = makeupColor.getIntensity();
                this.color = makeupColor.getColor();
                this.colorName = makeupColor.getColorName();
                this.extraData.levelMax = makeupColor.getLevelMax();
                this.extraData.levelDefault = makeupColor.getLevelDefault();
                this.extraData.shimmer = makeupColor.isShimmer();
                this.extraData.shimmerIntensity = makeupColor.getShimmerIntensity();
                this.extraData.engineColor = makeupColor.getEngineColor();
                this.extraData.shineIntensity = makeupColor.getShineIntensity();
                ExtraData extraData = this.extraData;
                // The raw hair dye string is read from the source's field directly, because
                // getHairDyeMode only returns the mapped enum and would lose the original text.
                extraData.hairDyeMode = makeupColor.extraData.hairDyeMode;
                extraData.glowIntensity = makeupColor.getGlowIntensity();
                this.extraData.coverageIntensity = makeupColor.getCoverageIntensity();
                this.extraData.skinSmoothIntensity = makeupColor.getSkinSmoothIntensity();
                updateRgb(this.color);
            }
        }

        /**
         * Optional per-color settings, where -1 or -1000 marks a value that was never set. The
         * static helpers parse and format comma-separated engine color strings and write the
         * settings out as JSON.
         */
        public static class ExtraData {

            // Marks an unset engine color component.
            private static int unsetValue = -1;

            /**
             * Every array that normalizeEngineColorString and parseEngineColor produce has exactly
             * this many slots. The all-empty check in formatEngineColor is a literal of seven
             * commas, which matches only while this count is 8.
             */
            private static int engineColorCount = 8;

            boolean shimmer;

            int[] engineColor;

            String hairDyeMode;

            int levelMax = -1;

            int levelDefault = -1;

            int shimmerIntensity = -1;

            int shineIntensity = -1;

            /**
             * Starts at -1000, the same sentinel createJsonObject uses to leave glow intensity out
             * of the JSON. skinSmoothIntensity below uses the same sentinel.
             */
            int glowIntensity = -1000;

            int coverageIntensity = -1;

            int skinSmoothIntensity = -1000;

            /**
             * A null or empty input gives the empty string, and only the null case is logged.
             * Otherwise it reads up to eight comma-separated ints, marks empty or missing slots
             * with -1, and formats them again. For example, "1,2,,4" gives [1,2,-1,4,-1,-1,-1,-1]
             * and then "1,2,,4,,,,". Pieces after the eighth are dropped, and a non-numeric piece
             * throws NumberFormatException.
             */
            public static String normalizeEngineColorString(String str) {
                if (str == null) {
                    Log.info("YMKPrimitiveData", "formatEngineColorString(), Info. engineColorString is null");
                    return "";
                }
                if (str.isEmpty()) {
                    return "";
                }
                String[] split = str.split(",");
                int[] iArr = new int[engineColorCount];
                for (int i = 0; i < engineColorCount; i++) {
                    if (i < split.length) {
                        String part = split[i];
                        if (part != null && !part.isEmpty()) {
                            // Integer.parseInt does not trim its input, so a piece such as " 4"
                            // with a space throws NumberFormatException.
                            iArr[i] = Integer.parseInt(split[i]);
                        } else {
                            iArr[i] = unsetValue;
                        }
                    } else {
                        iArr[i] = unsetValue;
                    }
                }
                return formatEngineColor(iArr);
            }

            /**
             * For an eight-slot array, each set value is written and each unset slot is left
             * empty, with a comma after every slot except the last. [1,2,-1,4,-1,-1,-1,-1] becomes
             * "1,2,,4,,,,". A null array is logged as an error and gives the empty string.
             */
            public static String formatEngineColor(int[] iArr) {
                if (iArr == null) {
                    Log.e("YMKPrimitiveData", "formatEngineColorString(), Info. engineColor is null");
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < engineColorCount; i++) {
                    if (i < iArr.length) {
                        int value = iArr[i];
                        if (value != unsetValue) {
                            sb.append(value);
                        }
                    }
                    if (i != iArr.length - 1) {
                        sb.append(",");
                    }
                }
                // When all eight slots are unset, only the seven commas remain, and that case is
                // returned as the empty string so no engine color is written.
                if (",,,,,,,".equals(sb.toString())) {
                    return "";
                }
                return sb.toString();
            }

            /**
             * A null input is treated as the empty string, which gives eight -1 slots. "10,20"
             * gives [10,20,-1,-1,-1,-1,-1,-1]. split drops trailing empty pieces, so "1,," is read
             * as ["1"] and the missing slots are filled with -1.
             */
            public static int[] parseEngineColor(String str) {
                String[] split = (str == null ? "" : str).split(",");
                int[] iArr = new int[engineColorCount];
                for (int i = 0; i < engineColorCount; i++) {
                    if (i < split.length) {
                        String part = split[i];
                        if (part != null && !part.isEmpty()) {
                            iArr[i] = Integer.parseInt(split[i]);
                        } else {
                            iArr[i] = unsetValue;
                        }
                    } else {
                        iArr[i] = unsetValue;
                    }
                }
                return iArr;
            }

            /**
             * Each int uses its own "not set" test before it becomes an empty string and is left
             * out of the JSON. levelMax and levelDefault are kept only when above 0. glowIntensity
             * and skinSmoothIntensity are dropped only at -1000, and coverageIntensity only at -1.
             * shimmer, shimmerIntensity and shineIntensity are always written, even when they are
             * -1.
             */
            public static JSONObject createJsonObject(int levelMax, int levelDefault, boolean shimmer, int shimmerIntensity, String engineColor, int shineIntensity, String hairDyeMode, int glowIntensity, int coverageIntensity, int skinSmoothIntensity) {
                // The engine color goes through normalizeEngineColorString, so a null, empty or
                // all-unset list gives the empty string and buildJsonObject leaves the key out. A
                // non-numeric piece throws NumberFormatException from this call.
                String formattedEngineColor = normalizeEngineColorString(engineColor);
                return buildJsonObject(levelMax > 0 ? String.valueOf(levelMax) : "", levelDefault > 0 ? String.valueOf(levelDefault) : "", String.valueOf(shimmer), String.valueOf(shimmerIntensity), formattedEngineColor, String.valueOf(shineIntensity), hairDyeMode, glowIntensity != -1000 ? String.valueOf(glowIntensity) : "", coverageIntensity != -1 ? String.valueOf(coverageIntensity) : "", skinSmoothIntensity != -1000 ? String.valueOf(skinSmoothIntensity) : "");
            }

            /**
             * Puts each argument that TextUtils.isEmpty does not reject, meaning not null and not
             * "", under its snake_case key. Every value is stored as a JSON string, not a number,
             * so level_max is "5" rather than 5. A JSONException is logged, and the keys written
             * before it are still returned.
             */
            public static JSONObject buildJsonObject(String levelMax, String levelDefault, String isShimmer, String shimmerIntensity, String engineColor, String shineIntensity, String hairDyeMode, String glowIntensity, String coverageIntensity, String skinSmoothIntensity) {
                JSONObject jSONObject = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(levelMax)) {
                        jSONObject.put("level_max", levelMax);
                    }
                    if (!TextUtils.isEmpty(levelDefault)) {
                        jSONObject.put("level_default", levelDefault);
                    }
                    if (!TextUtils.isEmpty(isShimmer)) {
                        jSONObject.put("is_shimmer", isShimmer);
                    }
                    if (!TextUtils.isEmpty(shimmerIntensity)) {
                        jSONObject.put("shimmer_intensity", shimmerIntensity);
                    }
                    if (!TextUtils.isEmpty(engineColor)) {
                        jSONObject.put("engine_color", engineColor);
                    }
                    if (!TextUtils.isEmpty(shineIntensity)) {
                        jSONObject.put("shine_intensity", shineIntensity);
                    }
                    if (!TextUtils.isEmpty(hairDyeMode)) {
                        jSONObject.put("hair_dye_mode", hairDyeMode);
                    }
                    if (!TextUtils.isEmpty(glowIntensity)) {
                        jSONObject.put("glow_intensity", glowIntensity);
                    }
                    if (!TextUtils.isEmpty(coverageIntensity)) {
                        jSONObject.put("coverage_intensity", coverageIntensity);
                    }
                    if (!TextUtils.isEmpty(skinSmoothIntensity)) {
                        jSONObject.put("skin_smooth_intensity", skinSmoothIntensity);
                    }
                } catch (JSONException e) {
                    Log.error("YMKPrimitiveData", "", e);
                }
                return jSONObject;
            }
        }
    }

    /**
     * Geometry, asset paths and tuning values for one mask pattern: eye, brow and anchor points,
     * 3D lip points, model and texture paths, brow settings and distance ratios. Every field is
     * final and set only by the constructor.
     */
    public static final class Mask {

        private final String patternId;

        private final String src;

        private final String shapeSrc;

        private final String imageSrc;

        private final String secondSrc;

        private final Position position;

        private final Point eyeLeft;

        private final Point eyeTop;

        private final Point eyeRight;

        private final Point eyeBottom;

        private final EyeShadowSide eyeShadowSide;

        private final Point browHead;

        private final Point browTop;

        private final Point browTail;

        private final Point basicBrowHead;

        private final Point basicBrowTop;

        private final Point basicBrowTail;

        private final Point basicEyeHead;

        private final Point basicEyeTop;

        private final Point basicEyeTail;

        private final Point anchorLeft;

        private final Point anchorRight;

        private final Point anchorLeftTop;

        private final Point anchorLeftBottom;

        private final Point anchorRightTop;

        private final Point anchorRightBottom;

        private final String maskWidth;

        private final int order;

        private final String thumbnail;

        private final String colorSetGuid;

        private final String obbPath;

        private final String modelPath;

        private final String texturePath;

        private final String occluderPath;

        private final int hairWarpStrength;

        private final String warpPath;

        private final Point centerPoint;

        private final Point leftPoint;

        private final Point rightPoint;

        private final int browPositionX;

        private final int browPositionY;

        private final int browThickness;

        private final int browCurvature;

        private final int browDefinition;

        private final int browOversizedRatio;

        private final Point upperHead3d;

        private final Point upperMiddle3d;

        private final Point upperTail3d;

        private final Point lowerHead3d;

        private final Point lowerMiddle3d;

        private final Point lowerTail3d;

        private final String featherSrc3d;

        private final boolean browGoldenRatio;

        private final boolean browMatchThickness;

        private final int browHeadLocation;

        private final int browTailLocation;

        private final String objectDistanceRatio;

        private final boolean rigidBody;

        private final String objectDistanceRatioBack;

        private final String objectDistanceRatioPalm;

        // The reserved points and path are accepted but not stored.
        public Mask(String patternId, String src, String shapeSrc, String imageSrc, String secondSrc, Position position, Point eyeLeft, Point eyeTop, Point eyeRight, Point eyeBottom, EyeShadowSide eyeShadowSide, Point browHead, Point browTop, Point browTail, Point basicBrowHead, Point basicBrowTop, Point basicBrowTail, Point basicEyeHead, Point basicEyeTop, Point basicEyeTail, Point anchorLeft, Point anchorRight, Point anchorLeftTop, Point anchorLeftBottom, Point anchorRightTop, Point anchorRightBottom, String maskWidth, int order, String thumbnail, String colorSetGuid, Point reservedPoint1, Point reservedPoint2, Point reservedPoint3, Point reservedPoint4, String reservedPath, String obbPath, String modelPath, String texturePath, String occluderPath, int hairWarpStrength, String warpPath, Point centerPoint, Point leftPoint, Point rightPoint, int browPositionX, int browPositionY, int browThickness, int browCurvature, int browDefinition, int browOversizedRatio, Point upperHead3d, Point upperMiddle3d, Point upperTail3d, Point lowerHead3d, Point lowerMiddle3d, Point lowerTail3d, String featherSrc3d, boolean browGoldenRatio, boolean browMatchThickness, int browHeadLocation, int browTailLocation, String objectDistanceRatio, boolean rigidBody, String objectDistanceRatioBack, String objectDistanceRatioPalm) {
            // The remaining arguments are stored as given. The Point arguments are kept by
            // reference, and android.graphics.Point has public mutable x and y fields, so a caller
            // that changes a point after construction changes the mask too.
            this.patternId = patternId;
            this.src = src;
            this.shapeSrc = shapeSrc;
            this.imageSrc = imageSrc;
            this.secondSrc = secondSrc;
            this.position = position;
            this.eyeLeft = eyeLeft;
            this.eyeTop = eyeTop;
            this.eyeRight = eyeRight;
            this.eyeBottom = eyeBottom;
            this.eyeShadowSide = eyeShadowSide;
            this.browHead = browHead;
            this.browTop = browTop;
            this.browTail = browTail;
            this.basicBrowHead = basicBrowHead;
            this.basicBrowTop = basicBrowTop;
            this.basicBrowTail = basicBrowTail;
            this.basicEyeHead = basicEyeHead;
            this.basicEyeTop = basicEyeTop;
            this.basicEyeTail = basicEyeTail;
            this.anchorLeft = anchorLeft;
            this.anchorRight = anchorRight;
            this.anchorLeftTop = anchorLeftTop;
            this.anchorLeftBottom = anchorLeftBottom;
            this.anchorRightTop = anchorRightTop;
            this.anchorRightBottom = anchorRightBottom;
            this.maskWidth = maskWidth;
            this.order = order;
            this.thumbnail = thumbnail;
            this.colorSetGuid = colorSetGuid;
            this.obbPath = obbPath;
            this.modelPath = modelPath;
            this.texturePath = texturePath;
            this.occluderPath = occluderPath;
            this.hairWarpStrength = hairWarpStrength;
            this.warpPath = warpPath;
            this.centerPoint = centerPoint;
            this.leftPoint = leftPoint;
            this.rightPoint = rightPoint;
            this.browPositionX = browPositionX;
            this.browPositionY = browPositionY;
            this.browThickness = browThickness;
            this.browCurvature = browCurvature;
            this.browDefinition = browDefinition;
            this.browOversizedRatio = browOversizedRatio;
            this.upperHead3d = upperHead3d;
            this.upperMiddle3d = upperMiddle3d;
            this.upperTail3d = upperTail3d;
            this.lowerHead3d = lowerHead3d;
            this.lowerMiddle3d = lowerMiddle3d;
            this.lowerTail3d = lowerTail3d;
            this.featherSrc3d = featherSrc3d;
            this.browGoldenRatio = browGoldenRatio;
            this.browMatchThickness = browMatchThickness;
            this.browHeadLocation = browHeadLocation;
            this.browTailLocation = browTailLocation;
            this.objectDistanceRatio = objectDistanceRatio;
            this.rigidBody = rigidBody;
            this.objectDistanceRatioBack = objectDistanceRatioBack;
            this.objectDistanceRatioPalm = objectDistanceRatioPalm;
        }

        /**
         * Compares the input with the constant names, ignoring case, so "left" gives LEFT. An
         * unknown string gives BOTH. A null argument throws NullPointerException, because
         * equalsIgnoreCase is called on the argument itself.
         */
        public static EyeShadowSide parseEyeShadowSide(String str) {
            EyeShadowSide eyeShadowSide = EyeShadowSide.BOTH;
            if (str.equalsIgnoreCase(eyeShadowSide.name())) {
                return eyeShadowSide;
            }
            EyeShadowSide eyeShadowSide2 = EyeShadowSide.LEFT;
            if (str.equalsIgnoreCase(eyeShadowSide2.name())) {
                return eyeShadowSide2;
            }
            EyeShadowSide eyeShadowSide3 = EyeShadowSide.RIGHT;
            if (str.equalsIgnoreCase(eyeShadowSide3.name())) {
                return eyeShadowSide3;
            }
            return eyeShadowSide;
        }

        /**
         * Checks the names in a fixed order, ignoring case, and returns NONE for an unknown
         * string. A null argument throws NullPointerException for the same reason as
         * parseEyeShadowSide.
         */
        public static Position parsePosition(String str) {
            Position position = Position.LEFT;
            if (str.equalsIgnoreCase(position.name())) {
                return position;
            }
            Position position2 = Position.RIGHT;
            if (str.equalsIgnoreCase(position2.name())) {
                return position2;
            }
            Position position3 = Position.UPPER;
            if (str.equalsIgnoreCase(position3.name())) {
                return position3;
            }
            Position position4 = Position.LOWER;
            if (str.equalsIgnoreCase(position4.name())) {
                return position4;
            }
            Position position5 = Position.HIGHLIGHT;
            if (str.equalsIgnoreCase(position5.name())) {
                return position5;
            }
            Position position6 = Position.CONTOUR;
            if (str.equalsIgnoreCase(position6.name())) {
                return position6;
            }
            return Position.NONE;
        }

        public final String getOccluderPath() {
            return this.occluderPath;
        }

        public final Position getPosition() {
            return this.position;
        }

        public final String getWarpPath() {
            return this.warpPath;
        }

        public final String getSrc() {
            return this.src;
        }

        public final Point getUpperHead3d() {
            return this.upperHead3d;
        }

        public final Point getUpperMiddle3d() {
            return this.upperMiddle3d;
        }

        public final Point getUpperTail3d() {
            return this.upperTail3d;
        }

        public final boolean isBrowGoldenRatio() {
            return this.browGoldenRatio;
        }

        public final boolean isBrowMatchThickness() {
            return this.browMatchThickness;
        }

        public final boolean isRigidBody() {
            return this.rigidBody;
        }

        public final Point getAnchorLeftTop() {
            return this.anchorLeftTop;
        }

        public final int getBrowCurvature() {
            return this.browCurvature;
        }

        public final int getBrowDefinition() {
            return this.browDefinition;
        }

        public final Point getCenterPoint() {
            return this.centerPoint;
        }

        public final int getBrowHeadLocation() {
            return this.browHeadLocation;
        }

        public final int getBrowOversizedRatio() {
            return this.browOversizedRatio;
        }

        public final int getBrowPositionX() {
            return this.browPositionX;
        }

        public final int getBrowPositionY() {
            return this.browPositionY;
        }

        public final Point getRightPoint() {
            return this.rightPoint;
        }

        public final int getBrowTailLocation() {
            return this.browTailLocation;
        }

        public final int getBrowThickness() {
            return this.browThickness;
        }

        public final Point getLeftPoint() {
            return this.leftPoint;
        }

        public final EyeShadowSide getEyeShadowSide() {
            return this.eyeShadowSide;
        }

        public final String getFeatherSrc3d() {
            return this.featherSrc3d;
        }

        public final String getImageSrc() {
            return this.imageSrc;
        }

        public final Point getLowerHead3d() {
            return this.lowerHead3d;
        }

        public final Point getLowerMiddle3d() {
            return this.lowerMiddle3d;
        }

        public final Point getLowerTail3d() {
            return this.lowerTail3d;
        }

        /**
         * Prints almost every field, but leaves out modelPath, texturePath, warpPath and the
         * center, left and right points.
         */
        @Override
        public final String toString() {
            return "Mask [anchorLeft=" + this.anchorLeft + ", patternId='" + this.patternId + "', src='" + this.src + "', shapeSrc='" + this.shapeSrc
                    + "', imageSrc='" + this.imageSrc + "', secondSrc='" + this.secondSrc + "', position=" + this.position + ", eyeleft=" + this.eyeLeft + ", eyetop="
                    + this.eyeTop + ", eyeright=" + this.eyeRight + ", eyebottom=" + this.eyeBottom + ", eyeShadowSide=" + this.eyeShadowSide + ", browHead=" + this.browHead
                    + ", browTop=" + this.browTop + ", browTail=" + this.browTail + ", basicBrowHead=" + this.basicBrowHead + ", basicBrowTop=" + this.basicBrowTop
                    + ", basicBrowTail=" + this.basicBrowTail + ", basicEyeHead=" + this.basicEyeHead + ", basicEyeTop=" + this.basicEyeTop + ", basicEyeTail=" + this.basicEyeTail
                    + ", anchorRight=" + this.anchorRight + ", anchorLeftTop=" + this.anchorLeftTop + ", anchorLeftBottom=" + this.anchorLeftBottom + ", anchorRightTop="
                    + this.anchorRightTop + ", anchorRightBottom=" + this.anchorRightBottom + ", maskWidth='" + this.maskWidth + "', order=" + this.order + ", thumbnail='" + this.thumbnail
                    + "', colorSetGuid='" + this.colorSetGuid + "', obbPath=" + this.obbPath + "', occluderPath=" + this.occluderPath + ", hairWarpStrength=" + this.hairWarpStrength
                    + ", browPositionX=" + this.browPositionX + ", browPositionY=" + this.browPositionY + ", browThickness=" + this.browThickness + ", browCurvature=" + this.browCurvature
                    + ", browDefinition=" + this.browDefinition + ", browOversizedRatio=" + this.browOversizedRatio + ", upperHead3d=" + this.upperHead3d + ", upperMiddle3d="
                    + this.upperMiddle3d + ", upperTail3d=" + this.upperTail3d + ", lowerHead3d=" + this.lowerHead3d + ", lowerMiddle3d=" + this.lowerMiddle3d + ", lowerTail3d=" + this.lowerTail3d
                    + ", featherSrc3d='" + this.featherSrc3d + "', browGoldenRatio=" + this.browGoldenRatio + ", browMatchThickness=" + this.browMatchThickness
                    + ", browHeadLocation=" + this.browHeadLocation + ", browTailLocation=" + this.browTailLocation + ", objectDistanceRatio=" + this.objectDistanceRatio
                    + ", isRigidBody=" + this.rigidBody + ", objectDistanceRatioBack=" + this.objectDistanceRatioBack + ", objectDistanceRatioPalm=" + this.objectDistanceRatioPalm
                    + "]";
        }

        public final String getObbPath() {
            return this.obbPath;
        }

        public final String getModelPath() {
            return this.modelPath;
        }

        public final String getTexturePath() {
            return this.texturePath;
        }

        public final String getObjectDistanceRatio() {
            return this.objectDistanceRatio;
        }

        public final String getObjectDistanceRatioBack() {
            return this.objectDistanceRatioBack;
        }

        public final String getObjectDistanceRatioPalm() {
            return this.objectDistanceRatioPalm;
        }

        public enum EyeShadowSide {
            BOTH,
            LEFT,
            RIGHT
        }

        /**
         * A separate type from Effect.Position. It holds no strings of its own and is matched by
         * constant name in parsePosition.
         */
        public enum Position {
            LEFT,
            RIGHT,
            UPPER,
            LOWER,
            HIGHLIGHT,
            CONTOUR,
            NONE
        }
    }

    /**
     * Each lipstick type pairs a pattern id with a short lowercase name. fromPatternId looks a
     * type up by the id and fromName by the name.
     */
    public enum LipstickType {
        BRIGHT("patten_lipstick_02", "bright"),
        THICK("patten_lipstick_01", "thick"),
        GLOSS("patten_lipstick_03", "gloss"),
        ESTEE_HIGH_GLOSS("patten_lipstick_estee_high_gloss", "estee_high_gloss"),
        ESTEE_WET_PEARL("patten_lipstick_estee_wet_pearl", "estee_wet_pearl"),
        TOM_FORD_METALLIC("patten_lipstick_tom_ford_metallic", "tom_ford_metallic"),
        HOLOGRAPHIC("pattern_lipstick_holographic", "holographic"),
        NONE("none", "none");

        private final String patternId;
        private final String mName;

        LipstickType(String str, String str2) {
            this.patternId = str;
            this.mName = str2;
        }

        /**
         * Requires an exact, case-sensitive match on the pattern id. An unknown id or null throws
         * IllegalArgumentException, so callers must pass a known id or catch the exception.
         */
        public static LipstickType fromPatternId(String str) {
            for (LipstickType lipstickType : values()) {
                if (lipstickType.patternId.equals(str)) {
                    return lipstickType;
                }
            }
            throw new IllegalArgumentException("Can not get LipstickType by patternId=" + str);
        }

        /**
         * Matches the short name without regard to case, so "Gloss" gives GLOSS. An unknown name
         * or null gives NONE, which is also what "none" matches directly.
         */
        public static LipstickType fromName(String str) {
            for (LipstickType lipstickType : values()) {
                if (lipstickType.getName().equalsIgnoreCase(str)) {
                    return lipstickType;
                }
            }
            return NONE;
        }

        public final String getName() {
            return this.mName;
        }
    }

    /**
     * Pairs each template value with the native eyebrow mode passed to the engine and a fixed
     * level.
     */
    public enum EyebrowMode {
        ORIGINAL("ORIGINAL", VN_EyebrowMode.EYEBROW_ORIGINAL_MODE, 50),
        ART_DESIGN("ART_DESIGN", VN_EyebrowMode.EYEBROW_ART_DESIGN_MODE, 50),
        /**
         * NONE maps to the same native mode as ORIGINAL, so the engine cannot tell the two apart.
         */
        NONE("NONE", VN_EyebrowMode.EYEBROW_ORIGINAL_MODE, 50);

        private final String mValue;
        private final VN_EyebrowMode nativeMode;
        private final int mLevel;

        // The level is always 50, regardless of the argument.
        EyebrowMode(String str, VN_EyebrowMode vN_EyebrowMode, int level) {
            this.mValue = str;
            this.nativeMode = vN_EyebrowMode;
            this.mLevel = 50;
        }

        /**
         * Uses equals, so the match is case-sensitive: "ORIGINAL" gives ORIGINAL, but "original"
         * and null give NONE.
         */
        public static EyebrowMode fromValue(String str) {
            for (EyebrowMode eyebrowMode : values()) {
                if (eyebrowMode.getValue().equals(str)) {
                    return eyebrowMode;
                }
            }
            return NONE;
        }

        public final int getLevel() {
            return this.mLevel;
        }

        public final VN_EyebrowMode getNativeMode() {
            return this.nativeMode;
        }

        public final String getValue() {
            return this.mValue;
        }
    }

    /**
     * Records where a Look or a Palette came from. Look.DEFAULT uses DEFAULT.
     */
    public enum SourceType {
        DEFAULT,
        DOWNLOAD,
        CUSTOM,
        SKU
    }
}
