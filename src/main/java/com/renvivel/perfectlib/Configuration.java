package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * Class holding initial PerfectLib configuration.
 */
@Keep
@KeepPublicClassMembers
public final class Configuration {
    /**
     * Built with an empty assets model path, so it passes the constructor's non-null check; every
     * other field keeps its builder default: FILE source, SD quality, null paths and ids, all
     * modes false.
     */
    static final Configuration DEFAULT = builder().setModelPath(PerfectLib.ModelPath.assets("")).build();

    final PerfectLib.ModelPath modelPath;
    final Path preloadPath;
    /**
     * May be null; setConfigFile stores its argument without a check.
     */
    final Path configFile;
    final ImageSource imageSource;
    final FunStickerQuality funStickerQuality;
    /**
     * May be null; setUserId stores its argument without a check.
     */
    final String userId;
    final boolean developerMode;
    final boolean mappingMode;
    final boolean previewMode;
    /**
     * Null unless setSkinCareRecommendationId was called; when set, the survey and setting ids are
     * both non-null.
     */
    final String skinCareSurveyId;
    final String skinCareSettingId;

    /**
     * Copies the builder's fields at this moment, so changing the builder later does not affect a
     * Configuration already built.
     */
    private Configuration(Builder builder) {
        // modelPath is the only field checked at build time; a builder whose setModelPath was
        // never called throws NullPointerException here, not in the setter.
        modelPath = Objects.requireNonNull(builder.modelPath, "modelPath can't be null");
        preloadPath = builder.preloadPath;
        configFile = builder.configFile;
        imageSource = builder.imageSource;
        funStickerQuality = builder.funStickerQuality;
        userId = builder.userId;
        developerMode = builder.developerMode;
        mappingMode = builder.mappingMode;
        previewMode = builder.previewMode;
        skinCareSurveyId = builder.skinCareSurveyId;
        skinCareSettingId = builder.skinCareSettingId;
    }

    /**
     * Create a new instance of {@link Builder}
     *
     * @return A builder of {@link Configuration}
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final String toString() {
        // The configFile field is labeled "configurationFile" and the mode flags carry an "is"
        // prefix, so the output labels differ from the field names.
        return MoreObjects.toStringHelper(Configuration.class.getSimpleName())
                .add("modelPath", modelPath)
                .add("preloadPath", preloadPath)
                .add("configurationFile", configFile)
                .add("imageSource", imageSource)
                .add("funStickerQuality", funStickerQuality)
                .add("userId", userId)
                .add("isDeveloperMode", developerMode)
                .add("isMappingMode", mappingMode)
                .add("isPreviewMode", previewMode)
                .add("skinCareSurveyId", skinCareSurveyId)
                .add("skinCareSettingId", skinCareSettingId)
                .toString();
    }

    /**
     * Builder of {@link Configuration}.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        private PerfectLib.ModelPath modelPath;
        private Path preloadPath;
        private Path configFile;
        private String userId;
        private boolean developerMode;
        private boolean mappingMode;
        private boolean previewMode;
        private String skinCareSurveyId;
        private String skinCareSettingId;

        /**
         * Non-null defaults, so a Configuration always carries an image source and sticker quality
         * even when their setters are never called.
         */
        private ImageSource imageSource = ImageSource.FILE;
        private FunStickerQuality funStickerQuality = FunStickerQuality.SD;

        /**
         * Builds an instance of configuration, using the values set to this builder.
         *
         * @return A {@link Configuration} object
         */
        public final Configuration build() {
            // Can be called more than once; each call yields a separate Configuration from the
            // builder's current values.
            return new Configuration(this);
        }

        /**
         * Sets the path of configuration file.
         *
         * @param configFile path of config file
         * @return This builder.
         */
        public final Builder setConfigFile(Path configFile) {
            // Null is accepted and stored as is, replacing any earlier value.
            this.configFile = configFile;
            return this;
        }

        /**
         * Sets developer mode.
         *
         * @param developerMode Developer mode
         * @return This builder
         */
        public final Builder setDeveloperMode(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        /**
         * Sets the quality of sticker effects.
         *
         * @param funStickerQuality The quality of sticker
         * @return This builder
         */
        public final Builder setFunStickerQuality(FunStickerQuality funStickerQuality) {
            // Rejecting null here keeps the SD default from being replaced by null, which would
            // otherwise reach the built Configuration unchecked.
            this.funStickerQuality = Objects.requireNonNull(funStickerQuality, "funStickerQuality can't be null");
            return this;
        }

        /**
         * Sets the image source type.
         *
         * @param imageSource the source of image
         * @return This builder
         */
        public final Builder setImageSource(ImageSource imageSource) {
            this.imageSource = Objects.requireNonNull(imageSource, "imageSource can't be null");
            return this;
        }

        /**
         * Set {@code true} to indicate we're running in mapping mode. The default value is {@code false}
         *
         * @param mappingMode {@code true} to run mapping mode
         * @return This builder
         */
        public final Builder setMappingMode(boolean mappingMode) {
            this.mappingMode = mappingMode;
            return this;
        }

        /**
         * Sets the data location of PerfectLib.
         *
         * @param modelPath model path
         * @return This builder
         */
        public final Builder setModelPath(PerfectLib.ModelPath modelPath) {
            this.modelPath = Objects.requireNonNull(modelPath, "modelPath can't be null");
            return this;
        }

        /**
         * Sets the preload path.
         *
         * @param preloadPath Preloading path
         * @return This builder.
         */
        public final Builder setPreloadPath(Path preloadPath) {
            // Null is accepted and stored as is.
            this.preloadPath = preloadPath;
            return this;
        }

        /**
         * Sets preview mode.
         *
         * @param previewMode preview mode
         * @return This builder
         */
        public final Builder setPreviewMode(boolean previewMode) {
            this.previewMode = previewMode;
            return this;
        }

        /**
         * Sets the skin care survey and setting ids; neither may be null.
         *
         * @param skinCareSurveyId survey id
         * @param skinCareSettingId setting id
         * @return This builder
         */
        public final Builder setSkinCareRecommendationId(String skinCareSurveyId, String skinCareSettingId) {
            // Both ids are checked before either is stored, so a null survey id leaves both fields
            // unchanged; a null setting id still leaves the new survey id stored.
            this.skinCareSurveyId = Objects.requireNonNull(skinCareSurveyId);
            this.skinCareSettingId = Objects.requireNonNull(skinCareSettingId);
            return this;
        }

        /**
         * Sets user id.
         *
         * @param userId user id
         * @return This builder
         */
        public final Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    @Keep
    @KeepPublicClassMembers
    public enum ImageSource {
        FILE, URL
    }

    @Keep
    @KeepPublicClassMembers
    public enum FunStickerQuality {
        SD,
        HD
    }
}
