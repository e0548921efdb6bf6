/*
 * Turns a requested beauty mode, or a whole look, into actions on the live settings. A
 * ConfigurationBuilder gathers ids and per-layer Settings for one mode. build() then picks a
 * Configuration subclass by mode, and its execute() holds ENGINE_LOCK while it enables or disables
 * the mode in LiveSettingCtrl, writes the ids and runs tasks() in order. A look builder has no
 * mode: its parts are clears for the modes the look omits, followed by one configuration per mode
 * it sets, all run through a ConfigurationWrapper. Configurations keep a reference to their
 * builder and read it only when they execute.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.jniproxy.VN_BlushType;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.com.google.common.cache.CacheBuilder;
import com.renvivel.thirdparty.com.google.common.cache.LoadingCache;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The live makeup controller: turns the makeup asked for into the live settings.
 */
public class ApplyEffectCtrl {

    /** The modes a configuration can be made for. */
    public static final ImmutableSet<BeautyMode> SUPPORTED_BEAUTY_MODES = ImmutableSet.copyOf(BeautyMode.values());

    /**
     * Held while the engine analyses a frame or a configuration changes the make-up, so that a frame never sees a
     * change half made.
     */
    public static final ReentrantReadWriteLock.WriteLock ENGINE_LOCK = new ReentrantReadWriteLock().writeLock();

    /**
     * Reached only from applySetting, and only for a BackgroundPayload while
     * params.enableBackground is on.
     */
    private final LiveMakeupCtrlInterface makeupCtrl;
    /**
     * Receives every enable, disable, id and layer write that a configuration makes.
     */
    private final LiveSettingCtrl settingCtrl;
    /**
     * Feature switches. matchesBeautyMode reads them to decide which modes a look may set, and
     * applySetting reads them before it forwards a background.
     */
    private final ApplyEffectParams params;

    /**
     * Stores the three collaborators as given. No argument is checked here, so a null shows up
     * only when a method uses it.
     */
    public ApplyEffectCtrl(LiveMakeupCtrlInterface makeupCtrl, LiveSettingCtrl settingCtrl, ApplyEffectParams params) {
        this.makeupCtrl = makeupCtrl;
        this.settingCtrl = settingCtrl;
        this.params = params;
    }

    /**
     * retainSettings is false, so every field left unset is written as its empty default: colours
     * become an empty list, the pattern an empty string and the payload null. Intensity is the
     * only field skipped while unset.
     */
    public ConfigurationBuilder newConfigurationBuilder(BeautyMode mode) {
        return createConfigurationBuilder(mode, false);
    }

    /** A builder for the mode; with retainSettings, what the builder leaves unset keeps the mode's current value. */
    ConfigurationBuilder createConfigurationBuilder(BeautyMode mode, boolean retainSettings) {
        // Nothing is read from the live settings here; retaining only means that applySetting
        // skips writing fields that are left unset.
        return new ConfigurationBuilder(mode, retainSettings);
    }

    /** Whether the params let the mode be applied: reshaping, hair dye, eyewear, earrings, background, teeth or make-up. */
    boolean matchesBeautyMode(BeautyMode mode) {
        // Reshape modes are checked first, so the switch below never sees them, and either reshape
        // flag turns all 29 of them on together.
        if (EFFECT_MODES.contains(mode)) {
            return params.enableFaceShaper || params.enableDetailedReshape;
        }
        switch (mode) {
            case HAIR_DYE:
                return params.enableHairDye;
            case CUBE_EYEWEAR:
                return params.enableCubeEyewear;
            case REAL_3D_EYEWEAR:
                return params.enableReal3DEyewear;
            case EARRINGS:
                return params.enableEarrings;
            case BACKGROUND:
                return params.enableBackground;
            case TEETH_WHITENER:
                return params.enableTeethWhitening;
            // Every mode not named above, such as LIP_STICK or BLUSH, counts as make-up.
            default:
                return params.enableMakeup;
        }
    }

    /** Turns the mode off. */
    public Configuration getClearConfiguration(BeautyMode mode) {
        // The fresh builder is not flagged, so execute only disables the mode; its colours,
        // intensity, pattern and payload in the live settings are left as they were.
        return new FeatureConfiguration(newConfigurationBuilder(mode), true);
    }

    /** Turns the mode off and drops what it showed (colours, intensity, pattern and payload). */
    public Configuration createResetConfiguration(BeautyMode mode) {
        ConfigurationBuilder builder = newConfigurationBuilder(mode);
        // The flag makes execute's clear branch also write null colours, the mode's default
        // intensity, an empty pattern and a null payload after disabling the mode.
        builder.setFlagged();
        return new FeatureConfiguration(builder, true);
    }

    /**
     * A builder applying the look: each of its effects the params allow on its mode (payload from the creator, ids
     * from the getter); the supported modes the look leaves out are turned off.
     */
    public ConfigurationBuilder createLookConfigurationBuilder(YMKPrimitiveData.Look look, PayloadCreator payloadCreator,
            SkuIdGetter skuIdGetter) {
        // A null mode makes build() return a ConfigurationWrapper over parts instead of a
        // single-mode configuration.
        ConfigurationBuilder lookBuilder = createConfigurationBuilder(null, false);
        // Holds one builder per mode. The given loader makes it on the first getUnchecked for that
        // mode and it is then kept, so two effects of one mode share a builder.
        LoadingCache<BeautyMode, ConfigurationBuilder> builders =
                CacheBuilder.newBuilder().build(new ApplyEffectCtrl$1(this, false, lookBuilder));
        for (YMKPrimitiveData.Effect effect : look.getEffects()) {
            // A mode the params forbid gets no builder, so the loop below turns that mode off,
            // just as if the look had left it out.
            if (!matchesBeautyMode(effect.getBeautyMode())) {
                continue;
            }
            // The sub-item guid becomes the payload's reference guid. The product and SKU guids go
            // to both the payload parameters and the builder.
            SkuIdGetter.Ids ids = skuIdGetter.getIds(effect);
            // Only the mode, look, palette, pattern and ids are set; the transition and template
            // fields keep their defaults of 0 or null.
            PayloadCreatorParameters parameters = new PayloadCreatorParameters.Builder().setBeautyMode(effect.getBeautyMode())
                    .setLookGuid(look.getId()).setProductGuid(ids.productGuid).setSkuGuid(ids.skuGuid)
                    .setPaletteGuid(effect.getPaletteGuid()).setPatternGuid(effect.getPatternGuid()).setReferenceGuid(ids.subItemGuid)
                    .build();
            // Writes layer 0 of the mode's builder. When two effects share a mode, the later
            // effect's ids and values overwrite the earlier ones.
            builders.getUnchecked(effect.getBeautyMode()).setLookGuid(look.getId()).setProductGuid(ids.productGuid)
                    .setSkuGuid(ids.skuGuid).setPatternGuid(effect.getPatternGuid()).setPaletteGuid(effect.getPaletteGuid())
                    .setColors(effect.getColors()).setIntensity(effect.getIntensity())
                    .setPayload(payloadCreator.createPayload(parameters));
        }
        // SUPPORTED_BEAUTY_MODES holds every BeautyMode value, so the finished look sets or clears
        // each mode and leaves none in the state an earlier configuration gave it.
        for (BeautyMode mode : SUPPORTED_BEAUTY_MODES) {
            if (!builders.asMap().containsKey(mode)) {
                // Clears are added before any built mode, so the wrapper turns modes off before it
                // turns the look's modes on.
                lookBuilder.parts.add(getClearConfiguration(mode));
            }
        }
        // Building here picks each mode's Configuration subclass, but its layers are still read
        // only when that part executes.
        for (ConfigurationBuilder builder : builders.asMap().values()) {
            lookBuilder.parts.add(builder.build());
        }
        // The caller calls build() on this builder to get the wrapper. Setters on it change
        // nothing in parts, because a null-mode builder's own layers are never applied.
        return lookBuilder;
    }

    /** What one layer of a mode shows: its pattern, palette, colours, intensity and payload. */
    public static final class Setting {
        /**
         * An empty string means no pattern or palette; with retainSettings on, an empty pattern
         * leaves the live pattern untouched.
         */
        public String patternGuid = "";
        public String paletteGuid = "";
        public List<MakeupColor> colors = Collections.emptyList();
        /**
         * -1000 marks the intensity as unset, and applySetting never writes it, whether or not
         * settings are retained.
         */
        public int intensity = -1000;
        /**
         * Null means no payload; it is still written as null unless retainSettings is on.
         */
        public Object payload;

        /**
         * This is a shallow copy: the colours list and the payload object are shared with the
         * builder's Setting, so changing their contents reaches both.
         */
        Setting copy() {
            Setting setting = new Setting();
            setting.patternGuid = patternGuid;
            setting.paletteGuid = paletteGuid;
            setting.colors = colors;
            setting.intensity = intensity;
            setting.payload = payload;
            return setting;
        }
    }

    /** A change of the live make-up, carried out by execute() on the render thread. */
    public abstract static class Configuration {

        public abstract void execute();

        /** False when the change can't be applied (its payload is incomplete). */
        public abstract boolean isValid();
    }

    /** Several configurations carried out in order as one. */
    public static final class ConfigurationWrapper extends Configuration {
        private final List<Configuration> configurations;

        public ConfigurationWrapper(Collection<? extends Configuration> configurations) {
            // The list is copied at construction, so parts added to the source list afterwards are
            // not run.
            this.configurations = new ArrayList<>(configurations);
        }

        @Override
        public void execute() {
            // The wrapper takes no lock itself; each part takes ENGINE_LOCK only for its own
            // execute.
            for (Configuration configuration : configurations) {
                configuration.execute();
            }
        }

        @Override
        public boolean isValid() {
            // Stops at the first invalid part; an empty wrapper is valid.
            for (Configuration configuration : configurations) {
                if (!configuration.isValid()) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Builds the configuration of one mode: its ids and, per layer, its Setting (layer 0 unless told). */
    public final class ConfigurationBuilder {
        /**
         * Null for a look builder, which only gathers parts.
         */
        final BeautyMode mode;
        /**
         * When true, applySetting skips writing colours, pattern and payload that are left empty
         * or null, so the live values stay.
         */
        final boolean retainSettings;
        /** Set on a reset: the mode's colours, intensity, pattern and payload are dropped. */
        boolean flagged;
        /**
         * These ids, together with layer 0's palette guid, are passed to setGuids when the
         * configuration executes.
         */
        String lookGuid;
        String productGuid;
        String skuGuid;
        /**
         * Maps a layer number to its Setting. The loader makes each entry on first access and it
         * is then reused, so every setter on one layer edits the same object.
         */
        private final LoadingCache<Integer, Setting> layers = CacheBuilder.newBuilder().build(new ApplyEffectCtrl$ConfigurationBuilder$1(this));
        /** The configurations a look builder is made of. */
        final List<Configuration> parts = new ArrayList<>();

        ConfigurationBuilder(BeautyMode mode, boolean retainSettings) {
            this.mode = mode;
            this.retainSettings = retainSettings;
        }

        void setFlagged() {
            flagged = true;
        }

        public ConfigurationBuilder setLookGuid(String lookGuid) {
            this.lookGuid = lookGuid;
            return this;
        }

        public ConfigurationBuilder setProductGuid(String productGuid) {
            this.productGuid = productGuid;
            return this;
        }

        public ConfigurationBuilder setSkuGuid(String skuGuid) {
            this.skuGuid = skuGuid;
            return this;
        }

        /**
         * Setters write straight into the kept layer 0 Setting, and configurations copy it only at
         * execute time. So a setter called after build() still changes what that configuration
         * applies.
         */
        public ConfigurationBuilder setPatternGuid(String patternGuid) {
            layers.getUnchecked(0).patternGuid = patternGuid;
            return this;
        }

        public ConfigurationBuilder setPaletteGuid(String paletteGuid) {
            layers.getUnchecked(0).paletteGuid = paletteGuid;
            return this;
        }

        public ConfigurationBuilder setColors(List<MakeupColor> colors) {
            layers.getUnchecked(0).colors = colors;
            return this;
        }

        public ConfigurationBuilder setIntensity(int intensity) {
            layers.getUnchecked(0).intensity = intensity;
            return this;
        }

        /**
         * The payload is the only per-layer value that has a setter for layers other than 0.
         */
        public ConfigurationBuilder setPayload(Object payload) {
            return setLayerPayload(0, payload);
        }

        public ConfigurationBuilder setLayerPayload(int layer, Object payload) {
            layers.getUnchecked(layer).payload = payload;
            return this;
        }

        /**
         * Returns a copy, so a caller editing the result leaves the builder's layer as it was,
         * apart from the shared list and payload.
         */
        public Setting createSetting(int layer) {
            return layers.getUnchecked(layer).copy();
        }

        /**
         * Chooses the configuration from the mode and passes the builder along rather than a copy
         * of it.
         */
        public Configuration build() {
            // A look builder: its parts become one wrapper.
            if (mode == null) {
                return new ConfigurationWrapper(parts);
            }
            switch (mode) {
                case LIP_STICK:
                    return new LipStickConfiguration(this);
                case LIP_LINER:
                    return new LipLinerConfiguration(this);
                case HAIR_DYE:
                    return new HairDyeConfiguration(this);
                case BRONZER:
                    return new BronzerConfiguration(this);
                case CONCEALER:
                    return new ConcealerConfiguration(this);
                case EYE_SHADOW:
                    return new EyeShadowConfiguration(this);
                case BLUSH:
                    return new BlushConfiguration(this);
                case SKIN_TONER:
                    return new FoundationConfiguration(this);
                case EYE_LINES:
                    return new EyeLinerConfiguration(this);
                case EYE_LASHES:
                    return new EyeLashesConfiguration(this);
                default:
                    // Any other mode, reshape modes included, uses the plain layer 0 task and is
                    // enabled rather than cleared.
                    return new FeatureConfiguration(this, false);
            }
        }
    }

    /**
     * Applies one mode: on, with its ids and its builder's layer 0 (colours, intensity, pattern, payload; a background
     * also to the make-up control) in the live settings; or off.
     */
    class FeatureConfiguration extends Configuration {
        final BeautyMode mode;
        final ConfigurationBuilder builder;
        /**
         * True for the off configurations that getClearConfiguration and createResetConfiguration
         * make; build() always passes false.
         */
        private final boolean clear;

        FeatureConfiguration(ConfigurationBuilder builder, boolean clear) {
            mode = builder.mode;
            this.builder = builder;
            this.clear = clear;
        }

        @Override
        public void execute() {
            // ENGINE_LOCK is one static write lock shared by every controller. It is reentrant, so
            // a thread that already holds it is not blocked here.
            ENGINE_LOCK.lock();
            try {
                // To turn the mode off, disable it first; then, only on a reset, put the mode's
                // values back to their defaults.
                if (clear) {
                    settingCtrl.disableMode(mode);
                    if (builder.flagged) {
                        settingCtrl.setColorsByMode(mode, null);
                        settingCtrl.setIntensityByMode(mode, LiveSettingCtrl.defaultIntensity(mode));
                        settingCtrl.setModeNames(mode, "");
                        settingCtrl.setPayload(mode, null);
                    }
                    // Returning here still runs the finally block, so the lock is released on both
                    // paths and also when a setter throws.
                    return;
                }
                // The mode is enabled before its ids and layer values are written, all while the
                // lock is held.
                settingCtrl.enableMode(mode);
                // The palette guid comes from layer 0 of the builder, not from a separate id
                // field.
                settingCtrl.setGuids(mode, builder.lookGuid, builder.productGuid, builder.skuGuid, builder.createSetting(0).paletteGuid);
                // Tasks run in list order, so a subclass's colour task runs after the layer write.
                for (Runnable task : tasks()) {
                    task.run();
                }
            } finally {
                ENGINE_LOCK.unlock();
            }
        }

        /** What carrying the configuration out takes, in order. */
        List<Runnable> tasks() {
            // By default only layer 0 is written.
            return Collections.singletonList(() -> applySetting(builder, 0));
        }

        /** Layer 0 applied, then its first colour alone through colorTask (the single-colour modes). */
        final List<Runnable> withColorTask(Runnable colorTask) {
            // Layer 0 is written first, so the colour task's single colour is written after the
            // layer's colour list.
            return ImmutableList.of(() -> applySetting(builder, 0), colorTask);
        }

        /**
         * Read when tasks() is called, that is, inside execute. It is null when layer 0 has no
         * colours, and that null is passed on to the colour task.
         */
        final MakeupColor firstColor() {
            List<MakeupColor> colors = builder.createSetting(0).colors;
            return colors.isEmpty() ? null : colors.get(0);
        }

        /** The layer's colours, intensity, pattern and payload into the mode's live settings. */
        final void applySetting(ConfigurationBuilder builder, int layer) {
            // Example with retainSettings true, colours empty, intensity -1000, pattern empty and
            // payload null: nothing is written. With retainSettings false, the same Setting writes
            // empty colours, an empty pattern and a null payload, and still skips the intensity.
            Setting setting = builder.createSetting(layer);
            if (!builder.retainSettings || !setting.colors.isEmpty()) {
                settingCtrl.setColorsByMode(mode, setting.colors);
            }
            if (setting.intensity != -1000) {
                settingCtrl.setIntensityByMode(mode, setting.intensity);
            }
            if (!builder.retainSettings || !setting.patternGuid.isEmpty()) {
                settingCtrl.setModeNames(mode, setting.patternGuid);
            }
            if (setting.payload != null || !builder.retainSettings) {
                settingCtrl.setPayload(mode, setting.payload);
            }
            // Checked for every mode, not only BACKGROUND: any layer payload of this type is also
            // forwarded to makeupCtrl while enableBackground is on, on top of the setPayload call
            // above.
            if (setting.payload instanceof BackgroundPayload && params.enableBackground) {
                makeupCtrl.setBackground((BackgroundPayload) setting.payload);
            }
        }

        /**
         * Writes one colour for the mode, separate from the layer's colour list.
         */
        final void applyColor(MakeupColor color) {
            settingCtrl.setSingleColor(mode, color);
        }

        @Override
        public boolean isValid() {
            // Only layer 0's payload is checked; a null payload, or one that is not a
            // PayloadValidator, counts as valid.
            Object payload = builder.createSetting(0).payload;
            if (payload instanceof PayloadValidator) {
                try {
                    ((PayloadValidator) payload).validate();
                } catch (RuntimeException e) {
                    // A RuntimeException from validate marks the change as invalid and is not
                    // rethrown.
                    return false;
                }
            }
            return true;
        }
    }

    final class LipStickConfiguration extends FeatureConfiguration {
        LipStickConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            // The default applySetting task is replaced by one task bound to this configuration,
            // the builder and layer 0.
            return Collections.singletonList(ApplyEffectCtrl$LipStickConfiguration$$Lambda$1.get$Lambda(this, builder, 0));
        }
    }

    final class LipLinerConfiguration extends FeatureConfiguration {
        LipLinerConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            // As for lipstick, one task bound to the builder and layer 0 replaces the default.
            return Collections.singletonList(ApplyEffectCtrl$LipLinerConfiguration$$Lambda$1.get$Lambda(this, builder, 0));
        }
    }

    final class HairDyeConfiguration extends FeatureConfiguration {
        HairDyeConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            return Collections.singletonList(ApplyEffectCtrl$HairDyeConfiguration$$Lambda$1.get$Lambda(this, builder, 0));
        }
    }

    final class BronzerConfiguration extends FeatureConfiguration {
        BronzerConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            return Collections.singletonList(ApplyEffectCtrl$BronzerConfiguration$$Lambda$1.get$Lambda(this, builder, 0));
        }
    }

    final class ConcealerConfiguration extends FeatureConfiguration {
        ConcealerConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            return Collections.singletonList(ApplyEffectCtrl$ConcealerConfiguration$$Lambda$1.get$Lambda(this, builder, 0));
        }
    }

    final class EyeShadowConfiguration extends FeatureConfiguration {
        EyeShadowConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            // One task built for this configuration, the builder and layer 0 replaces the default,
            // with no separate colour task.
            return Collections.singletonList(new ApplyEffectCtrl$EyeShadowConfiguration$1(this, builder, 0));
        }
    }

    final class BlushConfiguration extends FeatureConfiguration {
        BlushConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            // withColorTask adds, after the layer 0 write, a task given layer 0 and the first
            // colour, which is null when there are no colours.
            return withColorTask(new ApplyEffectCtrl$BlushConfiguration$1(this, builder, 0, firstColor()));
        }
    }

    final class FoundationConfiguration extends FeatureConfiguration {
        FoundationConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            // Same shape as blush, but the colour task gets the builder and the first colour with
            // no layer number.
            return withColorTask(new ApplyEffectCtrl$FoundationConfiguration$1(this, builder, firstColor()));
        }
    }

    final class EyeLinerConfiguration extends FeatureConfiguration {
        EyeLinerConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            return withColorTask(new ApplyEffectCtrl$EyeLinerConfiguration$1(this, builder, 0, firstColor()));
        }
    }

    final class EyeLashesConfiguration extends FeatureConfiguration {
        EyeLashesConfiguration(ConfigurationBuilder builder) {
            super(builder, false);
        }

        @Override
        List<Runnable> tasks() {
            return withColorTask(new ApplyEffectCtrl$EyeLashesConfiguration$1(this, builder, 0, firstColor()));
        }
    }

    /**
     * The face reshape modes, the effects that move the face rather than paint on it; the live
     * setting reports whether any of them is on.
     */
    public static final ImmutableList<BeautyMode> EFFECT_MODES = ImmutableList.of(
            BeautyMode.FACE_RESHAPE, BeautyMode.FACE_RESHAPE_LEFT, BeautyMode.FACE_RESHAPE_RIGHT,
            BeautyMode.FACE_WIDTH, BeautyMode.FACE_JAW, BeautyMode.FACE_CHEEKBONE,
            BeautyMode.CHIN_LENGTH, BeautyMode.CHIN_RESHAPE, BeautyMode.CHIN_RESHAPE_LEFT, BeautyMode.CHIN_RESHAPE_RIGHT,
            BeautyMode.NOSE_SIZE, BeautyMode.NOSE_LENGTH, BeautyMode.NOSE_BRIDGE, BeautyMode.NOSE_TIP,
            BeautyMode.NOSE_WING, BeautyMode.NOSE_WIDTH,
            BeautyMode.LIP_SIZE, BeautyMode.LIP_WIDTH, BeautyMode.LIP_HEIGHT, BeautyMode.LIP_HEIGHT_UPPER,
            BeautyMode.LIP_HEIGHT_LOWER, BeautyMode.LIP_PEAK,
            BeautyMode.EYE_SIZE, BeautyMode.EYE_SIZE_LEFT, BeautyMode.EYE_SIZE_RIGHT, BeautyMode.EYE_WIDTH,
            BeautyMode.EYE_HEIGHT, BeautyMode.EYE_DISTANCE, BeautyMode.EYE_SLANT);

    /** Makes the payload of an effect from its parameters. */
    public interface PayloadCreator {

        /**
         * Called once per allowed effect while a look builder is made. Its result becomes layer
         * 0's payload, and a payload that is a PayloadValidator decides isValid.
         */
        Object createPayload(PayloadCreatorParameters parameters);
    }

    /**
     * What a payload is made from: the effect's mode and ids, its transition, and the template's values for the
     * effect (shape, lip liner, blush, brow, contour, hair dye, foundation).
     */
    public static final class PayloadCreatorParameters implements Cloneable {
        /**
         * Every field holds its Java default (null, 0 or 0f) until a Builder setter writes it.
         */
        public BeautyMode beautyMode;
        public String lookGuid;
        public String productGuid;
        public String skuGuid;
        public String paletteGuid;
        public String patternGuid;
        public String referenceGuid;
        public int transitionDuration;
        public int transitionOffset;
        public List<EyeShadowPayload.Setting> eyeShadowSettings;
        public int shapeSize;
        public int shapeStrength;
        public String lipLinerType;
        public int lipLinerThickness;
        public int lipLinerSmoothness;
        public int lipLinerShineLevel;
        public int lipLinerGlossLevel;
        public int lipLinerBlendLevel;
        public List<LipLinerPayload.Setting> lipLinerSettings;
        public VN_BlushType blushType;
        public int blushRange;
        public int blushOffsetX;
        public int blushOffsetY;
        public int browPositionX;
        public int browPositionY;
        public int browThickness;
        public int browCurvature;
        public int browDefinition;
        public int browHeadLocation;
        public int browTailLocation;
        public FaceContourPayload.Setting highlightSetting;
        public FaceContourPayload.Setting contourSetting;
        public List<String> hairDyePaletteGuids;
        public List<Integer> hairDyeIntensities;
        public List<Integer> hairDyeShimmerIntensities;
        public YMKPrimitiveData.HairDyePatternType hairDyePatternType;
        public float ombreRange;
        public float ombreLineOffset;
        public int ombreColoringSection;
        public int glowIntensity;
        public int skinSmoothIntensity;

        /**
         * Setters edit one private instance, and build() returns a clone of it. So the same
         * Builder can go on to make further parameters without changing the ones already built.
         */
        public static final class Builder {
            private final PayloadCreatorParameters parameters;

            public Builder() {
                parameters = new PayloadCreatorParameters();
            }

            /**
             * Starts from a clone of source, so this Builder's edits don't reach source; lists and
             * nested settings are still shared, because the clone is shallow.
             */
            public Builder(PayloadCreatorParameters source) {
                parameters = source.copy();
            }

            public Builder setBeautyMode(BeautyMode value) { parameters.beautyMode = value; return this; }
            public Builder setLookGuid(String value) { parameters.lookGuid = value; return this; }
            public Builder setProductGuid(String value) { parameters.productGuid = value; return this; }
            public Builder setSkuGuid(String value) { parameters.skuGuid = value; return this; }
            public Builder setPaletteGuid(String value) { parameters.paletteGuid = value; return this; }
            public Builder setPatternGuid(String value) { parameters.patternGuid = value; return this; }
            public Builder setReferenceGuid(String value) { parameters.referenceGuid = value; return this; }
            public Builder setTransitionDuration(int value) { parameters.transitionDuration = value; return this; }
            public Builder setTransitionOffset(int value) { parameters.transitionOffset = value; return this; }
            public Builder setEyeShadowSettings(List<EyeShadowPayload.Setting> value) { parameters.eyeShadowSettings = value; return this; }
            public Builder shapeSize(int value) { parameters.shapeSize = value; return this; }
            public Builder shapeStrength(int value) { parameters.shapeStrength = value; return this; }
            public Builder lipLinerType(String value) { parameters.lipLinerType = value; return this; }
            public Builder lipLinerThickness(int value) { parameters.lipLinerThickness = value; return this; }
            public Builder lipLinerSmoothness(int value) { parameters.lipLinerSmoothness = value; return this; }
            public Builder lipLinerShineLevel(int value) { parameters.lipLinerShineLevel = value; return this; }
            public Builder lipLinerGlossLevel(int value) { parameters.lipLinerGlossLevel = value; return this; }
            public Builder lipLinerBlendLevel(int value) { parameters.lipLinerBlendLevel = value; return this; }
            public Builder lipLinerSettings(List<LipLinerPayload.Setting> value) { parameters.lipLinerSettings = value; return this; }
            public Builder blushType(VN_BlushType value) { parameters.blushType = value; return this; }
            public Builder blushRange(int value) { parameters.blushRange = value; return this; }
            public Builder blushOffsetX(int value) { parameters.blushOffsetX = value; return this; }
            public Builder blushOffsetY(int value) { parameters.blushOffsetY = value; return this; }
            public Builder browPositionX(int value) { parameters.browPositionX = value; return this; }
            public Builder browPositionY(int value) { parameters.browPositionY = value; return this; }
            public Builder browThickness(int value) { parameters.browThickness = value; return this; }
            public Builder browCurvature(int value) { parameters.browCurvature = value; return this; }
            public Builder browDefinition(int value) { parameters.browDefinition = value; return this; }
            public Builder browHeadLocation(int value) { parameters.browHeadLocation = value; return this; }
            public Builder browTailLocation(int value) { parameters.browTailLocation = value; return this; }
            public Builder highlightSetting(FaceContourPayload.Setting value) { parameters.highlightSetting = value; return this; }
            public Builder contourSetting(FaceContourPayload.Setting value) { parameters.contourSetting = value; return this; }
            public Builder hairDyePaletteGuids(List<String> value) { parameters.hairDyePaletteGuids = value; return this; }
            public Builder hairDyeIntensities(List<Integer> value) { parameters.hairDyeIntensities = value; return this; }
            public Builder hairDyeShimmerIntensities(List<Integer> value) { parameters.hairDyeShimmerIntensities = value; return this; }
            public Builder hairDyePatternType(YMKPrimitiveData.HairDyePatternType value) { parameters.hairDyePatternType = value; return this; }
            public Builder ombreRange(float value) { parameters.ombreRange = value; return this; }
            public Builder ombreLineOffset(float value) { parameters.ombreLineOffset = value; return this; }
            public Builder ombreColoringSection(int value) { parameters.ombreColoringSection = value; return this; }
            public Builder glowIntensity(int value) { parameters.glowIntensity = value; return this; }
            public Builder skinSmoothIntensity(int value) { parameters.skinSmoothIntensity = value; return this; }

            public PayloadCreatorParameters build() {
                // The clone shares list fields such as eyeShadowSettings with the Builder's own
                // instance.
                return parameters.copy();
            }
        }

        /**
         * Object.clone on this Cloneable class copies every field, so CloneNotSupportedException
         * can't occur; the catch only satisfies the checked signature.
         */
        private PayloadCreatorParameters copy() {
            try {
                return (PayloadCreatorParameters) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Finds the product, SKU and sub-item an applied effect comes from (for the effect ids the controller reports).
     */
    public interface SkuIdGetter {

        /**
         * Called once per allowed effect by createLookConfigurationBuilder. The result must be
         * non-null, because its fields are read there without a check.
         */
        Ids getIds(YMKPrimitiveData.Effect effect);

        /**
         * A plain holder of the ids; the look builder reads productGuid, skuGuid and subItemGuid.
         */
        final class Ids {
            public final String productGuid;
            public final String skuGuid;
            public final String subItemGuid;
            public final ItemSubType type;

            public Ids(String productGuid, String skuGuid, String subItemGuid, ItemSubType type) {
                this.productGuid = productGuid;
                this.skuGuid = skuGuid;
                this.subItemGuid = subItemGuid;
                this.type = type;
            }
        }
    }
}
